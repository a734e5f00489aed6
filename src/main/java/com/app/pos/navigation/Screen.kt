/*
 * Sealed set of navigation routes, each object holding a fixed route string.
 */
package com.app.pos.navigation

/**
 * Destinations of NavGraph. Home, History, Party, Cash and Settings are the top-level ones shown
 * in BottomNav.
 */
sealed class Screen(val route: String) {
    object Home : Screen("home")
    object History : Screen("history")
    object Party : Screen("party")
    object Cash : Screen("cash")
    object Settings : Screen("settings")

    /**
     * {productId} is a route argument placeholder that createRoute fills in, so "p1" gives
     * product_edit/p1.
     */
    object ProductEdit : Screen("product_edit/{productId}") {
        fun createRoute(productId: String) = "product_edit/$productId"
    }
}
