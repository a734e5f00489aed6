/*
 * Shows a bottom sheet of actions for one product and, on request, a list of tabs to move it into.
 * A single local flag switches the same sheet between the action list and the tab list. The
 * header's back action either returns to the actions or closes the sheet. Every action that
 * finishes calls its own callback and then onDismiss. "Move to Tab" only changes which list is
 * shown.
 */
package com.app.pos.ui.overlay

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Tab
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.pos.db.entity.Product
import com.app.pos.ui.sheets.SheetHeader

// ─── Product Overlay ──────────────────────────────────────────────
@Composable
fun ProductOverlay(
    product: Product,
    tabs: List<String>,
    onDismiss: () -> Unit,
    onRestock: () -> Unit,
    onEdit: () -> Unit,
    onHide: () -> Unit,
    onDelete: () -> Unit,
    onMoveToTab: (String) -> Unit
) {
    // Held with remember, so the flag resets to false whenever this composable leaves composition;
    // each newly shown overlay therefore opens on the action list.
    var showTabs by remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true makes the sheet open fully expanded instead of stopping at a
    // half-height state.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Back from the tab list returns to the actions; otherwise it closes the sheet
            SheetHeader(if (showTabs) "Select Tab" else product.name, { if (showTabs) showTabs = false else onDismiss() })
            Column(
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (!showTabs) {
                    // The trailing text shows the stock as it was when the sheet was composed, so
                    // the user sees the current level before restocking.
                    ListItem(headlineContent = { Text("Restock") }, leadingContent = { Icon(Icons.Default.Add, null) },
                        trailingContent = { Text("Current: ${product.stock}") },
                        modifier = Modifier.clickable { onRestock(); onDismiss() })
                    ListItem(headlineContent = { Text("Edit") }, leadingContent = { Icon(Icons.Default.Edit, null) },
                        modifier = Modifier.clickable { onEdit(); onDismiss() })
                    // An empty tab string is displayed as "Default", so a product with tab ""
                    // shows "Default" here.
                    ListItem(headlineContent = { Text("Move to Tab") }, leadingContent = { Icon(Icons.Default.Tab, null) },
                        trailingContent = { Text(product.tab.ifEmpty { "Default" }) },
                        modifier = Modifier.clickable { showTabs = true })
                    // The label follows the current hidden flag, but both directions call the same
                    // onHide callback and use the same icon.
                    ListItem(
                        headlineContent = { Text(if (product.hidden) "Unhide" else "Hide Product") },
                        leadingContent = { Icon(Icons.Default.VisibilityOff, null) },
                        modifier = Modifier.clickable { onHide(); onDismiss() })
                    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                    // Delete runs immediately on tap, then the sheet closes.
                    ListItem(headlineContent = { Text("Delete") }, leadingContent = { Icon(Icons.Default.Delete, null) },
                        modifier = Modifier.clickable { onDelete(); onDismiss() })
                } else {
                    // A row's radio is selected when its name equals product.tab, or when it is
                    // "Default" and product.tab is empty. If tabs has no "Default" entry, a
                    // product with an empty tab shows no selection. The radio has no onClick, so
                    // the row's clickable handles the tap. Choosing the already-selected tab still
                    // calls onMoveToTab.
                    tabs.forEach { tab ->
                        ListItem(
                            headlineContent = { Text(tab) },
                            leadingContent = {
                                RadioButton(selected = product.tab == tab || (tab == "Default" && product.tab.isEmpty()),
                                    onClick = null)
                            },
                            modifier = Modifier.clickable { onMoveToTab(tab); onDismiss() }
                        )
                    }
                }
            }
        }
    }
}
