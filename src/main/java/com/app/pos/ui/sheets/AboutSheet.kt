/*
 * Shows a bottom sheet with the app's name and a short description, and closes it through
 * onDismiss.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AboutSheet(onDismiss: () -> Unit) {
    // The sheet has no close button of its own; swiping it down, tapping outside it or pressing
    // back calls onDismiss.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
        ) {
            Text("Pana POS", style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(8.dp))
            Text(
                "A point-of-sale app for small shops: sell and buy products, keep stock, " +
                    "track party balances and the cash and QR ledger, all stored on this device.",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
