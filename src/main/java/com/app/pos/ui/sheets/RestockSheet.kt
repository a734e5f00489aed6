package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContactPhone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Each label is held in one top-level value, so every read returns the same lambda instance and a
 * receiving composable can skip recomposition.
 */
private val `lambda$-1926875849`: @Composable () -> Unit = {
    Text("Add Qty", fontWeight = FontWeight.Normal)
}

private val `lambda$-704657170`: @Composable () -> Unit = {
    Text("Buy Price", fontWeight = FontWeight.Normal)
}

private val `lambda$611788413`: @Composable () -> Unit = {
    Text("Rs. ", fontWeight = FontWeight.Normal)
}

private val `lambda$-561090697`: @Composable () -> Unit = {
    Text("Party Name", fontWeight = FontWeight.Normal)
}

/**
 * Accessibility services announce this description for the icon.
 */
private val `lambda$-208356009`: @Composable () -> Unit = {
    Icon(Icons.Default.ContactPhone, "Pick Contact")
}

private val `lambda$1310487662`: @Composable () -> Unit = {
    Text("Party Phone", fontWeight = FontWeight.Normal)
}

/**
 * The RowScope receiver fits slots whose content is laid out in a row.
 */
private val `lambda$611638386`: @Composable RowScope.() -> Unit = {
    Text("Complete Restock", fontWeight = FontWeight.Normal)
}

/**
 * The getters return the stored instance instead of building a new lambda on each call.
 */
fun `getLambda$_1926875849$app`(): @Composable () -> Unit {
    return `lambda$-1926875849`
}

fun `getLambda$611638386$app`(): @Composable RowScope.() -> Unit {
    return `lambda$611638386`
}

fun `getLambda$611788413$app`(): @Composable () -> Unit {
    return `lambda$611788413`
}

fun `getLambda$_704657170$app`(): @Composable () -> Unit {
    return `lambda$-704657170`
}

fun `getLambda$_561090697$app`(): @Composable () -> Unit {
    return `lambda$-561090697`
}

fun `getLambda$1310487662$app`(): @Composable () -> Unit {
    return `lambda$1310487662`
}

fun `getLambda$_208356009$app`(): @Composable () -> Unit {
    return `lambda$-208356009`
}
