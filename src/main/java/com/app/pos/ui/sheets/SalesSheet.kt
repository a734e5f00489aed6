package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Each piece of content is held once at top level, so callers always get the same instance.
 */
private val `lambda$-1714259025`: @Composable () -> Unit = {
    Text("Total Amount", fontWeight = FontWeight.Normal)
}

private val `lambda$192730942`: @Composable () -> Unit = {
    Text("Rs. ", fontWeight = FontWeight.Normal)
}

private val `lambda$-507533289`: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowForward, "Proceed")
}

/**
 * A null description means accessibility services skip this icon, and 20dp is smaller than the
 * 24dp Material default.
 */
private val `lambda$1469577683`: @Composable () -> Unit = {
    Icon(Icons.Default.Remove, null, Modifier.size(20.dp))
}

/**
 * The LazyItemScope receiver lets this 8dp gap be emitted as an item of a lazy list.
 */
private val `lambda$-1185593137`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
}

fun `getLambda$192730942$app`(): @Composable () -> Unit {
    return `lambda$192730942`
}

fun `getLambda$_1714259025$app`(): @Composable () -> Unit {
    return `lambda$-1714259025`
}

fun `getLambda$_507533289$app`(): @Composable () -> Unit {
    return `lambda$-507533289`
}

fun `getLambda$1469577683$app`(): @Composable () -> Unit {
    return `lambda$1469577683`
}

fun `getLambda$_1185593137$app`(): @Composable LazyItemScope.() -> Unit {
    return `lambda$-1185593137`
}
