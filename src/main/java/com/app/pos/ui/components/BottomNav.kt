/*
 * Draws the bottom navigation bar for the five top-level screens and moves between them.
 */
package com.app.pos.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.app.pos.navigation.Screen

/**
 * One item per top-level destination. Switching keeps a single copy of each destination on the
 * back stack and restores its saved state.
 */
@Composable
fun BottomNav(navController: NavHostController) {
    // Holds the route, label and icon for each item; the order here is the order on the bar.
    val items = listOf(
        Triple(Screen.Home, "Home", Icons.Default.Home),
        Triple(Screen.History, "History", Icons.Default.History),
        Triple(Screen.Party, "Party", Icons.Default.People),
        Triple(Screen.Cash, "Cash", Icons.Default.AccountBalanceWallet),
        Triple(Screen.Settings, "Settings", Icons.Default.Settings)
    )
    // Reading this state makes the bar recompose whenever the back stack changes.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination

    NavigationBar {
        // An item is selected when its route matches the current destination or any graph that
        // contains it, found through hierarchy. Before any entry exists, no item is selected.
        items.forEach { (screen, label, icon) ->
            NavigationBarItem(
                selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true,
                onClick = {
                    navController.navigate(screen.route) {
                        // Pops everything above the start destination and saves the state of what
                        // it pops. With Home then History on the stack, tapping Party leaves Home
                        // and Party; tapping History later restores its saved state.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        // Tapping the item that is already on top does not push a second copy.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(icon, contentDescription = null) },
                label = { Text(label) }
            )
        }
    }
}
