package com.app.pos.ui.sheets

/**
 * Content type function: every item maps to null.
 */
object PartyHistoryItemNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
