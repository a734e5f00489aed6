package com.app.pos.ui.sheets

/**
 * Every item maps to null, since Void? admits no other value.
 */
object PartyHistoryItemNoKey : (Any?) -> Void? {
    override fun invoke(p1: Any?) = null
}
