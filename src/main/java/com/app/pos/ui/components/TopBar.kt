/*
 * A top bar with a menu button, a rounded single-line search field and a profile button in one
 * row. The search text lives only in this composable's remembered state. Each edit updates that
 * state and is forwarded at once to the caller, so the caller gets the same text the field shows.
 * The two buttons only relay their clicks.
 */
package com.app.pos.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Menu button, search field and profile button. Every change of the search text is passed to
 * onSearchQueryChange.
 */
@Composable
fun TopBar(
    onMenuClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit
) {
    // The field is controlled: it shows this value, so the assignment in onValueChange is what
    // makes typed characters appear.
    var query by remember { mutableStateOf("") }
    // The bar leaves the screen on the edit route and comes back empty: so does the search.
    LaunchedEffect(Unit) { onSearchQueryChange(query) }

    Surface(color = MaterialTheme.colorScheme.surface) {
        // The app draws edge to edge, so the bar keeps its content below the status bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onMenuClick, content = ComposableSingletonsTopBar.menuIcon)
            // weight(1f) gives the field all the width the two buttons leave in the row.
            OutlinedTextField(
                value = query,
                onValueChange = {
                    query = it
                    onSearchQueryChange(it)
                },
                modifier = Modifier.weight(1f),
                placeholder = ComposableSingletonsTopBar.searchPlaceholder,
                leadingIcon = ComposableSingletonsTopBar.searchIcon,
                singleLine = true,
                shape = RoundedCornerShape(24.dp)
            )
            // The profile button reports through onSettingsClick; there is no separate profile
            // callback.
            IconButton(onClick = onSettingsClick, content = ComposableSingletonsTopBar.profileIcon)
        }
    }
}
