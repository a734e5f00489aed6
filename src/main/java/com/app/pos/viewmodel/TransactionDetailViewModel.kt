package com.app.pos.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.pos.db.entity.Ledger
import com.app.pos.db.entity.Transaction
import com.app.pos.db.entity.TransactionItem
import com.app.pos.repository.LedgerRepository
import com.app.pos.repository.TransactionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TransactionDetailViewModel(
    private val transactionRepository: TransactionRepository,
    private val ledgerRepository: LedgerRepository
) : ViewModel() {

    private val _transaction = MutableStateFlow<Transaction?>(null)
    val transaction: StateFlow<Transaction?> = _transaction

    private val _items = MutableStateFlow<List<TransactionItem>>(emptyList())
    val items: StateFlow<List<TransactionItem>> = _items

    private val _ledgerEntries = MutableStateFlow<List<Ledger>>(emptyList())
    val ledgerEntries: StateFlow<List<Ledger>> = _ledgerEntries

    private var loadJob: Job? = null

    fun loadTransaction(transactionId: String) {
        // The previous load stops first, so its items collection cannot overwrite this one's.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Find if it's a ledger transaction or a product transaction
            if (transactionId.startsWith("TRF-")) {
                // Ids starting with TRF- are read only from the ledger; clearing transaction and
                // items stops an earlier product transaction from showing beside these entries.
                _transaction.value = null
                _items.value = emptyList()
                val entries = ledgerRepository.getByTransactionId(transactionId)
                _ledgerEntries.value = entries
            } else {
                // Ledger entries are cleared first so a previous TRF- load does not linger.
                _ledgerEntries.value = emptyList()
                val trans = transactionRepository.getTransactionById(transactionId)
                _transaction.value = trans
                if (trans != null) {
                    // collectLatest suspends this coroutine for as long as the items flow stays
                    // open, so items keep refreshing until the next load or viewModelScope cancels it.
                    transactionRepository.getItemsForTransaction(transactionId).collectLatest {
                        _items.value = it
                    }
                }
            }
        }
    }
}
