/*
 * Shows the details of either one itemized transaction or one fund transfer, picking the layout
 * from which inputs are present. TransactionDetailContent picks one of three branches: a transfer
 * built only from ledger entries, a transaction with its item table, or a spinner when neither is
 * available. DetailRow draws each label and value pair, and ItemRow draws one item line whose
 * column weights match the header row above the items. Every amount is formatted with the default
 * locale to two decimals after an "Rs." prefix.
 */
package com.app.pos.ui.screens.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.app.pos.db.entity.Ledger
import com.app.pos.db.entity.Transaction
import com.app.pos.db.entity.TransactionItem
import com.app.pos.util.DateUtil

import java.util.Locale

@Composable
fun TransactionDetailContent(transaction: Transaction?, items: List<TransactionItem>, modifier: Modifier = Modifier, ledgers: List<Ledger> = emptyList()) {
    // The transfer layout is used only when transaction is null, so a non-null transaction wins
    // even if ledgers are also passed.
    if (transaction == null && ledgers.isNotEmpty()) {
        // Transfer ID and date come from the first entry only, so differing values on other
        // entries are never shown.
        val ledger = ledgers.first()
        // Fund transfer: the credit entry is the source, the debit entry the destination
        val withdrawal = ledgers.find { it.credit > 0 }
        // find returns the first match; with no positive-debit entry the "To" row shows N/A.
        val deposit = ledgers.find { it.debit > 0 }
        LazyColumn(modifier = modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)) {
            item {
                DetailRow("Transfer ID", ledger.transactionId ?: "N/A")
                DetailRow("Date", DateUtil.formatLongToDate(ledger.date))
                DetailRow("Type", "Fund Transfer")
                DetailRow("From", withdrawal?.mode ?: "N/A")
                DetailRow("To", deposit?.mode ?: "N/A")
                
                Spacer(Modifier.height(24.dp))
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    Text("Transfer Amount", fontWeight = FontWeight.Normal, style = MaterialTheme.typography.titleMedium)
                    // The amount is read from the credit side only, so with no credit entry it
                    // shows Rs. 0.00.
                    Text(String.format(Locale.getDefault(), "Rs. %.2f", withdrawal?.credit ?: 0.0), fontWeight = FontWeight.Normal, style = MaterialTheme.typography.titleMedium, color = Color.Black)
                }
            }
        }
    } else if (transaction != null) {
        LazyColumn(modifier = modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)) {
            item {
                DetailRow("Transaction ID", transaction.id)
                DetailRow("Date", DateUtil.formatLongToDate(transaction.date))
                DetailRow("Type", transaction.type)
                DetailRow("Party", transaction.partyName ?: "General")
                DetailRow("Payment Mode", transaction.mode)
                Spacer(Modifier.height(16.dp))
                // These weights (2, 0.5, 1, 1) must stay equal to those in ItemRow, or the header
                // and item columns stop lining up.
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text("Product", modifier = Modifier.weight(2f), fontSize = 14.sp, fontWeight = FontWeight.Normal)
                    Text("Qty", modifier = Modifier.weight(0.5f), fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End)
                    Text("Price", modifier = Modifier.weight(1f), fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End)
                    Text("Total", modifier = Modifier.weight(1f), fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End)
                }
                HorizontalDivider()
            }
            // One row per item; with an empty list the header is followed directly by the grand
            // total.
            items(items) { item -> ItemRow(item) }
            
            item {
                HorizontalDivider()
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    Text("Grand Total", fontWeight = FontWeight.Normal, style = MaterialTheme.typography.titleMedium)
                    // The grand total is the stored transaction.total, not a sum of the rows, so
                    // it can differ from the row totals shown above.
                    Text(String.format(Locale.getDefault(), "Rs. %.2f", transaction.total), fontWeight = FontWeight.Normal, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
                }
            }
        }
    } else {
        // A null transaction with no ledgers is treated as still loading; there is no separate
        // empty state.
        Box(modifier = Modifier.fillMaxWidth().height(200.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

@Composable
fun DetailRow(label: String, value: String) {
    // SpaceBetween puts the grey label at the left edge and the value at the right edge.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text(label, color = Color.Gray, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        Text(value, fontWeight = FontWeight.Normal, fontSize = 14.sp)
    }
}

@Composable
fun ItemRow(item: TransactionItem) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(item.productName, modifier = Modifier.weight(2f), fontSize = 14.sp, fontWeight = FontWeight.Normal)
        // Quantity is shown with its default toString, with no rounding or padding.
        Text("${item.quantity}", modifier = Modifier.weight(0.5f), fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End)
        Text(String.format(Locale.getDefault(), "Rs. %.2f", item.price), modifier = Modifier.weight(1f), fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End)
        // The line total is computed here rather than stored, for example quantity 3 at price 12.5
        // shows Rs. 37.50.
        Text(String.format(Locale.getDefault(), "Rs. %.2f", item.quantity * item.price), modifier = Modifier.weight(1f), fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End)
    }
}
