/*
 * Draws a product tile and the helpers it shares with GroupCard: the square image area, a minus
 * badge and optional name, price and stock lines. The tile holds no state. Quantity, multi-select
 * and which lines to show come from the caller, and taps, long presses and removals go back
 * through callbacks. CardImage falls back to a letter when there is no image, and MinusBadge is a
 * small clickable circle placed over the image.
 */
package com.app.pos.ui.screens.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.app.pos.db.entity.Product
import com.app.pos.ui.components.QtyBadge
import java.util.Locale

/**
 * One product tile of the home grid. A tap selects, a long press starts multi-select; while the
 * product is in the cart the badge shows its quantity and the minus control takes one away.
 */
@Composable
fun ProductCard(
    product: Product,
    selectedQty: Int,
    isMultiSelected: Boolean,
    showName: Boolean,
    showPrice: Boolean,
    showStock: Boolean,
    onSelect: () -> Unit,
    onRemove: () -> Unit,
    onLongClick: () -> Unit
) {
    // Both the fill color and a 2dp primary border follow isMultiSelected, so a multi-selected
    // tile differs in fill and in outline.
    Card(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .combinedClickable(onClick = onSelect, onLongClick = onLongClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isMultiSelected) MaterialTheme.colorScheme.primaryContainer
            else MaterialTheme.colorScheme.surfaceVariant
        ),
        border = if (isMultiSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null
    ) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
            // The image is drawn first in the box, so the badges drawn after it sit on top.
            CardImage(product.image, product.name)
            // The badges appear only for a quantity above 0; 0 or a negative value hides both the
            // count and the minus control.
            if (selectedQty > 0) {
                QtyBadge(selectedQty, modifier = Modifier.align(Alignment.TopEnd).padding(4.dp))
                // The minus badge has its own clickable, which takes the tap, so pressing it calls
                // onRemove without triggering the card's onSelect.
                MinusBadge(onRemove, modifier = Modifier.align(Alignment.TopStart).padding(4.dp))
            }
        }
        // With all three flags off the text column is left out entirely, and the tile is just the
        // square image.
        if (showName || showPrice || showStock) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 4.dp)) {
                if (showName) {
                    Text(product.name, maxLines = 1, overflow = TextOverflow.Ellipsis, fontWeight = FontWeight.Normal, style = MaterialTheme.typography.labelLarge)
                }
                if (showPrice) {
                    Text(String.format(Locale.getDefault(), "Rs. %.2f", product.price), maxLines = 1, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Normal, style = MaterialTheme.typography.labelMedium)
                }
                // A stock of 0 or below is drawn in the theme's error color.
                if (showStock) {
                    Text("Stock: ${product.stock}", maxLines = 1, color = if (product.stock > 0) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.error, fontWeight = FontWeight.Normal, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
}

/**
 * The image when there is one, otherwise the first letter of the name on a plain box.
 */
@Composable
internal fun CardImage(image: String?, name: String) {
    if (image != null) {
        // Crop fills the square box and cuts off whatever overflows in the image's longer
        // dimension.
        AsyncImage(model = image, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    } else {
        Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.secondaryContainer), contentAlignment = Alignment.Center) {
            // take(1) of an empty name gives an empty string, so the box shows no letter; "apple"
            // shows "A".
            Text(name.take(1).uppercase(), color = MaterialTheme.colorScheme.onSecondaryContainer, fontWeight = FontWeight.Normal, style = MaterialTheme.typography.headlineMedium)
        }
    }
}

/**
 * A red circle with a white bar, as on the expanded group's items.
 */
@Composable
internal fun MinusBadge(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its alignment and padding sit outside the 24dp circle,
    // and the click area is just the circle.
    Box(
        modifier = modifier
            .size(24.dp)
            .background(MaterialTheme.colorScheme.error, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // A 12 by 2 dp white bar centered in the circle forms the minus sign.
        Box(modifier = Modifier.width(12.dp).height(2.dp).background(Color.White))
    }
}
