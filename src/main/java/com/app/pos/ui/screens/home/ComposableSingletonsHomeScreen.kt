/*
 * Supplies reusable composable slot contents for the home screen: six icon lambdas with
 * accessibility labels and four text lambdas. Each is a top-level value, so its single lambda
 * instance is created once and passed by reference wherever a slot needs it, instead of a new
 * lambda being built on each recomposition.
 */
package com.app.pos.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.LayersClear
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Screen readers announce the contentDescription strings; icons without an explicit tint take the
 * content color of their surroundings.
 */
internal val cancelIcon: @Composable () -> Unit = {
        Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Cancel"
    )
    }
internal val ungroupAllIcon: @Composable () -> Unit = {
        Icon(
        imageVector = Icons.Default.LayersClear,
        contentDescription = "Ungroup All Items"
    )
    }
internal val restockIcon: @Composable () -> Unit = {
        Icon(
        imageVector = Icons.Default.Inventory,
        contentDescription = "Restock"
    )
    }
internal val editIcon: @Composable () -> Unit = {
        Icon(
        imageVector = Icons.Default.Edit,
        contentDescription = "Edit"
    )
    }
internal val hideIcon: @Composable () -> Unit = {
        Icon(
        imageVector = Icons.Default.VisibilityOff,
        contentDescription = "Hide"
    )
    }
internal val groupIcon: @Composable () -> Unit = {
        Icon(
        imageVector = Icons.Default.Layers,
        contentDescription = "Group"
    )
    }
/**
 * The error tint is read from MaterialTheme when the lambda runs, so it follows whichever theme
 * wraps the call site.
 */
internal val deleteIcon: @Composable () -> Unit = {
        Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "Delete",
        tint = MaterialTheme.colorScheme.error
    )
    }
/**
 * FontWeight.Normal overrides any bolder weight in the style the Text inherits, so these labels
 * render at regular weight.
 */
internal val groupItemsTitle: @Composable () -> Unit = {
        Text(
        text = "Group Items",
        fontWeight = FontWeight.Normal
    )
    }
internal val groupNameLabel: @Composable () -> Unit = {
        Text(
        text = "Group Name",
        fontWeight = FontWeight.Normal
    )
    }
/**
 * The RowScope receiver lets this fit slots such as a Material3 Button's content, which is a
 * RowScope extension; it cannot be passed where a plain () -> Unit is expected.
 */
internal val createGroupButtonContent: @Composable RowScope.() -> Unit = {
        Text(
        text = "Create Group",
        fontWeight = FontWeight.Normal
    )
    }
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
        text = "Cancel",
        fontWeight = FontWeight.Normal
    )
    }
