package com.app.pos.ui.screens.cash

/**
 * Key function that yields null for every item, whatever its value.
 */
internal object NoItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
