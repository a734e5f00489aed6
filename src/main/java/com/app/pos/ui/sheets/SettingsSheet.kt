/*
 * Builds the settings sheet from the view model's flows and three launchers. Shop name, address
 * and phone are read from flows, and each edit is written back at once through saveSetting, so the
 * fields show stored values rather than local state. The image, backup and restore buttons only
 * start a launcher with its argument; rememberSettingsLaunchers ties those launchers to the same
 * view model. Swiping down, tapping outside and the header's back all call onDismiss.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.pos.ui.screens.settings.QRSettings
import com.app.pos.ui.screens.settings.ShopSettings
import com.app.pos.ui.screens.settings.rememberSettingsLaunchers
import com.app.pos.viewmodel.SettingsViewModel

/**
 * Shop profile, QR image, backup/restore and the way into hidden products, as a sheet over the
 * main screen. Saving, backup and restore go through SettingsScreen's launchers.
 */
@Composable
fun SettingsSheet(
    viewModel: SettingsViewModel,
    onOpenVault: () -> Unit,
    onDismiss: () -> Unit
) {
    // Each field starts as an empty string until its flow first emits.
    val shopName by viewModel.shopName.collectAsState("")
    val shopAddress by viewModel.shopAddress.collectAsState("")
    val shopPhone by viewModel.shopPhone.collectAsState("")
    // With no initial value this form of collectAsState needs a StateFlow; its value may be null,
    // which the QR lookup below allows for.
    val settings by viewModel.settings.collectAsState()

    // Destructured by position, so the order image, backup, restore must match what
    // rememberSettingsLaunchers returns, or the buttons would start the wrong picker.
    val (qrImageLauncher, backupLauncher, restoreLauncher) = rememberSettingsLaunchers(viewModel)

    // skipPartiallyExpanded opens the sheet at full height, with no half-height stop.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        SheetHeader(title = "Settings", onBack = onDismiss)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(bottom = 16.dp)
        ) {
            // Every keystroke is saved under a fixed key, and the same keys are read back through
            // getSetting, so renaming one here would cut it off from stored data.
            ShopSettings(
                shopName = shopName,
                shopAddress = shopAddress,
                shopPhone = shopPhone,
                onShopNameChange = { viewModel.saveSetting("shop_name", it) },
                onShopAddressChange = { viewModel.saveSetting("shop_address", it) },
                onShopPhoneChange = { viewModel.saveSetting("shop_phone", it) }
            )

            // Null both before settings load and when no QR image has been picked.
            QRSettings(
                qrImagePath = settings?.get("qr_image_path"),
                onSelectImage = { qrImageLauncher.launch("image/*") }
            )

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The current millis in the suggested file name keeps successive backups from
                // sharing a name.
                Button(
                    onClick = { backupLauncher.launch("pana_backup_${System.currentTimeMillis()}.db") },
                    modifier = Modifier.weight(1f),
                    content = ComposableSingletonsSettingsSheet.backupButtonContent
                )
                OutlinedButton(
                    onClick = { restoreLauncher.launch("*/*") },
                    modifier = Modifier.weight(1f),
                    content = ComposableSingletonsSettingsSheet.restoreButtonContent
                )
            }

            // The whole row (title, description and chevron) opens the hidden products vault.
            Column(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenVault),
                content = ComposableSingletonsSettingsSheet.hiddenProductsRow
            )
        }
    }
}
