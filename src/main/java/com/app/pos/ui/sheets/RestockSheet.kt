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
 * Each label is held in one top-level value, so every read returns the same lambda instance and a
 * receiving composable can skip recomposition.
 */
private val `lambda$-1926875849`: @Composable () -> Unit = {
    Text("Add Qty", fontWeight = FontWeight.Normal)
}

private val `lambda$-704657170`: @Composable () -> Unit = {
    Text("Buy Price", fontWeight = FontWeight.Normal)
}

private val `lambda$611788413`: @Composable () -> Unit = {
    Text("Rs. ", fontWeight = FontWeight.Normal)
}

private val `lambda$-561090697`: @Composable () -> Unit = {
    Text("Party Name", fontWeight = FontWeight.Normal)
}

/**
 * Accessibility services announce this description for the icon.
 */
private val `lambda$-208356009`: @Composable () -> Unit = {
    Icon(Icons.Default.ContactPhone, "Pick Contact")
}

private val `lambda$1310487662`: @Composable () -> Unit = {
    Text("Party Phone", fontWeight = FontWeight.Normal)
}

/**
 * The RowScope receiver fits slots whose content is laid out in a row.
 */
private val `lambda$611638386`: @Composable RowScope.() -> Unit = {
    Text("Complete Restock", fontWeight = FontWeight.Normal)
}

/**
 * The getters return the stored instance instead of building a new lambda on each call.
 */
fun `getLambda$_1926875849$app`(): @Composable () -> Unit {
    return `lambda$-1926875849`
}

fun `getLambda$611638386$app`(): @Composable RowScope.() -> Unit {
    return `lambda$611638386`
}

fun `getLambda$611788413$app`(): @Composable () -> Unit {
    return `lambda$611788413`
}

fun `getLambda$_704657170$app`(): @Composable () -> Unit {
    return `lambda$-704657170`
}

fun `getLambda$_561090697$app`(): @Composable () -> Unit {
    return `lambda$-561090697`
}

fun `getLambda$1310487662$app`(): @Composable () -> Unit {
    return `lambda$1310487662`
}

fun `getLambda$_208356009$app`(): @Composable () -> Unit {
    return `lambda$-208356009`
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
    var qty by remember { mutableStateOf("") }
    var buyPrice by remember { mutableStateOf("") }
    var isCredit by remember { mutableStateOf(false) }
    var partyName by remember { mutableStateOf("") }
    var partyPhone by remember { mutableStateOf("") }


    FormSheet(title = "Restock ${product.name}", onDismiss = onDismiss) {
        OutlinedTextField(
            value = qty,
            onValueChange = { qty = it },
            modifier = Modifier.fillMaxWidth(),
            label = `getLambda$_1926875849$app`(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        OutlinedTextField(
            value = buyPrice,
            onValueChange = { buyPrice = it },
            modifier = Modifier.fillMaxWidth(),
            label = `getLambda$_704657170$app`(),
            prefix = `getLambda$611788413$app`(),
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
            nameLabel = `getLambda$_561090697$app`(),
            pickContactIcon = `getLambda$_208356009$app`(),
            phoneLabel = `getLambda$1310487662$app`()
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
                    onDismiss()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            content = `getLambda$611638386$app`()
        )
    }
}
