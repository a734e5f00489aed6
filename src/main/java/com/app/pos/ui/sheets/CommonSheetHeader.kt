/*
 * Renders a full-width sheet header with a back arrow and a title in one row, and a thin divider
 * beneath them.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holds no state of its own: tapping the arrow only invokes onBack, so the caller decides what
 * going back means.
 */
@Composable
fun SheetHeader(
    title: String,
    onBack: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surfaceVariant,
        tonalElevation = 2.dp
    ) {
        // Stacks the row above the divider so the divider spans the header's full width under the
        // controls.
        Column {
            // The fixed 72.dp height keeps the header the same height whatever the title, with
            // both children centred vertically.
            Row(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .height(72.dp)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack) {
                    // The "Back" description gives screen readers a label for the icon-only
                    // button.
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back")
                }

                // The 12.dp start padding adds space between the title and the icon button.
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Normal,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(start = 12.dp)
                )

            }
            // Halving the alpha of outlineVariant makes this line fainter than that theme colour
            // at full strength.
            HorizontalDivider(
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
            )
        }
    }
}
