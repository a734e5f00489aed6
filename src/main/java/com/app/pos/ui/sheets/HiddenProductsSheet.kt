/*
 * Lists, in a bottom sheet, the products that HomeViewModel.hiddenProducts reports as hidden. The
 * list comes from the view model's flow. Each row's content, key and content type are built by
 * helpers that receive the current list, and the content helper also receives the view model. A
 * new list from the flow recomposes the sheet.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.pos.viewmodel.HomeViewModel

/** Label of the button that brings a hidden product back to the grid. */
const val HIDDEN_PRODUCTS_SHEET_RESTORE_ACTION = "Unhide"

/** Label shown under a hidden product marked for quick add. */
const val HIDDEN_PRODUCTS_SHEET_QUICK_ADD_CHIP_LABEL = "Quick add"

/**
 * Lists the hidden products, each with an Unhide button (HiddenProductsSheetItemContent).
 */
@Composable
fun HiddenProductsSheet(
    viewModel: HomeViewModel,
    onDismiss: () -> Unit
) {
    val hiddenProducts by viewModel.hiddenProducts.collectAsState()
    // Caps the sheet 64dp below the screen height: on an 800dp-tall screen the content can grow to
    // 736dp.
    val maxHeight = LocalConfiguration.current.screenHeightDp.dp - 64.dp
    // Rebuilt only when the list or the view model changes, so recompositions with the same list
    // reuse the same row content.
    val content = remember(hiddenProducts, viewModel) { HiddenProductsSheetItemContent(hiddenProducts, viewModel) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .navigationBarsPadding()
        ) {
            SheetHeader(title = "Hidden Products", onBack = onDismiss)
            // The message appears in addition to the list, which then has no rows.
            if (hiddenProducts.isEmpty()) {
                Text(
                    "No hidden products",
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Normal
                )
            }
            // Weight with fill = false lets the list shrink to its rows but never grow past the
            // space the header and spacer leave, so it scrolls inside the capped height.
            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f, fill = false)) {
                // Keys are built from each product's id through HiddenProductsSheetItemKey. The
                // content type helper is given HiddenProductsSheetNoContentType, which returns
                // null for any item.
                items(
                    count = hiddenProducts.size,
                    key = HiddenProductsSheetItemKey({ it.id }, hiddenProducts),
                    contentType = HiddenProductsSheetItemContentType(HiddenProductsSheetNoContentType, hiddenProducts),
                    itemContent = { index -> content(this, index) }
                )
            }
            Spacer(Modifier.height(48.dp))
        }
    }
}
