/*
 * Shows a form sheet that adds stock to the product it is given. Quantity, buy price, the credit
 * flag and the party details live as local Compose state, and nothing reaches the view model until
 * the button is pressed. PaymentModeFields gets each value together with its setter, so the state
 * stays owned here and that composable only reports edits back. The top-level lambdas are fixed
 * slot contents, one instance each, passed to the fields and the button below.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContactPhone
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import com.app.pos.db.entity.Product
import com.app.pos.viewmodel.HomeViewModel

/**
 * One instance of this label is created at file level and handed to the quantity field on every
 * recomposition.
 */
private val addQtyLabel: @Composable () -> Unit = {
    Text("Add Qty", fontWeight = FontWeight.Normal)
}

private val buyPriceLabel: @Composable () -> Unit = {
    Text("Buy Price", fontWeight = FontWeight.Normal)
}

private val rsPrefix: @Composable () -> Unit = {
    Text("Rs. ", fontWeight = FontWeight.Normal)
}

private val partyNameLabel: @Composable () -> Unit = {
    Text("Party Name", fontWeight = FontWeight.Normal)
}

private val pickContactIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ContactPhone, "Pick Contact")
}

private val partyPhoneLabel: @Composable () -> Unit = {
    Text("Party Phone", fontWeight = FontWeight.Normal)
}

private val completeRestockButtonContent: @Composable RowScope.() -> Unit = {
    Text("Complete Restock", fontWeight = FontWeight.Normal)
}

/**
 * Adds stock to an existing product. Complete Restock does nothing (and saves nothing) until the
 * quantity and the buy price parse; then it records through HomeViewModel.restockProduct and
 * closes the sheet.
 */
@Composable
fun RestockSheet(
    product: Product,
    onDismiss: () -> Unit,
    viewModel: HomeViewModel
) {
    // The fields hold raw text, not numbers, so partial input such as "1." survives while typing.
    // Parsing happens only in the button handler. The values are remembered without keys and are
    // lost when the sheet leaves composition.
    var qty by remember { mutableStateOf("") }
    var buyPrice by remember { mutableStateOf("") }
    // The sheet starts in cash mode, so the party fields are ignored unless the user switches to
    // credit.
    var isCredit by remember { mutableStateOf(false) }
    var partyName by remember { mutableStateOf("") }
    var partyPhone by remember { mutableStateOf("") }


    FormSheet(title = "Restock ${product.name}", onDismiss = onDismiss) {
        OutlinedTextField(
            value = qty,
            onValueChange = { qty = it },
            modifier = Modifier.fillMaxWidth(),
            label = addQtyLabel,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        OutlinedTextField(
            value = buyPrice,
            onValueChange = { buyPrice = it },
            modifier = Modifier.fillMaxWidth(),
            label = buyPriceLabel,
            prefix = rsPrefix,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true
        )
        PaymentModeFields(
            isCredit = isCredit,
            onCreditChange = { isCredit = it },
            partyName = partyName,
            onPartyNameChange = { partyName = it },
            partyPhone = partyPhone,
            onPartyPhoneChange = { partyPhone = it },
            nameLabel = partyNameLabel,
            pickContactIcon = pickContactIcon,
            phoneLabel = partyPhoneLabel
        )
        Button(
            onClick = {
                val added = qty.toIntOrNull()
                val price = buyPrice.toDoubleOrNull()
                if (added != null && added > 0 && price != null) {
                    viewModel.restockProduct(
                        product = product,
                        additionalStock = added,
                        purchasePrice = price,
                        isCredit = isCredit,
                        partyName = if (isCredit) partyName.trim().ifEmpty { null } else null,
                        partyPhone = if (isCredit) partyPhone.trim().ifEmpty { null } else null
                    )
                    // The sheet closes only after a valid submit. Invalid input leaves it open and
                    // shows no message.
                    onDismiss()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            content = completeRestockButtonContent
        )
    }
}
