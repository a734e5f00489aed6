/*
 * Holds pieces shared by the sheets: a contact picker, the cash-or-credit fields and a scrolling
 * sheet frame. rememberContactPicker wraps an activity-result launcher and returns a plain action.
 * PaymentModeFields uses that action to fill the party name and phone through its callbacks.
 * FormSheet gives any form a header, a scrolling body and a height cap. The values themselves
 * always live with the caller.
 */
package com.app.pos.ui.sheets

import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * Returns an action that opens the contacts app to pick a phone number and hands back the
 * contact's name and number (digits and '+' only). Picking from the phone-number list grants read
 * access to the picked row, so no contacts permission is needed. A cancelled pick changes nothing.
 */
@Composable
internal fun rememberContactPicker(onPicked: (name: String, phone: String) -> Unit): () -> Unit {
    val context = LocalContext.current
    // The launcher survives recomposition, and this callback runs when the picker returns. A
    // cancelled pick leaves result.data?.data null, so the callback returns early.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data ?: return@rememberLauncherForActivityResult
        // Columns are read by position below, so the order matters: index 0 is the display name
        // and index 1 is the number.
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
        // If query returns null, nothing is reported. use closes the cursor even if onPicked
        // throws.
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Null columns become empty strings, and the number keeps only digits and '+': "+1
                // (555) 010-2030" becomes "+15550102030".
                onPicked(cursor.getString(0).orEmpty(), cursor.getString(1).orEmpty().filter { it.isDigit() || it == '+' })
            }
        }
    }
    // A device without a contacts app has nothing to open, so the tap is ignored.
    return { runCatching { launcher.launch(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) } }
}

/**
 * Cash / Credit choice of a purchase; for credit, the party's name (with a Pick Contact button)
 * and phone. Labels and the icon come from the calling sheet's pieces.
 */
@Composable
internal fun PaymentModeFields(
    isCredit: Boolean,
    onCreditChange: (Boolean) -> Unit,
    partyName: String,
    onPartyNameChange: (String) -> Unit,
    partyPhone: String,
    onPartyPhoneChange: (String) -> Unit,
    nameLabel: @Composable () -> Unit,
    pickContactIcon: @Composable () -> Unit,
    phoneLabel: @Composable () -> Unit
) {
    // A pick calls the name callback first, then the phone callback.
    val pickContact = rememberContactPicker { name, phone -> onPartyNameChange(name); onPartyPhoneChange(phone) }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both chips read the single isCredit flag, so exactly one is selected. A tap only
            // reports the choice and waits for the caller to change isCredit.
            FilterChip(selected = !isCredit, onClick = { onCreditChange(false) }, label = { Text("Cash", fontWeight = FontWeight.Normal) })
            FilterChip(selected = isCredit, onClick = { onCreditChange(true) }, label = { Text("Credit", fontWeight = FontWeight.Normal) })
        }
        // With Cash chosen, the fields leave the screen, but their values stay with the caller and
        // reappear if Credit is chosen again.
        if (isCredit) {
            OutlinedTextField(
                value = partyName,
                onValueChange = onPartyNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = nameLabel,
                trailingIcon = { IconButton(onClick = pickContact, content = pickContactIcon) },
                singleLine = true
            )
            OutlinedTextField(
                value = partyPhone,
                onValueChange = onPartyPhoneChange,
                modifier = Modifier.fillMaxWidth(),
                label = phoneLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true
            )
        }
    }
}

/**
 * The frame of the purchase and restock sheets: a header over a form that scrolls, kept clear of
 * the navigation bar and the keyboard, at most the screen's height less 64dp.
 */
@Composable
internal fun FormSheet(title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // On a 700dp-tall screen, the sheet content stops at 636dp.
    val maxHeight = LocalConfiguration.current.screenHeightDp.dp - 64.dp
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        // imePadding takes room away while the keyboard is up, and the scrolling form gives way,
        // not the header.
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .navigationBarsPadding()
                .imePadding()
        ) {
            SheetHeader(title = title, onBack = onDismiss)
            // Weight with fill = false lets the form take only the space it needs, up to what the
            // header and spacer leave. verticalScroll makes the rest reachable, and the padding
            // after it scrolls along with the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = content
            )
            Spacer(Modifier.height(48.dp))
        }
    }
}
