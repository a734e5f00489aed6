/*
 * Draws the product list as a scrolling grid whose entries are either single product cards or
 * group cards. Quantities and multi-selection come from the caller, and every click is passed back
 * through the callbacks. The only state kept here is which group is expanded.
 */
package com.app.pos.ui.screens.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.app.pos.db.entity.Product
import com.app.pos.viewmodel.DisplayItem

/**
 * The selectedItems and multiSelectedIds arguments are keyed by product id. The columns argument
 * sets a fixed column count, three by default.
 */
@Composable
fun ProductGrid(
    displayItems: List<DisplayItem>,
    selectedItems: Map<String, Int>,
    multiSelectedIds: Set<String>,
    showName: Boolean,
    showPrice: Boolean,
    showStock: Boolean,
    onProductClick: (Product) -> Unit,
    onDecrease: (Product) -> Unit,
    onProductLongClick: (Product) -> Unit,
    onGroupLongClick: (String) -> Unit,
    columns: Int = 3
) {
    // حالة لتذكر أي مجموعة مفتوحة
    var expandedGroupId by remember { mutableStateOf<String?>(null) }

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(4.dp)
    ) {
        // Items are addressed by position, and each entry picks its card type from its DisplayItem
        // subtype.
        items(displayItems.size) { index ->
            when (val item = displayItems[index]) {
                is DisplayItem.SingleProduct -> {
                    val product = item.product
                    // A product whose id is missing from selectedItems shows a quantity of 0.
                    // Multi-selection is tracked separately from quantity.
                    ProductCard(
                        product = product,
                        selectedQty = selectedItems[product.id] ?: 0,
                        isMultiSelected = multiSelectedIds.contains(product.id),
                        showName = showName,
                        showPrice = showPrice,
                        showStock = showStock,
                        onSelect = { onProductClick(product) },
                        onRemove = { onDecrease(product) },
                        onLongClick = { onProductLongClick(product) }
                    )
                }
                is DisplayItem.ProductGroup -> {
                    // A single nullable id is stored, so at most one group is open at a time. For
                    // example, if group A is open and B is tapped, B opens and A closes. Tapping A
                    // again sets the id back to null.
                    val isExpanded = expandedGroupId == item.groupId
                    // The onDismiss callback clears the expanded id whichever group is currently
                    // open.
                    GroupCard(
                        groupName = item.name,
                        groupImage = item.image,
                        products = item.products,
                        selectedItems = selectedItems,
                        isExpanded = isExpanded,
                        onToggleExpand = {
                            expandedGroupId = if (expandedGroupId == item.groupId) null else item.groupId
                        },
                        onBadgeLongClick = { onGroupLongClick(item.groupId) },
                        onProductClick = { onProductClick(it) },
                        onDecrease = onDecrease,
                        onDismiss = { expandedGroupId = null }
                    )
                }
            }
        }
    }
}
