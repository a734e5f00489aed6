/*
 * Holds one prebuilt composable lambda, a transfer-arrows icon, which the initializer creates once
 * so that every caller reuses the same instance.
 */
package com.app.pos.ui.screens.cash

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.CompareArrows
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsBalanceBar {
  internal val transferIcon: @Composable () -> Unit

  init {
    // The tint is the theme's onSurface color at 70% alpha, so the icon follows the active color
    // scheme but looks muted.
    transferIcon = {
      Icon(imageVector = Icons.AutoMirrored.Filled.CompareArrows, contentDescription = "Transfer",  modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f))
    }
  }
}
