/*
 * Turns a flat product list into display entries: ungrouped products each stand alone, products
 * sharing a group id fold into one group entry, and all entries are sorted by shown name.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.Product
import com.app.pos.db.entity.ProductGroup

fun buildDisplayItems(
    products: List<Product>,
    groups: List<ProductGroup>,
): List<DisplayItem> {
    val items = mutableListOf<DisplayItem>()
    val groupedProducts = products.filter { it.groupId != null }
    val ungroupedProducts = products.filter { it.groupId == null }

    // The !! cannot fail, since only products with a non-null groupId reach here.
    val groupedMap = groupedProducts.groupBy { it.groupId!! }

    for (product in ungroupedProducts) {
        items.add(DisplayItem.SingleProduct(product))
    }

    for ((groupId, children) in groupedMap) {
        val group = groups.find { it.id == groupId }
        items.add(
            DisplayItem.ProductGroup(
                groupId = groupId,
                name = group?.name ?: "Group ${groupId.take(4)}",
                image = group?.image,
                products = children,
            ),
        )
    }

    return items.sortedBy {
        when (it) {
            is DisplayItem.SingleProduct -> it.product.name
            is DisplayItem.ProductGroup -> it.name
        }
    }
}
