package com.app.pos.ui.screens.cash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Each lambda is built once in init and reused everywhere. None captures outside state, so every
 * call site shows the same fixed content.
 */
object ComposableSingletonsCashScreen {
  internal val `lambda$-1896052085`: @Composable () -> Unit

  internal val `lambda$1815315460`: @Composable () -> Unit

  internal val `lambda$-1020497939`: @Composable () -> Unit

  internal val `lambda$1585082565`: @Composable () -> Unit

  /**
   * These take RowScope as receiver, so they only fit Row-scoped slots such as button content.
   */
  internal val `lambda$1275377778`: @Composable RowScope.() -> Unit

  internal val `lambda$690606128`: @Composable RowScope.() -> Unit

  internal val `lambda$-1293149360`: @Composable RowScope.() -> Unit

  internal val `lambda$180980383`: @Composable RowScope.() -> Unit

  internal val `lambda$-234159004`: @Composable () -> Unit

  internal val `lambda$676856434`: @Composable () -> Unit

  internal val `lambda$-1540324183`: @Composable () -> Unit

  internal val `lambda$60297207`: @Composable () -> Unit

  init {
    // Renders nothing
    `lambda$-1896052085` = {
    }
    `lambda$1815315460` = {
      Text("Cash", fontWeight = FontWeight.Normal)
    }
    `lambda$-1020497939` = {
      Text("QR", fontWeight = FontWeight.Normal)
    }
    // Screen readers announce this description for the icon-only control.
    `lambda$1585082565` = {
      Icon(imageVector = Icons.Default.DateRange, contentDescription = "Filter by date")
    }
    `lambda$1275377778` = {
      Text("OK", fontWeight = FontWeight.Normal)
    }
    `lambda$690606128` = {
      Text("Cancel", fontWeight = FontWeight.Normal)
    }
    `lambda$-1293149360` = {
      Text("Transfer")
    }
    `lambda$180980383` = {
      Text("Cancel")
    }
    `lambda$-234159004` = {
      Text("Transfer Funds", fontWeight = FontWeight.Bold)
    }
    `lambda$676856434` = {
      Text("Cash to QR")
    }
    `lambda$-1540324183` = {
      Text("QR to Cash")
    }
    `lambda$60297207` = {
      Text("Amount")
    }
  }
}
