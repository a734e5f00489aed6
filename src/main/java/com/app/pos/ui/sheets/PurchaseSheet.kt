/*
 * Collects a new product's name, buy and sell prices, unit count and payment mode in a FormSheet,
 * and records them with HomeViewModel.recordPurchase. All inputs are local text state. The image
 * path comes from the caller and is only shown and passed on. PaymentModeFields edits isCredit and
 * the party fields. The button parses and checks the numbers, records the purchase and then asks
 * the caller to close the sheet.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.app.pos.viewmodel.HomeViewModel

/**
 * Records the purchase of a new product whose photo is at imagePath. Complete Purchase does
 * nothing (and saves nothing) until the name is filled and both prices and the units parse; then
 * it records through HomeViewModel.recordPurchase and closes the sheet.
 */
@Composable
fun PurchaseSheet(
    imagePath: String?,
    onDismiss: () -> Unit,
    viewModel: HomeViewModel
) {
    // Every field holds raw text; numbers are parsed only when the button is pressed. Cash is the
    // starting payment mode.
    var name by remember { mutableStateOf("") }
    var buyPrice by remember { mutableStateOf("") }
    var units by remember { mutableStateOf("") }
    var salesPrice by remember { mutableStateOf("") }
    var isCredit by remember { mutableStateOf(false) }
    var partyName by remember { mutableStateOf("") }
    var partyPhone by remember { mutableStateOf("") }

    // FormSheet supplies the header, scrolling and keyboard padding; this lambda is the form body
    // placed in its column.
    FormSheet(title = "New Purchase", onDismiss = onDismiss) {
        // The photo taken or picked for this product; without one, a camera placeholder.
        Box(
            modifier = Modifier.size(96.dp).clip(RoundedCornerShape(12.dp)).background(Color.Gray),
            contentAlignment = Alignment.Center
        ) {
            // Coil loads a non-null imagePath and crops it to fill the 96dp square; the grey
            // background shows until the image draws.
            if (imagePath != null) {
                AsyncImage(model = imagePath, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else {
                ComposableSingletonsPurchaseSheet.cameraIcon()
            }
        }
        OutlinedTextField(value = name, onValueChange = { name = it }, modifier = Modifier.fillMaxWidth(), label = ComposableSingletonsPurchaseSheet.productNameLabel, singleLine = true)
        // Buy price and units share one row, each weighted to half its width.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(
                value = buyPrice,
                onValueChange = { buyPrice = it },
                modifier = Modifier.weight(1f),
                label = ComposableSingletonsPurchaseSheet.buyPriceLabel,
                prefix = ComposableSingletonsPurchaseSheet.buyPricePrefix,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true
            )
            // The Number keyboard only suggests digits; saving still checks the text with
            // toIntOrNull.
            OutlinedTextField(
                value = units,
                onValueChange = { units = it },
                modifier = Modifier.weight(1f),
                label = ComposableSingletonsPurchaseSheet.unitsLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }
        OutlinedTextField(
            value = salesPrice,
            onValueChange = { salesPrice = it },
            modifier = Modifier.fillMaxWidth(),
            label = ComposableSingletonsPurchaseSheet.salesPriceLabel,
            prefix = ComposableSingletonsPurchaseSheet.salesPricePrefix,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true
        )
        // The party fields keep their text when the user switches back to Cash; the recording step
        // below drops it in that case.
        PaymentModeFields(
            isCredit = isCredit,
            onCreditChange = { isCredit = it },
            partyName = partyName,
            onPartyNameChange = { partyName = it },
            partyPhone = partyPhone,
            onPartyPhoneChange = { partyPhone = it },
            nameLabel = ComposableSingletonsPurchaseSheet.partyNameLabel,
            pickContactIcon = ComposableSingletonsPurchaseSheet.pickContactIcon,
            phoneLabel = ComposableSingletonsPurchaseSheet.partyPhoneLabel
        )
        // Units must also be above zero. For example, buy "80", sell "100.5" and units "3" record
        // 3 units, while units of "0", "2.5" or "" fail silently with no message.
        Button(
            onClick = {
                val buy = buyPrice.toDoubleOrNull()
                val sell = salesPrice.toDoubleOrNull()
                val qty = units.toIntOrNull()
                if (name.isNotBlank() && buy != null && sell != null && qty != null && qty > 0) {
                    // Party name and phone are sent only for credit, and a blank one becomes null.
                    // With Cash, both are null whatever was typed.
                    viewModel.recordPurchase(
                        productName = name.trim(),
                        purchasePrice = buy,
                        salesPrice = sell,
                        units = qty,
                        imagePath = imagePath,
                        isCredit = isCredit,
                        partyName = if (isCredit) partyName.trim().ifEmpty { null } else null,
                        partyPhone = if (isCredit) partyPhone.trim().ifEmpty { null } else null
                    )
                    // The sheet closes only after recordPurchase has been called. A failed check
                    // leaves it open with the typed values.
                    onDismiss()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsPurchaseSheet.completePurchaseButtonContent
        )
    }
}
