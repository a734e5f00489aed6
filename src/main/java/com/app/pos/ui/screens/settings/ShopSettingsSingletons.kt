/*
 * Supplies the shop detail field labels as top-level composable lambdas, each created once and
 * reused on every read.
 */
package com.app.pos.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * An explicit weight overrides whatever weight the surrounding text style supplies.
 */
val shopNameLabel: @Composable () -> Unit = {
    Text("Shop Name", fontWeight = FontWeight.Normal)
}

val shopAddressLabel: @Composable () -> Unit = {
    Text("Shop Address", fontWeight = FontWeight.Normal)
}

val shopPhoneLabel: @Composable () -> Unit = {
    Text("Shop Phone Number", fontWeight = FontWeight.Normal)
}
