/*
 * Keeps the settings sheet's fixed pieces of UI as composable lambdas stored in object properties,
 * so each lambda is created once when the object initialises and the same instance is reused on
 * every recomposition. Two row-scoped lambdas each lay out an 18 dp icon, an 8 dp gap and a label.
 * The title, description and chevron lambdas fill the headline, supporting and trailing slots of a
 * single column-scoped list item.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas used by the settings sheet.
 */
object ComposableSingletonsSettingsSheet {
  /**
   * The RowScope receiver means this lambda can only be passed to a row-scoped content slot, such
   * as a button's content. The icon has a null content description, so only the label describes
   * the action.
   */
  internal val restoreButtonContent: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = Icons.Default.CloudDownload,
          contentDescription = null,
          modifier = Modifier.size(18.dp),
      )
      Spacer(modifier = Modifier.width(8.dp))
      Text("Restore", fontWeight = FontWeight.Normal)
  }

  /**
   * Same layout as restoreButtonContent with the upload icon and label, so size or spacing changes
   * need making in both to keep the buttons alike.
   */
  internal val backupButtonContent: @Composable RowScope.() -> Unit = {
      Icon(
          imageVector = Icons.Default.CloudUpload,
          contentDescription = null,
          modifier = Modifier.size(18.dp),
      )
      Spacer(modifier = Modifier.width(8.dp))
      Text("Backup", fontWeight = FontWeight.Normal)
  }

  /**
   * Fills the headline slot of hiddenProductsRow.
   */
  internal val hiddenProductsTitle: @Composable () -> Unit = {
      Text("Hidden Products", fontWeight = FontWeight.Normal)
  }

  /**
   * Fills the supporting slot, shown beneath the headline.
   */
  internal val hiddenProductsDescription: @Composable () -> Unit = {
      Text("Manage products hidden from main grid", fontWeight = FontWeight.Normal)
  }

  /**
   * The trailing slot reads chevronIcon, declared below, only when the item composes, after
   * the object has initialised every property. The transparent container lets the sheet background
   * show through.
   */
  internal val hiddenProductsRow: @Composable ColumnScope.() -> Unit = {
      ListItem(
          headlineContent = ComposableSingletonsSettingsSheet.hiddenProductsTitle,
          supportingContent = ComposableSingletonsSettingsSheet.hiddenProductsDescription,
          trailingContent = ComposableSingletonsSettingsSheet.chevronIcon,
          colors = ListItemDefaults.colors(containerColor = Color.Transparent),
      )
  }

  /**
   * Fills the trailing slot of hiddenProductsRow and has no content description.
   */
  internal val chevronIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.ChevronRight, contentDescription = null)
  }
}
