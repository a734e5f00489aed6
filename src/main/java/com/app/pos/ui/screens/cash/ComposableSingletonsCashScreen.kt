/*
 * Holds prebuilt composable lambdas for the cash screen's fixed slots: tab labels, a date-filter
 * icon, button contents and transfer-dialog texts. The init block assigns each one once, so every
 * use shares the same lambda instance instead of building a new one on each call.
 */
package com.app.pos.ui.screens.cash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object ComposableSingletonsCashScreen {
  internal val emptyContent: @Composable () -> Unit

  internal val cashTabText: @Composable () -> Unit

  internal val qrTabText: @Composable () -> Unit

  internal val dateFilterIcon: @Composable () -> Unit

  /**
   * These lambdas take a RowScope receiver so they can be passed as button content, which
   * Material3 buttons lay out in a row; the others fit slots that take no receiver.
   */
  internal val okButtonContent: @Composable RowScope.() -> Unit

  internal val dateCancelButtonContent: @Composable RowScope.() -> Unit

  internal val transferButtonContent: @Composable RowScope.() -> Unit

  internal val transferCancelButtonContent: @Composable RowScope.() -> Unit

  internal val transferDialogTitle: @Composable () -> Unit

  internal val cashToQrText: @Composable () -> Unit

  internal val qrToCashText: @Composable () -> Unit

  internal val amountLabel: @Composable () -> Unit

  init {
    // Renders nothing
    emptyContent = {
    }
    cashTabText = {
      Text("Cash", fontWeight = FontWeight.Normal)
    }
    qrTabText = {
      Text("QR", fontWeight = FontWeight.Normal)
    }
    dateFilterIcon = {
      Icon(imageVector = Icons.Default.DateRange, contentDescription = "Filter by date")
    }
    okButtonContent = {
      Text("OK", fontWeight = FontWeight.Normal)
    }
    dateCancelButtonContent = {
      Text("Cancel", fontWeight = FontWeight.Normal)
    }
    transferButtonContent = {
      Text("Transfer")
    }
    // This has the same label as dateCancelButtonContent but passes no weight, so it uses the Text
    // default rather than FontWeight.Normal.
    transferCancelButtonContent = {
      Text("Cancel")
    }
    transferDialogTitle = {
      Text("Transfer Funds", fontWeight = FontWeight.Bold)
    }
    cashToQrText = {
      Text("Cash to QR")
    }
    qrToCashText = {
      Text("QR to Cash")
    }
    amountLabel = {
      Text("Amount")
    }
  }
}
