/*
 * Shows a two-tab list of parties, debtors and creditors, driven entirely by the view model's
 * state. Tab clicks go to the view model, and the screen redraws from the new tab and party list
 * it emits. A tap on a row hands that party's phone to the caller.
 */
package com.app.pos.ui.screens.party

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.pos.viewmodel.PartyViewModel

@Composable
fun PartyScreen(
    viewModel: PartyViewModel,
    onPartyClick: (String) -> Unit
) {
    // Reading these state values with by makes the screen recompose whenever the view model emits
    // a new party list or tab.
    val parties by viewModel.parties.collectAsState()
    val currentTab by viewModel.currentTab.collectAsState()

    Column(modifier = Modifier.fillMaxSize()) {
        // The string "Debtors" maps to index 0, and any other value maps to index 1.
        TabRow(
            selectedTabIndex = if (currentTab == "Debtors") 0 else 1,
            divider = { HorizontalDivider() }
        ) {
            // The click only reports the choice, so the highlight moves once currentTab changes.
            Tab(
                selected = currentTab == "Debtors",
                onClick = { viewModel.onTabSelected("Debtors") },
                text = { Text("Debtors (To Receive)") }
            )
            Tab(
                selected = currentTab == "Creditors",
                onClick = { viewModel.onTabSelected("Creditors") },
                text = { Text("Creditors (To Pay)") }
            )
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 8.dp, bottom = 16.dp)
        ) {
            items(parties.size) { index ->
                val party = parties[index]
                // The phone string is the only party detail passed out of this screen.
                PartyRow(party = party, onClick = { onPartyClick(party.phone) })
            }
        }
    }
}
