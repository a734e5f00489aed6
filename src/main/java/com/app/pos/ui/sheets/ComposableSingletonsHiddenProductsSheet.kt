package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared, non-capturing composable lambdas used by the hidden products sheet.
internal object ComposableSingletonsHiddenProductsSheet {
  /**
   * Takes and ignores RowScope so the label fits a slot whose content runs in a row scope.
   */
  val unhideButtonContent: @Composable (RowScope) -> Unit = { _ ->
    Text(text = HIDDEN_PRODUCTS_SHEET_RESTORE_ACTION)
  }
}
