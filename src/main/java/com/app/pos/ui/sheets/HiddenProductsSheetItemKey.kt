package com.app.pos.ui.sheets

import com.app.pos.db.entity.Product

/** Lazy-list keys for hidden products sheet rows. */
class HiddenProductsSheetItemKey(
    private val key: (Product) -> Any,
    private val items: List<Product>,
) : (Int) -> Any {
    /**
     * Index must lie within items, otherwise the lookup throws. Lazy list keys must be unique.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
