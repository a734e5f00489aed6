/*
 * Builds the list of blank shop profile fields and shows it in a dialog with Complete now and Skip
 * buttons. Both outcomes go straight to the caller's callbacks, and the dialog keeps no state of
 * its own.
 */
package com.app.pos.ui.overlay

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Asks the user to finish the shop profile, listing the fields that are still blank. Dismissing
 * the dialog counts as Skip.
 */
@Composable
fun ProfileCompletionOverlay(
    shopName: String,
    shopAddress: String,
    shopPhone: String,
    qrImagePath: String?,
    onCompleteNow: () -> Unit,
    onSkip: () -> Unit
) {
    // takeIf yields null for a filled field and listOfNotNull drops those, so with only the phone
    // blank the list is just "Shop phone". A null QR path also counts as missing. With every field
    // filled the list is empty, and the dialog still shows its heading with no bullets.
    val missing = listOfNotNull(
        "Shop name".takeIf { shopName.isBlank() },
        "Shop address".takeIf { shopAddress.isBlank() },
        "Shop phone".takeIf { shopPhone.isBlank() },
        "Payment QR image".takeIf { qrImagePath.isNullOrBlank() }
    )

    AlertDialog(
        onDismissRequest = onSkip,
        title = { Text("Complete your shop profile") },
        text = {
            Column {
                Text("These details are missing:")
                missing.forEach { Text("• $it") }
            }
        },
        confirmButton = {
            Button(onClick = onCompleteNow) { Text("Complete now") }
        },
        dismissButton = {
            TextButton(onClick = onSkip) { Text("Skip") }
        }
    )
}
