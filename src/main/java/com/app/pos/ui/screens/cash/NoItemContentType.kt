/*
 * A single stateless function object, passed by CashScreen as its content-type function.
 */
package com.app.pos.ui.screens.cash

/**
 * Content type function that yields null for every item, whatever its value.
 */
internal object NoItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
