/*
 * Renders one row of a lazy list of hidden products, with the product's name, an optional SKU
 * line, a quick-add label and a restore button, followed by a divider. The class holds the product
 * list and the view model. The lazy list calls invoke with a row index, and that index selects the
 * product shown. Tapping restore passes that product to the view model's unhideProduct.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.app.pos.db.entity.Product
import com.app.pos.viewmodel.HomeViewModel

class HiddenProductsSheetItemContent(
    private val items: List<Product>,
    private val viewModel: HomeViewModel,
) {

     @Composable
         operator fun invoke(
            scope: LazyItemScope,
            index: Int,
    ) {
            // The index must lie in 0 until items.size, or the list lookup throws
            // IndexOutOfBoundsException, so items must match the list the lazy list was given.
            val product = items[index]
            ListItem(
                headlineContent = {
                    Column(modifier = Modifier.padding(vertical = 2.dp)) {
                        Text(product.name)
                        // The second line appears only when sku is non-null and non-empty, so a
                        // null or "" SKU leaves just the name.
                        product.sku?.takeIf { it.isNotEmpty() }?.let { sku ->
                            Text(
                                sku,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                modifier = Modifier.padding(top = 2.dp),
                            )
                        }
                    }
                },
                supportingContent = {
                    if (product.quickAdd) {
                        // Products with quickAdd set get a small label in the primary colour under
                        // the name.
                        Text(
                            HIDDEN_PRODUCTS_SHEET_QUICK_ADD_CHIP_LABEL,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.primary,
                        )
                    } else {
                        // A zero-size spacer puts nothing visible in the supporting slot for
                        // products without quickAdd.
                        Spacer(Modifier.size(0.dp))
                    }
                },
                trailingContent = {
                    // Restore callback is kept across recompositions until the view model or product changes
                    val restoreClick: () -> Unit = remember(viewModel, product) {
                        {
                            // Clears the hidden flag on this product.
                            viewModel.unhideProduct(product)
                        }
                    }
                    TextButton(onClick = restoreClick) {
                        Text(HIDDEN_PRODUCTS_SHEET_RESTORE_ACTION)
                    }
                },
            )
            // A divider follows each row, including the last one.
            HorizontalDivider()
        }

}
