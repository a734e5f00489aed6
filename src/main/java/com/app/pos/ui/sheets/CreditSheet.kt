/*
 * Collects the customer's name and phone for a sale on credit and shows the total being credited.
 * Name and phone are local state, filled by typing or by the picker from rememberContactPicker.
 * Confirm checks them, passes the trimmed values to onConfirm and then calls onDismiss, so the
 * caller receives the customer before the sheet is asked to close. Nothing is stored here.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * Takes the customer of a credit sale. Confirm does nothing until both name and phone are filled;
 * then it reports them through onConfirm and closes the sheet.
 */
@Composable
fun CreditSheet(
    amount: Double,
    onConfirm: (String, String) -> Unit,
    onDismiss: () -> Unit
) {
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    // A picked contact overwrites both fields at once, replacing anything typed. Its phone has
    // already been cut down to digits and '+'.
    val pickContact = rememberContactPicker { n, p -> name = n; phone = p }

    // skipPartiallyExpanded opens the sheet fully, so the fields are never left below a half-open
    // sheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        // imePadding lifts the content above the keyboard while a field is being edited.
        Column(
            Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
        ) {
            SheetHeader(title = "Credit Sale", onBack = onDismiss)
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The amount is only displayed: 1234.5 shows as "Total: Rs. 1234.50", using the
                // default locale's decimal separator.
                Text(
                    String.format(Locale.getDefault(), "Total: Rs. %.2f", amount),
                    style = MaterialTheme.typography.titleLarge,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Normal
                )
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = ComposableSingletonsCreditSheet.customerNameLabel,
                    leadingIcon = ComposableSingletonsCreditSheet.personIcon,
                    trailingIcon = { IconButton(onClick = pickContact, content = ComposableSingletonsCreditSheet.pickContactIcon) },
                    singleLine = true
                )
                OutlinedTextField(
                    value = phone,
                    onValueChange = { phone = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = ComposableSingletonsCreditSheet.phoneNumberLabel,
                    leadingIcon = ComposableSingletonsCreditSheet.phoneIcon,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true
                )
                // The button is always enabled. A field holding only spaces makes the tap do
                // nothing, while " Cash Buyer " is accepted and sent as "Cash Buyer".
                Button(
                    onClick = {
                        if (name.isNotBlank() && phone.isNotBlank()) {
                            onConfirm(name.trim(), phone.trim())
                            onDismiss()
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsCreditSheet.confirmButtonContent
                )
            }
            // Leaves 48dp of empty space under the button.
            Spacer(Modifier.height(48.dp))
        }
    }
}
