/*
 * Shows the product grid options in a card and reports each change through a callback, holding no
 * state of its own. The caller passes the stored values, which may be null, and the chips and
 * switches show them with defaults filled in. A tap only calls the matching callback, so the
 * display changes when the caller passes the new value back.
 */
package com.app.pos.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Product grid options: number of columns and which details each card shows. Null values fall
 * back to the same defaults as SettingsViewModel (3 columns, everything shown).
 */
@Composable
fun DisplaySettings(
    gridColumns: Int?,
    showName: Boolean?,
    showPrice: Boolean?,
    showStock: Boolean?,
    onGridColumnsChange: (Int) -> Unit,
    onShowNameChange: (Boolean) -> Unit,
    onShowPriceChange: (Boolean) -> Unit,
    onShowStockChange: (Boolean) -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Column(modifier = Modifier.padding(vertical = 8.dp)) {
            Text(
                "Display",
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
            Text(
                "Grid Columns",
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            // One chip for each count from 2 to 5. A null gridColumns marks chip 3 as selected,
            // and a tap reports its own count even when that chip is already selected.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                (2..5).forEach { columns ->
                    FilterChip(
                        selected = (gridColumns ?: 3) == columns,
                        onClick = { onGridColumnsChange(columns) },
                        label = { Text(columns.toString()) }
                    )
                }
            }
            // A switch shows on while its value is null, so the first toggle from that state
            // reports false.
            SwitchRow("Show Name", showName ?: true, onShowNameChange)
            SwitchRow("Show Price", showPrice ?: true, onShowPriceChange)
            SwitchRow("Show Stock", showStock ?: true, onShowStockChange)
        }
    }
}

/**
 * Shared row for the three toggles; the transparent container lets the card's colour show behind
 * the row.
 */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    ListItem(
        headlineContent = { Text(label) },
        trailingContent = { Switch(checked = checked, onCheckedChange = onCheckedChange) },
        colors = ListItemDefaults.colors(containerColor = Color.Transparent)
    )
}
