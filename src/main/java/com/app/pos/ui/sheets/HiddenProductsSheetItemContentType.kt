/*
 * Maps a lazy-list index to a content type by passing that index's product to the supplied
 * function.
 */
package com.app.pos.ui.sheets

import com.app.pos.db.entity.Product

class HiddenProductsSheetItemContentType(
    private val contentType: (Product) -> Any?,
    private val items: List<Product>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])

}
