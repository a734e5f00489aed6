/*
 * Provides one fixed 8 dp vertical spacer lambda. It is created once in an object and reused for
 * lazy list item slots.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared, non-capturing composable lambdas used by the inventory sheet.
internal object ComposableSingletonsInventorySheet {
  /**
   * The LazyItemScope argument is ignored. It exists only so the lambda fits an item content slot.
   */
  val itemSpacer: @Composable (LazyItemScope) -> Unit = { _ ->
    Spacer(modifier = Modifier.height(8.dp))
  }
}
