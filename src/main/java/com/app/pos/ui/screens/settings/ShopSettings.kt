/*
 * Edits the shop's name, address and phone as three text fields that report every keystroke.
 * ShopSettings only lays out the card. Each SettingTextField keeps a local copy of its text and
 * sends every edit to its callback at once. It takes values from the caller only while it is not
 * focused, so a late echo of an earlier keystroke cannot overwrite newer typing.
 */
package com.app.pos.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * Shop name, address and phone. Each change is passed on as typed; a null value shows as empty.
 */
@Composable
fun ShopSettings(
    shopName: String?,
    shopAddress: String?,
    shopPhone: String?,
    onShopNameChange: (String) -> Unit,
    onShopAddressChange: (String) -> Unit,
    onShopPhoneChange: (String) -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Shop Details", style = MaterialTheme.typography.titleMedium)
            SettingTextField(shopName, onShopNameChange, shopNameLabel)
            SettingTextField(shopAddress, onShopAddressChange, shopAddressLabel)
            SettingTextField(shopPhone, onShopPhoneChange, shopPhoneLabel, KeyboardType.Phone)
        }
    }
}

/**
 * The saved value comes back from the database a moment after each keystroke, so while the field
 * has focus it shows its own text; otherwise it follows the saved value.
 */
@Composable
private fun SettingTextField(
    value: String?,
    onValueChange: (String) -> Unit,
    label: @Composable () -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text
) {
    // Has no key, so it starts from the value of the first composition; later values reach it only
    // through the effect below.
    var text by remember { mutableStateOf(value ?: "") }
    var focused by remember { mutableStateOf(false) }
    // Runs whenever value changes. A value that arrives while the field is focused is skipped, and
    // leaving the field does not apply it later; the typed text stays until value changes again.
    LaunchedEffect(value) {
        if (!focused) text = value ?: ""
    }
    // The local text is set before the callback, so the keystroke shows at once, however late the
    // saved value comes back.
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onValueChange(it)
        },
        label = label,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { focused = it.isFocused }
    )
}
