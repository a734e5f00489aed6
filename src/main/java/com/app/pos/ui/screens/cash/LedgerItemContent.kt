/*
 * Renders the ledger entry at a given index as a clickable row for a lazy list item.
 */
package com.app.pos.ui.screens.cash

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.app.pos.db.entity.Ledger

/** Item content of the ledger list; a click reports the entry's transaction id. */
internal class LedgerItemContent(
    private val items: List<Ledger>,
    private val onTransactionClick: (String?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, since list access throws otherwise.
        val ledger = items[index]

        // Keyed on both the callback and the entry, so the remembered lambda is rebuilt when
        // either changes rather than reporting a stale transaction id.
        val onClick = remember(onTransactionClick, ledger) {
            { onTransactionClick(ledger.transactionId) }
        }

        Box(
            modifier = Modifier
                .clickable(onClick = onClick),
        ) {
            LedgerRow(ledger)
        }
    }
}
