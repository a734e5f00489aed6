/*
 * Narrows products to one tab unless tab is "All", then to names containing the query, ignoring
 * case; an empty query keeps every product.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.Product

fun filterProducts(
    products: List<Product>,
    query: String,
    tab: String,
): List<Product> {
    var result = products
    if (tab != "All") {
        result = result.filter { it.tab == tab }
    }
    if (query.isNotEmpty()) {
        result = result.filter { it.name.contains(query, ignoreCase = true) }
    }
    return result
}
