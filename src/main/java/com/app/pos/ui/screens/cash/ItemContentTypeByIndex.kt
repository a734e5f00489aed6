/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.app.pos.ui.screens.cash

internal class ItemContentTypeByIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
