/*
 * Shows the current payment QR image, or a note when none is set, above a button that asks the
 * caller to choose an image. It keeps no state: qrImagePath comes from the caller and
 * onSelectImage only reports the tap, so a new image appears once the caller passes a new path.
 */
package com.app.pos.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * The payment QR image shown at checkout, with a button to pick a new one.
 */
@Composable
fun QRSettings(
    qrImagePath: String?,
    onSelectImage: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Payment QR",
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.fillMaxWidth()
            )
            // Null means no image is chosen. A non-null path goes to Coil's AsyncImage, which
            // loads it asynchronously and fits it inside a 160dp square with 8dp padding.
            if (qrImagePath != null) {
                AsyncImage(
                    model = qrImagePath,
                    contentDescription = "Payment QR",
                    modifier = Modifier.size(160.dp).padding(8.dp),
                    contentScale = ContentScale.Fit
                )
            } else {
                Text(
                    "No QR image selected",
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(vertical = 8.dp)
                )
            }
            OutlinedButton(onClick = onSelectImage) {
                // The same null check picks the button text, so the label and the preview always
                // agree.
                Text(if (qrImagePath != null) "Change QR Image" else "Select QR Image")
            }
        }
    }
}
