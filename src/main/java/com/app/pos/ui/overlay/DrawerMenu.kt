/*
 * Builds the drawer sheet: a title, a divider and five rows, each a label with an icon that calls
 * its own callback when tapped. DrawerMenu only lays out the rows and hands each click to the
 * caller; closing the drawer or navigating is left to those callbacks. DrawerItem gives every row
 * the same padding, and it passes no description for the icon because the label names the row.
 */
package com.app.pos.ui.overlay

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Content of MainScreen's navigation drawer. No item is ever shown as selected.
 */
@Composable
fun DrawerMenu(
    onInventoryClicked: () -> Unit,
    onInfoClicked: () -> Unit,
    onDownloadClicked: () -> Unit,
    onSettingsClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    ModalDrawerSheet {
        Text(
            "Pana POS",
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(24.dp)
        )
        HorizontalDivider()
        // Rows appear in this order from top to bottom, so reordering these calls reorders the
        // drawer.
        DrawerItem("Inventory", Icons.Default.Inventory, onInventoryClicked)
        DrawerItem("About", Icons.Default.Info, onInfoClicked)
        DrawerItem("Download CSV", Icons.Default.Download, onDownloadClicked)
        DrawerItem("Settings", Icons.Default.Settings, onSettingsClicked)
        DrawerItem("Back", Icons.AutoMirrored.Filled.ArrowBack, onBackClicked)
    }
}

/**
 * Shared by all five rows, so a padding change here applies to every row.
 */
@Composable
private fun DrawerItem(label: String, icon: ImageVector, onClick: () -> Unit) {
    NavigationDrawerItem(
        label = { Text(label) },
        icon = { Icon(icon, contentDescription = null) },
        selected = false,
        onClick = onClick,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp)
    )
}
