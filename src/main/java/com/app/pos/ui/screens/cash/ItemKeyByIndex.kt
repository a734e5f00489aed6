/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.app.pos.ui.screens.cash

internal class ItemKeyByIndex(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
