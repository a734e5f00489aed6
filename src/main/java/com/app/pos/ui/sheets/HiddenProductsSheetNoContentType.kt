/*
 * Returns null as the content type of every hidden-products list row.
 */
package com.app.pos.ui.sheets

/**
 * Content type function: ignores its argument and always returns null.
 */
object HiddenProductsSheetNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
