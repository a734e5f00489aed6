/*
 * Keeps one back-arrow icon lambda in an object, so every caller gets the same instance instead of
 * a new lambda on each recomposition.
 */
package com.app.pos.ui.sheets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

// Shared, non-capturing composable lambdas used by the common sheet header.
internal object ComposableSingletonsCommonSheetHeader {
  /**
   * The tint is read from MaterialTheme when the icon draws, so it follows the active color
   * scheme. The auto-mirrored vector flips in right-to-left layouts.
   */
  val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
      tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
  }
}
