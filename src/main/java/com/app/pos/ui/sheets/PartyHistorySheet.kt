/*
 * Shows one party, found by phone number, in a full-height modal bottom sheet: a header with name,
 * phone, dial and SMS actions, a balance card with a Settle button, and a scrollable list of that
 * party's transactions. Data flows one way. The sheet asks PartyHistoryViewModel to load by phone,
 * then redraws whenever its party and transactions flows emit. Settling opens a dialog whose
 * amount and mode live in local remembered state and reach viewModel.settleAmount only when the
 * amount parses above zero. Tapping a transaction hands its id to onTransactionClick, and every
 * close path goes through onDismiss or hides the dialog.
 */
package com.app.pos.ui.sheets

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.app.pos.viewmodel.PartyHistoryViewModel
import kotlin.math.abs

/**
 * The opt-in is needed for the experimental Material3 sheet APIs used here, ModalBottomSheet and
 * rememberModalBottomSheetState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PartyHistorySheet(
    partyPhone: String,
    viewModel: PartyHistoryViewModel,
    onTransactionClick: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Until the view model emits a party this is null, so the header shows "Loading..." and the
    // balance is treated as 0.0.
    val party by viewModel.party.collectAsState()
    val transactions by viewModel.transactions.collectAsState()
    // These three values use remember, not rememberSaveable, so they survive recomposition but
    // reset on a configuration change such as rotation.
    var showPaymentDialog by remember { mutableStateOf(false) }
    var amountText by remember { mutableStateOf("") }
    // Holds either "Cash" or "QR", the two strings the radio rows compare against, and keeps its
    // value between dialog openings.
    var paymentMode by remember { mutableStateOf("Cash") }

    // Keyed on partyPhone, so the load runs once when the sheet enters composition and again only
    // if a different phone is passed.
    LaunchedEffect(partyPhone) {
        viewModel.loadPartyData(partyPhone)
    }

    // Leave 64dp of the screen height uncovered by the sheet
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // For example, an 800dp tall screen caps the sheet content at 736dp.
    val maxHeight = screenHeight - 64.dp 

    // skipPartiallyExpanded opens the sheet fully. A swipe down or scrim tap calls onDismiss, and
    // the caller must then stop showing this composable.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        // The height cap bounds the list below it. The inset paddings keep content above the
        // navigation bar and the keyboard.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .navigationBarsPadding() // Edge-to-Edge
                .imePadding()
        ) {
            // Large Header Surface
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.surfaceVariant
            ) {
                Column(
                    modifier = Modifier.padding(bottom = 16.dp)
                ) {
                    // The row has a fixed 96dp height and its children are centred vertically
                    // within it.
                    Row(
                        modifier = Modifier
                            .height(96.dp)
                            .padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(onClick = onDismiss) {
                            Icon(Icons.Default.Close, contentDescription = "Close")
                        }
                        // weight(1f) gives the name column all leftover width, which keeps the
                        // call and message buttons at the trailing edge.
                        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                            Text(
                                party?.name ?: "Loading...",
                                style = MaterialTheme.typography.headlineSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontWeight = FontWeight.Normal
                            )
                             Text(
                                partyPhone, 
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                                fontWeight = FontWeight.Normal
                            )
                        }
                        Row(verticalAlignment = Alignment.Top) {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call, so no call permission is involved.
                            IconButton(onClick = { 
                                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$partyPhone")))
                            }) {
                                Icon(Icons.Default.Call, contentDescription = "Call")
                            }
                            // An sms: URI with ACTION_VIEW opens a messaging app addressed to this
                            // number.
                            IconButton(onClick = {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("sms:$partyPhone")))
                            }) {
                                Icon(Icons.Default.Email, contentDescription = "Message")
                            }
                        }
                    }
                    // Balance Card
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surface
                        )
                    ) {
                            Row(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column {
                                // A balance of zero or more reads as receivable in green, and a
                                // negative one as payable in red. For example, -250.0 shows "Total
                                // Payable" and "Rs. 250.0".
                                val balance = party?.balance ?: 0.0
                                Text(
                                    text = if (balance >= 0) "Total Receivable" else "Total Payable",
                                    style = MaterialTheme.typography.labelMedium,
                                    color = Color.Gray,
                                    fontWeight = FontWeight.Normal
                                )
                                // abs removes the sign because the label above already says which
                                // way the money goes. The Double is printed as is, so 250 appears
                                // as 250.0.
                                Text(
                                    text = "Rs. ${abs(balance)}",
                                    style = MaterialTheme.typography.headlineMedium,
                                    color = if (balance >= 0) Color(0xFF2E7D32) else Color(0xFFC62828),
                                    fontWeight = FontWeight.Normal
                                )
                            }
                            // Clears the previous amount on every opening. The payment mode is not
                            // reset and keeps the last choice.
                            Button(
                                onClick = { amountText = ""; showPaymentDialog = true },
                                shape = RoundedCornerShape(12.dp)
                            ) {
                                Text("Settle", fontWeight = FontWeight.Normal)
                            }
                        }
                    }
                }
            }

            // Transaction history
            Text(
                "Transaction History",
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Normal
            )

            // weight(1f, fill = false) lets a short list take only its own height, while a long
            // list fills the space left under the height cap and scrolls.
            LazyColumn(
                modifier = Modifier.weight(1f, fill = false).fillMaxWidth(),
                contentPadding = PaddingValues(bottom = 16.dp)
            ) {
                // Each row is clickable across its full padded area and passes only the
                // transaction id to the caller.
                items(transactions) { transaction ->
                     Column(
                         modifier = Modifier
                             .clickable { onTransactionClick(transaction.id) }
                             .padding(16.dp)
                     ) {
                         Text("Transaction #${transaction.id}", fontWeight = FontWeight.Bold)
                         Text("Amount: Rs. ${transaction.total}")
                         Text("Type: ${transaction.type}")
                         Text("Date: ${transaction.date}")
                         HorizontalDivider(modifier = Modifier.padding(top = 8.dp))
                     }
                }
            }
            // Fixed empty space below the list.
            Spacer(Modifier.height(48.dp))
        }
    }

    // The dialog is declared outside the sheet's content, so it appears as its own window over the
    // sheet.
    if (showPaymentDialog) {
        // Uses the same rule as the balance card: zero or more means receiving, negative means
        // sending. It is recomputed on each recomposition from the current party.
        val isReceive = (party?.balance ?: 0.0) >= 0
        AlertDialog(
            onDismissRequest = { showPaymentDialog = false },
            title = { Text(if (isReceive) "Receive Payment" else "Send Payment", fontWeight = FontWeight.Normal) },
            text = {
                Column {
                    // The party name is read at composition time and changes if the view model
                    // emits a new party while the dialog is open.
                    Text("Enter amount for ${party?.name}", fontWeight = FontWeight.Normal)
                    Spacer(Modifier.height(16.dp))
                    // The Decimal keyboard only suggests digits, so the field can still hold any
                    // text. Parsing and validation happen when Confirm is pressed.
                    OutlinedTextField(
                        value = amountText,
                        onValueChange = { amountText = it },
                        label = { Text("Amount") },
                        prefix = { Text("Rs. ") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        "Payment Mode",
                        style = MaterialTheme.typography.labelLarge,
                        fontWeight = FontWeight.Normal
                    )
                    // selectableGroup marks the two rows as one radio group for accessibility
                    // services.
                    Row(Modifier.selectableGroup()) {
                        Row(
                            Modifier
                                .selectable(
                                    selected = (paymentMode == "Cash"),
                                    onClick = { paymentMode = "Cash" },
                                    role = Role.RadioButton
                                )
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // onClick is null because the enclosing selectable row handles the
                            // tap, which makes the label text tappable too.
                            RadioButton(selected = (paymentMode == "Cash"), onClick = null)
                            Text("Cash", modifier = Modifier.padding(start = 8.dp), fontWeight = FontWeight.Normal)
                        }
                        Row(
                            Modifier
                                .selectable(
                                    selected = (paymentMode == "QR"),
                                    onClick = { paymentMode = "QR" },
                                    role = Role.RadioButton
                                )
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Same pattern as the Cash row, so tapping anywhere on the row selects
                            // "QR".
                            RadioButton(selected = (paymentMode == "QR"), onClick = null)
                            Text("QR", modifier = Modifier.padding(start = 8.dp), fontWeight = FontWeight.Normal)
                        }
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        val amount = amountText.toDoubleOrNull() ?: 0.0
                        if (amount > 0) {
                            // Reached only when the text parses to a number above zero. "12.5"
                            // settles 12.5, while "abc" (parsed as 0.0), "0" or "-5" do nothing
                            // and leave the dialog open. The direction comes from isReceive and
                            // the mode is the radio string.
                            viewModel.settleAmount(amount, paymentMode, isReceive)
                            // The dialog closes only after a settle call has been made, so input
                            // that is not accepted keeps it on screen for correction.
                            showPaymentDialog = false
                        }
                    },
                    enabled = amountText.isNotBlank()
                ) {
                    // The button is enabled as soon as the field is not blank, even before the
                    // text is known to parse.
                    Text("Confirm")
                }
            },
            dismissButton = {
                TextButton(onClick = { showPaymentDialog = false }) {
                    // Cancel only hides the dialog. The typed amount stays in state but is cleared
                    // the next time Settle opens the dialog.
                    Text("Cancel")
                }
            }
        )
    }
}
