/*
 * Holds fixed composable lambdas for the inventory movement screen: a title, a back arrow, a
 * section label and stock decrease and increase icons. Each is a val created once with the object,
 * so every read returns the same lambda instance. Theme colours and typography are read when a
 * lambda runs, not when it is created.
 */
package com.app.pos.ui.screens.inventory

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Static composable lambdas used by the inventory screen.
 */
internal object ComposableSingletonsInventoryScreen {

    /**
     * Uses the default Text style, with no typography override.
     */
    val inventoryMovementTitle: @Composable () -> Unit = {
        Text("Inventory Movement")
    }

    /**
     * The auto-mirrored arrow flips in right-to-left layouts.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }

    /**
     * Forces Normal weight over labelLarge and carries its own padding.
     */
    val adjustStockLabel: @Composable () -> Unit = {
        Text(
            "ADJUST STOCK LEVELS",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.labelLarge,
        )
    }

    /**
     * The error tint contrasts with increaseIcon's primary tint.
     */
    val decreaseIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Remove,
            contentDescription = "Decrease",
            tint = MaterialTheme.colorScheme.error,
        )
    }

    /**
     * The content description names the action for screen readers, since the icon shows no text.
     */
    val increaseIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Add,
            contentDescription = "Increase",
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
