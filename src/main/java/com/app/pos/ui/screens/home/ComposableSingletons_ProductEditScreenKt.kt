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
@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:property-naming")
object ComposableSingletons_ProductEditScreenKt {

    /**
     * Held as vals on an object, so each lambda is created once and shared rather than rebuilt on
     * every call.
     */
    internal val `lambda$1001449948`: @Composable () -> Unit = {
        Text("Edit Product", fontWeight = FontWeight.Normal)
    }

    /**
     * "Back" is the icon's content description, the only label screen readers get for it.
     */
    internal val `lambda$1329645179`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }

    internal val `lambda$1649283004`: @Composable () -> Unit = {
        Text("Product Name", fontWeight = FontWeight.Normal)
    }

    internal val `lambda$-1182441532`: @Composable () -> Unit = {
        Text("Category Tab", fontWeight = FontWeight.Normal)
    }

    internal val `lambda$271883749`: @Composable () -> Unit = {
        Text("Selling Price", fontWeight = FontWeight.Normal)
    }

    /**
     * The trailing space is part of the string.
     */
    internal val `lambda$-1021995722`: @Composable () -> Unit = {
        Text("Rs. ", fontWeight = FontWeight.Normal)
    }

    /**
     * RowScope receiver, so this can only be invoked as content of a Row-scoped slot. The icon
     * passes null as its description because the "Save Changes" text already labels it, and the
     * 8dp spacer separates the two.
     */
    internal val `lambda$968684454`: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Check, null)

        Spacer(Modifier.width(8.dp))

        Text("Save Changes", fontWeight = FontWeight.Normal)
    }
}
