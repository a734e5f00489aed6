/*
 * Stores a new group under a fresh id, assigns each selected product to it, then clears
 * multi-select.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.ProductGroup
import com.app.pos.util.IdUtil

suspend fun HomeViewModel.groupSelectedProducts(
    name: String,
    image: String?,
    selectedIds: Set<String>,
) {
    val groupId = IdUtil.generateId()
    val group = ProductGroup(id = groupId, name = name, image = image)
    productRepository.insertGroup(group)

    for (productId in selectedIds) {
        // Ids that no longer match a product are skipped.
        val product = productRepository.getById(productId) ?: continue
        productRepository.update(product.copy(groupId = groupId))
    }

    clearMultiSelect()
}
