/*
 * Keeps composable icon and label lambdas as values on one object, so every caller gets the same
 * lambda instance on each recomposition instead of a new one. Icons take their tint from the
 * current theme when composed, and text lambdas come in two shapes: with a RowScope receiver or
 * with none.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Message
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// ─────────────────────────────────────────────────────────────────────────────
// PARTY HISTORY SHEET
// ─────────────────────────────────────────────────────────────────────────────
// Stateless icon and label content shared by the party history sheet.
internal object PartyHistorySheetLambdas {

    /**
     * The tint is read from MaterialTheme when composed, so it follows whatever theme wraps the
     * call site; the content description gives screen readers a label.
     */
    internal val arrowBackIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    internal val callIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Call,
            contentDescription = "Call",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    internal val messageIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Message,
            contentDescription = "Message",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The RowScope receiver matches the content slot type of Material3 buttons, so this lambda can
     * be passed there directly.
     */
    internal val settleText: @Composable RowScope.() -> Unit = {
        Text("Settle", fontWeight = FontWeight.Normal)
    }

    internal val confirmText: @Composable RowScope.() -> Unit = {
        Text("Confirm", fontWeight = FontWeight.Normal)
    }

    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel", fontWeight = FontWeight.Normal)
    }

    internal val amountText: @Composable () -> Unit = {
        Text("Amount", fontWeight = FontWeight.Normal)
    }

    /**
     * The trailing space in the literal keeps the currency mark apart from text placed right after
     * it.
     */
    internal val rsText: @Composable () -> Unit = {
        Text("Rs. ", fontWeight = FontWeight.Normal)
    }
}
