package com.app.pos.ui.sheets

/**
 * Ignores its argument and always returns null.
 */
object HiddenProductsSheetNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
