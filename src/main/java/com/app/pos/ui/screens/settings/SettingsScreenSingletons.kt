/*
 * Holds fixed pieces of the settings screen as top-level composable lambdas: titles, icons and
 * button contents. Each val is initialized once, so every read yields the same lambda instance for
 * a caller to pass into a slot.
 */
package com.app.pos.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val settingsTitle: @Composable () -> Unit = { Text("Settings") }
val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }

val backupRestoreTitle: @Composable () -> Unit = { Text("Backup & Restore") }
/**
 * A null content description marks this tinted icon as decorative, so accessibility services skip
 * it.
 */
val cloudDoneIcon: @Composable () -> Unit = { Icon(Icons.Default.CloudDone, null, tint = MaterialTheme.colorScheme.primary) }

/**
 * The RowScope receiver fits row-based slots such as a button's content; the 8 dp spacer separates
 * the 18 dp icon from the label.
 */
val backupButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Backup, null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Backup")
}

val restoreButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Restore, null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Restore")
}

val hiddenProductsTitle: @Composable () -> Unit = { Text("Hidden Products") }
val manageHiddenDescription: @Composable () -> Unit = { Text("Manage products hidden from main grid") }

/**
 * Has no icon but keeps the RowScope receiver to fit the same slot type.
 */
val manageButtonContent: @Composable RowScope.() -> Unit = {
    Text("Manage")
}
