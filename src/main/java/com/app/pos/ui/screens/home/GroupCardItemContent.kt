/*
 * Draws one product tile for a lazy list, showing the product's image, its name and, once at least
 * one is selected, a quantity badge and a minus control. The instance holds the product list, a
 * quantity map keyed by product id and two callbacks, and `invoke` is called once per list
 * position with that position's index. Tapping the tile reports the product through
 * `onProductClick`, and tapping the minus control reports it through `onDecrease`. The tile only
 * reflects new counts when it is recomposed with an updated `selectedItems` map.
 */
package com.app.pos.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.app.pos.db.entity.Product

/**
 * Menu card items with names and images
 */
internal class GroupCardItemContent(
    private val items: List<Product>,
    private val selectedItems: Map<String, Int>,
    private val onProductClick: (Product) -> Unit,
    private val onDecrease: (Product) -> Unit
) {

    /**
     * Renders the tile for `items[index]`; `scope` is accepted so the call fits a lazy list item
     * block.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // `index` must lie within `items`, or the list lookup throws IndexOutOfBoundsException.
        val product = items[index]
        // A product id absent from the map counts as 0, so no badge or minus control is drawn for
        // it.
        val count = selectedItems[product.id] ?: 0
        // The whole 80dp-wide column is clickable, so tapping either the image or the name reports
        // the product.
        Column(
            modifier = Modifier
                .width(80.dp)
                .clickable { onProductClick(product) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 80dp box is larger than the 70dp image, which leaves a 5dp margin on each side
            // for the 8dp-offset overlays to sit on the image's corners.
            Box(
                modifier = Modifier.size(80.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                // The image is cropped to fill its rounded square, and the surface-variant
                // background shows while it loads or if it fails.
                AsyncImage(
                    model = product.image,
                    contentDescription = null,
                    modifier = Modifier
                        .size(70.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Crop
                )
                // With a count of 3 the badge reads "3". A count of 0 or less hides both overlays.
                if (count > 0) {
                    // Count badge top-right when quantity > 0
                    Surface(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = (-8).dp, y = 8.dp)
                            .size(18.dp),
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.primary,
                        content = {
                            Text(
                                text = count.toString(),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    )
                    // Minus button at the top-left
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .offset(x = (8).dp, y = 8.dp)
                            .size(18.dp)
                            .background(MaterialTheme.colorScheme.error, CircleShape)
                            .clickable { onDecrease(product) },
                        contentAlignment = Alignment.Center
                    ) {
                        // This 10dp by 1.5dp white bar is the minus sign. A tap on the minus
                        // control is handled by its own clickable, so it calls `onDecrease` and
                        // not the tile's click.
                        Box(
                            modifier = Modifier
                                .width(10.dp)
                                .height(1.5.dp)
                                .background(Color.White)
                        )
                    }
                }
            }
            // A long name is cut to one line ending in an ellipsis, so every tile keeps the same
            // height.
            Text(
                text = product.name,
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
