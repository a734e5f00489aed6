/*
 * Builds the settings screen, which reads each stored setting from the view model as Compose state
 * and lays out the shop, QR image, display, backup and restore, and hidden-items sections in one
 * scrolling column. Every edit goes back through saveSetting as a string key with a string value,
 * and the screen redraws from whatever the flows emit next. Picking a QR image, a backup
 * destination or a restore source passes the chosen Uri to the view model. Backup and restore
 * report success or failure with a Toast. Leaving the screen is left to the two callbacks the
 * caller passes in.
 */
package com.app.pos.ui.screens.settings

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.pos.util.ImageUtil
import com.app.pos.viewmodel.SettingsViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    onNavigateToHidden: () -> Unit,
    onBack: () -> Unit
) {
    // Until each flow emits, these initial values are shown, so the first frame has empty shop
    // fields, three columns, all three flags on and "Never" as the last backup time.
    val shopName by viewModel.shopName.collectAsState("")
    val shopAddress by viewModel.shopAddress.collectAsState("")
    val shopPhone by viewModel.shopPhone.collectAsState("")
    
    val gridColumns by viewModel.gridColumns.collectAsState(3)
    val showName by viewModel.showName.collectAsState(true)
    val showPrice by viewModel.showPrice.collectAsState(true)
    val showStock by viewModel.showStock.collectAsState(true)
    val lastBackupTime by viewModel.lastBackupTime.collectAsState("Never")
    // collectAsState is called here without an initial value, so settings starts from the flow's
    // current value. It may be null, which is why the lookup below uses a safe call.
    val settings by viewModel.settings.collectAsState()

    // The destructuring depends on the Triple's order. Swapping positions there would wire the QR,
    // Backup and Restore buttons to the wrong pickers.
    val (qrImageLauncher, backupLauncher, restoreLauncher) = rememberSettingsLaunchers(viewModel)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Settings", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 32.dp)
        ) {
            // Each change callback saves at once, so the stored value follows every keystroke. The
            // field then shows the value the matching flow emits back.
            ShopSettings(
                shopName = shopName,
                shopAddress = shopAddress,
                shopPhone = shopPhone,
                onShopNameChange = { viewModel.saveSetting("shop_name", it) },
                onShopAddressChange = { viewModel.saveSetting("shop_address", it) },
                onShopPhoneChange = { viewModel.saveSetting("shop_phone", it) }
            )

            // This is null both before settings has loaded and when no image path has been saved
            // yet. QRSettings receives that null as it stands.
            val qrImagePath = settings?.get("qr_image_path")
            QRSettings(
                qrImagePath = qrImagePath,
                onSelectImage = { qrImageLauncher.launch("image/*") }
            )

            // All four display values are saved as text, so a column count of 4 is stored as "4"
            // and a toggle as "true" or "false". Whatever reads these keys must parse them back.
            DisplaySettings(
                gridColumns = gridColumns,
                showName = showName,
                showPrice = showPrice,
                showStock = showStock,
                onGridColumnsChange = { viewModel.saveSetting("grid_columns", it.toString()) },
                onShowNameChange = { viewModel.saveSetting("show_name", it.toString()) },
                onShowPriceChange = { viewModel.saveSetting("show_price", it.toString()) },
                onShowStockChange = { viewModel.saveSetting("show_stock", it.toString()) }
            )

            Card(
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            ) {
                Column(modifier = Modifier.padding(8.dp)) {
                    ListItem(
                        headlineContent = { Text("Backup & Restore", fontWeight = FontWeight.Bold) },
                        supportingContent = { 
                            Text("Last backup: $lastBackupTime\nManual backup saves a copy of your database.") 
                        },
                        leadingContent = { Icon(Icons.Default.Backup, null) }
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // For CreateDocument, the launch argument is the suggested file name. The
                        // epoch milliseconds give each press a distinct default, such as
                        // pana_backup_1700000000000.db, which the user can still rename in the
                        // system picker.
                        Button(
                            onClick = { backupLauncher.launch("pana_backup_${System.currentTimeMillis()}.db") },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text("Backup Now")
                        }
                        OutlinedButton(
                            onClick = { restoreLauncher.launch("*/*") },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text("Restore")
                        }
                    }
                }
            }

            Card(
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            ) {
                // Hidden items are only reached through navigation here. This screen does not load
                // or show them itself.
                ListItem(
                    headlineContent = { Text("Hidden Items", fontWeight = FontWeight.Bold) },
                    supportingContent = { Text("View and restore items hidden from catalog") },
                    modifier = Modifier.padding(8.dp),
                    trailingContent = {
                        TextButton(onClick = onNavigateToHidden) {
                            Text("View")
                        }
                    }
                )
            }
        }
    }
}

/**
 * The pickers behind the QR image, Backup and Restore buttons, shared by SettingsScreen and
 * SettingsSheet: QR image, backup and restore, in that order.
 */
@Composable
fun rememberSettingsLaunchers(
    viewModel: SettingsViewModel
): Triple<ManagedActivityResultLauncher<String, Uri?>, ManagedActivityResultLauncher<String, Uri?>, ManagedActivityResultLauncher<String, Uri?>> {
    // The context is captured during composition and used later inside the result callbacks for
    // saving images, running the backup and showing Toasts.
    val context = LocalContext.current

    // When the user cancels a picker, it returns a null Uri, and the let blocks below then do
    // nothing.
    val qrImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // A null path means the image was not saved. In that case no setting is written and no
            // message is shown, so the previously stored QR path stays in place.
            val path = ImageUtil.scaleAndSaveImage(context, it)
            if (path != null) {
                viewModel.saveSetting("qr_image_path", path)
            }
        }
    }

    // The octet-stream type asks the system to create a generic binary file at the location the
    // user picks.
    val backupLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/octet-stream")
    ) { uri: Uri? ->
        uri?.let {
            // Backup gets the context as well as the destination Uri, while restore below gets
            // only the source Uri. Both report through a Boolean callback that picks the Toast
            // text.
            viewModel.triggerBackup(context, it) { success ->
                if (success) Toast.makeText(context, "Backup successful", Toast.LENGTH_SHORT).show()
                else Toast.makeText(context, "Backup failed", Toast.LENGTH_SHORT).show()
            }
        }
    }

    val restoreLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            viewModel.triggerRestore(it) { success ->
                if (success) Toast.makeText(context, "Restore successful", Toast.LENGTH_SHORT).show()
                else Toast.makeText(context, "Restore failed", Toast.LENGTH_SHORT).show()
            }
        }
    }

    return Triple(qrImageLauncher, backupLauncher, restoreLauncher)
}
