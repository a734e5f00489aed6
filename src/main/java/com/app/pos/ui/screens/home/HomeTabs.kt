/*
 * Shows a scrollable row of named tabs followed by a trailing add tab, and opens dialogs for
 * renaming and adding tabs. Selection, rename and add requests go to the caller's callbacks, and
 * this composable keeps only which dialog is open and its draft text. A long press on any tab
 * except "Default" opens the rename dialog, and tapping the trailing tab opens the add dialog.
 */
package com.app.pos.ui.screens.home

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun HomeTabs(
    tabs: List<String>,
    selectedTab: String,
    onTabSelected: (String) -> Unit,
    onRenameTab: (String, String) -> Unit,
    onAddTab: (String) -> Unit
) {
    // Holds the name of the tab being renamed; when it is non-null the rename dialog is shown, and
    // null hides it.
    var renameTab by remember { mutableStateOf<String?>(null) }
    var showAddDialog by remember { mutableStateOf(false) }
    var renameText by remember { mutableStateOf("") }

    // indexOf gives -1 when selectedTab is not in the list, so it is raised to 0 and the first tab
    // shows as selected; with an empty list, index 0 is the add tab.
    ScrollableTabRow(
        selectedTabIndex = tabs.indexOf(selectedTab).coerceAtLeast(0),
        modifier = Modifier.fillMaxWidth(),
        edgePadding = 16.dp,
        divider = {},
        tabs = {
            tabs.forEach { tab ->
                Tab(
                    selected = selectedTab == tab,
                    onClick = { onTabSelected(tab) }, // normal click
                    modifier = Modifier.combinedClickable(
                        onClick = { onTabSelected(tab) }, // select tab
                        onLongClick = {
                            if (tab != "Default") { // 🔒 don’t rename Default
                                // Keeps the original name so the confirm handler can tell the
                                // caller which tab to rename.
                                renameTab = tab
                                // Fills the field with the current name, so the user edits it
                                // rather than starting from an empty field.
                                renameText = tab
                            }
                        }
                    ),
                    content = { Text(tab, modifier = Modifier.padding(16.dp) , style = MaterialTheme.typography.titleSmall) }
                )
            }
            // Add button tab
            Tab(
                selected = false,
                onClick = { showAddDialog = true },
                content = {}
            )
        }
    )

    // Rename dialog
    if (renameTab != null) {
        // Confirm passes the old name and the edited text to onRenameTab, then closes the dialog;
        // dismissing closes it without a callback.
        AlertDialog(
            onDismissRequest = { renameTab = null },
            confirmButton = {
                TextButton(onClick = {
                    onRenameTab(renameTab!!, renameText)
                    renameTab = null
                }) { }
            },
            dismissButton = {
                TextButton(onClick = { renameTab = null }) { }
            },
            title = { },
            text = {
                OutlinedTextField(
                    value = renameText,
                    onValueChange = { renameText = it },
                    label = { },
                    singleLine = true
                )
            }
        )
    }

    // Add tab dialog
    if (showAddDialog) {
        // This state is remembered only while the dialog is in composition, so each time the
        // dialog opens the field starts empty.
        var newTabName by remember { mutableStateOf("") }
        // Confirm skips onAddTab for blank or whitespace-only names but closes the dialog in every
        // case.
        AlertDialog(
            onDismissRequest = { showAddDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    if (newTabName.isNotBlank()) onAddTab(newTabName)
                    showAddDialog = false
                }) { }
            },
            dismissButton = {
                TextButton(onClick = { showAddDialog = false }) { }
            },
            title = { },
            text = {
                OutlinedTextField(
                    value = newTabName,
                    onValueChange = { newTabName = it },
                    label = { },
                    singleLine = true
                )
            }
        )
    }
}
