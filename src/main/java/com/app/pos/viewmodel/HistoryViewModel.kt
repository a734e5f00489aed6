/*
 * Keeps the history search text as state and re-runs the matching query whenever the text changes.
 */
package com.app.pos.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.pos.db.entity.Transaction
import com.app.pos.repository.TransactionRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

class HistoryViewModel(
    private val transactionRepository: TransactionRepository
) : ViewModel() {

    /**
     * Starts empty, so the first list shown is the full history.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    /**
     * Every transaction, newest first, while the query is blank; otherwise the search results.
     * A new query cancels the previous one's collection.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val transactions: StateFlow<List<Transaction>> = _searchQuery
        .flatMapLatest { query ->
            if (query.isBlank()) transactionRepository.allTransactions
            else transactionRepository.search(query)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /**
     * A query of only spaces counts as blank and lists everything. Search matches party names
     * ignoring case ('asha' finds 'Asha') and payment modes such as 'QR'.
     */
    fun onSearchQueryChange(query: String) {
        _searchQuery.value = query
    }
}
