/*
 * Draws one group tile and, while the caller marks it expanded, a dialog that lists the group's
 * products in a horizontal row. The card holds no state: expansion, the cart quantities and every
 * click belong to the caller and arrive as parameters and callbacks. The badge total is recomputed
 * from selectedItems on each composition. The dialog's item content is rebuilt only when the
 * products, the quantities or the two product callbacks change.
 */
package com.app.pos.ui.screens.home

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.app.pos.db.entity.Product
import com.app.pos.ui.components.QtyBadge

/**
 * A group tile of the home grid. A tap opens or closes the group; a long press reports the group
 * (onBadgeLongClick). The badge counts the units of the group's products that are in the cart.
 * While expanded, the products are shown in a dialog, each drawn by GroupCardItemContent.
 */
@Composable
fun GroupCard(
    groupName: String,
    groupImage: String?,
    products: List<Product>,
    selectedItems: Map<String, Int>,
    isExpanded: Boolean,
    onToggleExpand: () -> Unit,
    onBadgeLongClick: () -> Unit,
    onProductClick: (Product) -> Unit,
    onDecrease: (Product) -> Unit,
    onDismiss: () -> Unit
) {
    // Adds up the cart quantity of each product in the group, using 0 for products not in the map;
    // quantities 2 and 3 plus one absent product give 5.
    val groupQty = products.sumOf { selectedItems[it.id] ?: 0 }
    // clip comes before combinedClickable, so the press ripple is cut to the same rounded 12dp
    // corners as the card shape.
    Card(
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .combinedClickable(onClick = onToggleExpand, onLongClick = onBadgeLongClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.tertiaryContainer)
    ) {
        // aspectRatio(1f) makes the image area square at the tile's full width.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
            CardImage(groupImage, groupName)
            // Unlike ProductCard, the badge is drawn without first checking the total for 0.
            QtyBadge(groupQty, modifier = Modifier.align(Alignment.TopEnd).padding(4.dp))
            // Marks the tile as a group rather than a single product.
            Icon(Icons.Default.Layers, contentDescription = null, modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp).size(20.dp), tint = MaterialTheme.colorScheme.onTertiaryContainer)
        }
        // The title adds the product count, as in "Drinks (4)", and is cut to one line with an
        // ellipsis.
        Text(
            "$groupName (${products.size})",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.labelLarge
        )
    }

    // Dismissing only calls onDismiss; the dialog stays open until the caller sets isExpanded to
    // false.
    if (isExpanded) {
        val itemContent = remember(products, selectedItems, onProductClick, onDecrease) {
            GroupCardItemContent(products, selectedItems, onProductClick, onDecrease)
        }
        Dialog(onDismissRequest = onDismiss) {
            Surface(shape = RoundedCornerShape(16.dp), tonalElevation = 6.dp) {
                Column(modifier = Modifier.padding(vertical = 16.dp)) {
                    Text(groupName, modifier = Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Normal)
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Items are keyed by product id, so ids must be unique within the group;
                        // duplicate keys make LazyRow throw.
                        items(products.size, key = { products[it].id }) { index -> itemContent(this, index) }
                    }
                }
            }
        }
    }
}
