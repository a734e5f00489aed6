/*
 * Shows the ledger of one payment book, Cash or QR, chosen by tabs, together with that book's
 * balance, a date filter and the list of entries. All data comes from CashViewModel flows
 * collected as state. Every user action (tab, date range, clear, transfer) is sent back as a
 * view-model call, so the screen redraws from the flows instead of changing data itself. The date
 * picker and the transfer dialog are driven by local flags. The picker turns its UTC day picks
 * into a local-time range of whole days before handing it on.
 */
package com.app.pos.ui.screens.cash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.pos.db.entity.Ledger
import com.app.pos.util.DateUtil
import com.app.pos.viewmodel.CashViewModel
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * The screen for the cash and QR books. onTransactionClick takes a nullable id and is handed on to
 * LedgerItemContent together with the list.
 */
@Composable
fun CashScreen(
    viewModel: CashViewModel,
    onTransactionClick: (String?) -> Unit
) {
    val selectedMode by viewModel.selectedMode.collectAsState()
    val dateRange by viewModel.dateRange.collectAsState()
    val ledgers by viewModel.ledgers.collectAsState()
    val balance by viewModel.balance.collectAsState()
    val openingBalance by viewModel.openingBalance.collectAsState()
    // Both dialog flags live here, not in the view model, so they reset to closed whenever the
    // screen leaves composition.
    var showDatePicker by remember { mutableStateOf(false) }
    var showTransferDialog by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        // Any mode other than "Cash" selects the second tab, so the index is always 0 or 1.
        TabRow(
            selectedTabIndex = if (selectedMode == "Cash") 0 else 1,
            divider = { HorizontalDivider() }
        ) {
            // The mode strings sent from these tabs must match the ones compared above and in
            // TransferDialog, "Cash" and "QR".
            Tab(
                selected = selectedMode == "Cash",
                onClick = { viewModel.onModeSelected("Cash") },
                text = ComposableSingletonsCashScreen.cashTabText
            )
            Tab(
                selected = selectedMode == "QR",
                onClick = { viewModel.onModeSelected("QR") },
                text = ComposableSingletonsCashScreen.qrTabText
            )
        }

        // The balance shown belongs to the selected mode only; the transfer button just raises the
        // flag that opens the dialog further down.
        BalanceBar(mode = selectedMode, balance = balance, onTransferClick = { showTransferDialog = true })

        // Date filter: the range shown (with the balance brought forward into it) or all dates.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Copied to a local val so the null check below can smart cast it; a delegated
            // property like dateRange cannot be smart cast.
            val range = dateRange
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    if (range == null) "All dates"
                    else "${DateUtil.formatLongToDate(range.first)} - ${DateUtil.formatLongToDate(range.second)}",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                // The line appears only when the view model has an opening balance; null hides it
                // entirely.
                openingBalance?.let {
                    Text("Opening balance: ${formatRs(it)}", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Normal)
                }
            }
            // The clear button exists only while a range is set, so it never sits next to "All
            // dates".
            if (range != null) {
                IconButton(onClick = { viewModel.clearDateRange() }) {
                    Icon(Icons.Default.Close, contentDescription = "Clear date filter")
                }
            }
            IconButton(onClick = { showDatePicker = true }, content = ComposableSingletonsCashScreen.dateFilterIcon)
        }
        HorizontalDivider()

        // remember keys on both the list and the callback, so the item content is rebuilt when
        // either changes and reused on other recompositions.
        val itemContent = remember(ledgers, onTransactionClick) { LedgerItemContent(ledgers, onTransactionClick) }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 16.dp)
        ) {
            // The key lambda casts each item to Ledger and takes its id, and NoItemContentType
            // returns null for any item.
            items(
                count = ledgers.size,
                key = ItemKeyByIndex({ (it as Ledger).id }, ledgers),
                contentType = ItemContentTypeByIndex(NoItemContentType, ledgers),
                itemContent = { index -> itemContent(this, index) }
            )
        }
    }

    // The picker state is remembered inside this branch, so it is dropped when the dialog closes
    // and each opening starts with no days picked.
    if (showDatePicker) {
        val state = rememberDateRangePickerState()
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        val start = state.selectedStartDateMillis
                        if (start != null) {
                            // A range with only a start date covers that one day.
                            val end = state.selectedEndDateMillis ?: start
                            // Example: if only day D is picked, end equals start. The range then
                            // runs from local midnight of D to one millisecond before local
                            // midnight of D+1, so the end takes in the whole last day.
                            viewModel.setDateRange(startOfLocalDay(start), startOfLocalDay(end, plusDays = 1) - 1)
                        }
                        showDatePicker = false
                    },
                    enabled = state.selectedStartDateMillis != null,
                    content = ComposableSingletonsCashScreen.okButtonContent
                )
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }, content = ComposableSingletonsCashScreen.dateCancelButtonContent)
            }
        ) {
            DateRangePicker(state = state, modifier = Modifier.weight(1f))
        }
    }

    // The dialog closes in the same click, only after viewModel.transfer has been called.
    if (showTransferDialog) {
        TransferDialog(
            initialFromMode = selectedMode,
            onTransfer = { from, to, amount ->
                viewModel.transfer(from, to, amount)
                showTransferDialog = false
            },
            onDismiss = { showTransferDialog = false }
        )
    }
}

/** One ledger entry: date and transaction id, with money in (+, green) or out (-, red). */
@Composable
fun LedgerRow(ledger: Ledger) {
    // Debit minus credit. Debit 500 and credit 0 shows "+ Rs. 500.00" in green. Debit 0 and credit
    // 200 gives -200, which shows as "- Rs. 200.00" in red once abs drops the sign. Zero counts as
    // money in.
    val amount = ledger.debit - ledger.credit
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(DateUtil.formatLongToDate(ledger.date), fontSize = 14.sp, fontWeight = FontWeight.Normal)
                // A null transaction id prints an empty second line.
                Text(ledger.transactionId ?: "", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.Normal)
            }
            Text(
                (if (amount >= 0) "+ " else "- ") + formatRs(abs(amount)),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Normal,
                color = if (amount >= 0) Color(0xFF2E7D32) else Color(0xFFC62828)
            )
        }
        // Each row draws its own divider underneath, so the last row ends with one too.
        HorizontalDivider()
    }
}

/**
 * Shows "<mode> Balance" above the formatted amount, for example "QR Balance" over "Rs. 1500.00".
 * The icon button only reports the tap.
 */
@Composable
private fun BalanceBar(mode: String, balance: Double, onTransferClick: () -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.surfaceVariant) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text("$mode Balance", style = MaterialTheme.typography.labelMedium, color = Color.Gray, fontWeight = FontWeight.Normal)
                Text(formatRs(balance), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Normal)
            }
            IconButton(onClick = onTransferClick, content = ComposableSingletonsBalanceBar.transferIcon)
        }
    }
}

/** Cash to QR or QR to Cash; starts from the book on screen. */
@Composable
private fun TransferDialog(
    initialFromMode: String,
    onTransfer: (fromMode: String, toMode: String, amount: Double) -> Unit,
    onDismiss: () -> Unit
) {
    // remember has no key, so initialFromMode is read once. The dialog leaves composition when it
    // closes, so the next opening reads the mode again.
    var fromMode by remember { mutableStateOf(initialFromMode) }
    // Kept as raw text so the field can hold partial input such as "12." until Transfer parses it.
    var amountText by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = ComposableSingletonsCashScreen.transferDialogTitle,
        text = {
            Column(Modifier.selectableGroup()) {
                // The two options form one radio group. Picking one sets fromMode, and the
                // destination is worked out as the other mode when Transfer is pressed.
                TransferOption(fromMode == "Cash", { fromMode = "Cash" }, ComposableSingletonsCashScreen.cashToQrText)
                TransferOption(fromMode == "QR", { fromMode = "QR" }, ComposableSingletonsCashScreen.qrToCashText)
                Spacer(Modifier.height(16.dp))
                // The decimal keyboard is only a hint, so any text can still be typed. Transfer
                // stays disabled while the text is blank, and text that does not parse as a number
                // counts as 0 and transfers nothing.
                OutlinedTextField(
                    value = amountText,
                    onValueChange = { amountText = it },
                    label = ComposableSingletonsCashScreen.amountLabel,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.fillMaxWidth()
                )
            }
        },
        confirmButton = {
            // Only a positive amount transfers; anything else keeps the dialog open.
            Button(
                onClick = {
                    val amount = amountText.toDoubleOrNull() ?: 0.0
                    if (amount > 0) onTransfer(fromMode, if (fromMode == "Cash") "QR" else "Cash", amount)
                },
                enabled = amountText.isNotBlank(),
                content = ComposableSingletonsCashScreen.transferButtonContent
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsCashScreen.transferCancelButtonContent)
        }
    )
}

/**
 * A radio row whose whole width is the click target; with Role.RadioButton, accessibility services
 * treat the row as one radio option.
 */
@Composable
private fun TransferOption(selected: Boolean, onClick: () -> Unit, label: @Composable () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = onClick, role = Role.RadioButton)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onClick = null leaves the click to the selectable Row.
        RadioButton(selected = selected, onClick = null)
        Spacer(Modifier.width(8.dp))
        label()
    }
}

/**
 * Two decimals in the device locale with no grouping: 1234.5 becomes "Rs. 1234.50", and a locale
 * with a comma decimal separator prints "Rs. 1234,50".
 */
private fun formatRs(amount: Double) = String.format(Locale.getDefault(), "Rs. %.2f", amount)

/**
 * The picker gives UTC midnight of the chosen day; ledger dates are local times, so the same
 * calendar day is taken at local midnight (plusDays later).
 */
private fun startOfLocalDay(utcMillis: Long, plusDays: Int = 0): Long {
    // Reads the picked day in UTC, where the picker's value falls at midnight. In a UTC-5 zone,
    // reading the same value locally would give 19:00 of the previous day.
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = utcMillis }
    return Calendar.getInstance().apply {
        // clear() leaves hour, minute, second and millisecond unset, so they resolve to zero and
        // the result is exactly local midnight.
        clear()
        set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        // add rolls the month and year over, so the day after the last day of a month is the 1st
        // of the next. plusDays = 1 gives the exclusive end used by the picker.
        add(Calendar.DAY_OF_MONTH, plusDays)
    }.timeInMillis
}
