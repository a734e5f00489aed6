/*
 * Fixed slot content for the product edit screen: the title, the back icon, three field labels,
 * the currency prefix and the save button's row. All text uses FontWeight.Normal, and no lambda
 * reads state or takes parameters.
 */
package com.app.pos.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the product edit screen.
object ComposableSingletonsProductEditScreen {

    /**
     * Held as vals on an object, so each lambda is created once and shared rather than rebuilt on
     * every call.
     */
    internal val editProductTitle: @Composable () -> Unit = {
        Text("Edit Product", fontWeight = FontWeight.Normal)
    }

    /**
     * "Back" is the icon's content description, the only label screen readers get for it.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }

    /**
     * These label lambdas take no arguments, so a wording change goes here rather than at the
     * place the label is used.
     */
    internal val productNameLabel: @Composable () -> Unit = {
        Text("Product Name", fontWeight = FontWeight.Normal)
    }

    internal val categoryTabLabel: @Composable () -> Unit = {
        Text("Category Tab", fontWeight = FontWeight.Normal)
    }

    /**
     * The label carries no unit; the currency is shown separately by rsPrefix.
     */
    internal val sellingPriceLabel: @Composable () -> Unit = {
        Text("Selling Price", fontWeight = FontWeight.Normal)
    }

    /**
     * The trailing space is part of the string.
     */
    internal val rsPrefix: @Composable () -> Unit = {
        Text("Rs. ", fontWeight = FontWeight.Normal)
    }

    /**
     * RowScope receiver, so this can only be invoked as content of a Row-scoped slot. The icon
     * passes null as its description because the "Save Changes" text already labels it, and the
     * 8dp spacer separates the two.
     */
    internal val saveButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Check, null)

        Spacer(Modifier.width(8.dp))

        Text("Save Changes", fontWeight = FontWeight.Normal)
    }
}
