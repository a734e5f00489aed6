/*
 * Renders one row of a lazy list of transactions: invoke looks up the transaction at the given
 * index and wraps its HistoryRow in a clickable box that passes that transaction's id to
 * onTransactionClick.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.app.pos.db.entity.Transaction
import com.app.pos.ui.screens.history.HistoryRow

class PartyHistoryItemContent(
    private val items: List<Transaction>,
    private val onTransactionClick: (String) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val tx = items[index]
        Box(
            modifier = Modifier.clickable { onTransactionClick(tx.id) },
            contentAlignment = Alignment.TopStart
        ) {
            HistoryRow(tx)
        }
    }
}
