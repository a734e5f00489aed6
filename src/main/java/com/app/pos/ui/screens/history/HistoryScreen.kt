/*
 * Collects the transaction list from HistoryViewModel and draws each entry with HistoryRow inside
 * a tappable box, passing the tapped transaction's id to the caller. The screen keeps no state of
 * its own. It redraws whenever the flow emits a new list and keeps the order the view model
 * supplies.
 */
package com.app.pos.ui.screens.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.pos.db.entity.Transaction
import com.app.pos.util.DateUtil
import com.app.pos.viewmodel.HistoryViewModel
import java.util.Locale

/**
 * onTransactionClick gets a non-null id, unlike CashScreen's callback, which takes a nullable one.
 */
@Composable
fun HistoryScreen(
    viewModel: HistoryViewModel,
    onTransactionClick: (String) -> Unit
) {
    val transactions by viewModel.transactions.collectAsState()

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 8.dp, bottom = 16.dp)
    ) {
        // Rows are keyed on the transaction id, so ids must be unique within the list; a duplicate
        // key makes LazyColumn throw. The keys also let rows keep their state when entries move.
        items(transactions, key = { it.id }) { transaction ->
            Box(modifier = Modifier.clickable { onTransactionClick(transaction.id) }) {
                HistoryRow(transaction)
            }
        }
    }
}

/** One transaction: type, mode and party on the left, date below, total on the right. */
@Composable
fun HistoryRow(transaction: Transaction) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // type is printed exactly as stored, with no mapping to display text.
                Text(transaction.type, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Normal)
                // The party is left out when the transaction has none, e.g. "Cash" or "Credit · Ravi".
                Text(
                    listOfNotNull(transaction.mode, transaction.partyName).joinToString(" · "),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                Text(DateUtil.formatLongToDate(transaction.date), color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Normal)
            }
            // Totals use the same "Rs. %.2f" pattern as the cash screen, so 99.5 prints as "Rs.
            // 99.50".
            Text(
                String.format(Locale.getDefault(), "Rs. %.2f", transaction.total),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Normal,
                color = MaterialTheme.colorScheme.primary
            )
        }
        // The divider belongs to the row, so every row, the last one included, ends with one.
        HorizontalDivider()
    }
}
