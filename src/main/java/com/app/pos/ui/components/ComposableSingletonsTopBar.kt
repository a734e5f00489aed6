/*
 * Fixed pieces of TopBar's content: the search field's placeholder and leading icon, and the icons
 * for its two buttons. Each piece is a composable lambda stored once as a field of a singleton
 * object. TopBar passes these same instances straight into the slots of OutlinedTextField and
 * IconButton instead of writing new lambdas inline.
 */
package com.app.pos.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Its fields read only MaterialTheme and fixed strings, so they draw the same way for every
 * caller.
 */
object ComposableSingletonsTopBar {
    // Search field placeholder
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(
            "Search products...",
            style = MaterialTheme.typography.bodyMedium
        )
    }

    // Search field leading icon
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Search,
            contentDescription = null
        )
    }

    /**
     * Menu button icon. Unlike the decorative search icon, it carries a description so screen
     * readers can announce it.
     */
    internal val menuIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Menu,
            contentDescription = "Menu"
        )
    }

    /**
     * Profile icon, pinned to 24dp and labelled for accessibility like the menu icon.
     */
    internal val profileIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Person,
            contentDescription = "Profile",
            modifier = Modifier.size(24.dp)
        )
    }
}
