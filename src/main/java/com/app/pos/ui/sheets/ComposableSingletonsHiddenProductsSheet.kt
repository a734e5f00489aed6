package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, non-capturing composable lambdas used by the hidden products sheet.
internal object ComposableSingletonsHiddenProductsSheet {
  /**
   * Takes and ignores RowScope so the label fits a slot whose content runs in a row scope.
   */
  val unhideButtonContent: @Composable (RowScope) -> Unit = composableLambdaInstance(
    key = 2089459491,
    tracked = false,
    block = @Composable { _: RowScope ->
      Text(text = "Unhide")
    }
  ) as (@Composable (RowScope) -> Unit)
}
