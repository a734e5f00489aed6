/*
 * Lets the home grid keep single products and groups in one list, to be told apart with an
 * exhaustive when.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.Product

/**
 * One cell of the home grid: a product on its own, or a group with its member products.
 */
sealed class DisplayItem {
    data class SingleProduct(val product: Product) : DisplayItem()
    data class ProductGroup(
        val groupId: String,
        val name: String,
        val image: String?,
        val products: List<Product>
    ) : DisplayItem()
}
