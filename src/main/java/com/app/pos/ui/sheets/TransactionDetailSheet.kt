/*
 * Shows one transaction's details in a full-height modal bottom sheet. The composable collects the
 * view model's transaction, item and ledger flows as state, asks the view model to load the given
 * id, and passes the collected values to TransactionDetailContent. The content sits under a header
 * whose back action, like dismissing the sheet, calls onDismiss. Until loading finishes, the
 * content shows whatever values the flows start with.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.app.pos.ui.screens.history.TransactionDetailContent
import com.app.pos.viewmodel.TransactionDetailViewModel

@Composable
fun TransactionDetailSheet(
    transactionId: String,
    viewModel: TransactionDetailViewModel,
    onDismiss: () -> Unit,
) {
    val transaction by viewModel.transaction.collectAsState()
    val items by viewModel.items.collectAsState()
    val ledgerEntries by viewModel.ledgerEntries.collectAsState()

    // Keyed on transactionId, so the load runs on first composition and again only when the id
    // changes, not on every recomposition.
    LaunchedEffect(transactionId) { viewModel.loadTransaction(transactionId) }

    val configuration = LocalConfiguration.current
    // Keep the sheet 64dp short of the full screen height
    val maxCardHeight = (configuration.screenHeightDp.dp - 64.dp)

    // Window insets are zeroed here, so the column below handles keyboard and navigation bar space
    // itself through imePadding and navigationBarsPadding.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxCardHeight)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            SheetHeader(title = "Transaction Details", onBack = onDismiss)

            TransactionDetailContent(
                transaction = transaction,
                items = items,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .padding(horizontal = 16.dp),
                ledgers = ledgerEntries
            )
            Spacer(Modifier.height(48.dp))
            // Its height equals the navigation bar inset, which the sheet itself no longer
            // applies.
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}
