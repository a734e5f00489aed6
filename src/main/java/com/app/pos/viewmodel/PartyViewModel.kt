/*
 * Supplies the party list for a two-tab screen, narrowed by a name search. parties combines the
 * repository's debtors and creditors flows with the query and tab, so a change to any of the four
 * recomputes the list. Only the exact tab string "Debtors" selects debtors; any other value shows
 * creditors.
 */
package com.app.pos.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.pos.db.entity.Party
import com.app.pos.repository.PartyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class PartyViewModel(
    private val repository: PartyRepository
) : ViewModel() {

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    private val _currentTab = MutableStateFlow("Debtors")
    val currentTab: StateFlow<String> = _currentTab

    val parties: StateFlow<List<Party>> = combine(
        repository.debtors,
        repository.creditors,
        _searchQuery,
        _currentTab
    ) { debtors, creditors, query, tab ->
        val list = if (tab == "Debtors") debtors else creditors
        // An empty query keeps the whole list; otherwise names are matched by case-insensitive
        // substring, so "ram" matches "Ramesh".
        if (query.isEmpty()) list
        else list.filter { it.name.contains(query, ignoreCase = true) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    fun onSearchQueryChange(query: String) {
        _searchQuery.value = query
    }

    fun onTabSelected(tab: String) {
        _currentTab.value = tab
    }
}
