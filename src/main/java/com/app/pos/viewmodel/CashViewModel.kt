/*
 * Keeps the chosen book and an optional date filter as state, and derives the rows, the whole
 * balance and the opening balance from LedgerRepository queries. A change of mode or range
 * switches the query through flatMapLatest, which drops the old one. Each derived flow runs while
 * collected and for 5 s after the last collector leaves. Until the first query result it shows its
 * initial value: an empty list, 0.0 or null.
 */
package com.app.pos.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.pos.db.entity.Ledger
import com.app.pos.repository.LedgerRepository
import com.app.pos.util.IdUtil
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The Cash and QR books. A ledger debit is money in and a credit money out, so a book's balance
 * is SUM(debit) - SUM(credit).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CashViewModel(
    private val ledgerRepository: LedgerRepository
) : ViewModel() {

    /** "Cash" or "QR", the ledger mode of the book shown. */
    private val _selectedMode = MutableStateFlow("Cash")
    val selectedMode: StateFlow<String> = _selectedMode

    /** Inclusive start and end millis, or null for every date. */
    private val _dateRange = MutableStateFlow<Pair<Long, Long>?>(null)
    val dateRange: StateFlow<Pair<Long, Long>?> = _dateRange

    /**
     * A change to either mode or range restarts this query. A null range reads the whole book;
     * otherwise it reads rows dated from range.first to range.second.
     */
    val ledgers: StateFlow<List<Ledger>> = combine(_selectedMode, _dateRange) { mode, range -> mode to range }
        .flatMapLatest { (mode, range) ->
            if (range == null) ledgerRepository.getByMode(mode)
            else ledgerRepository.getByModeAndDate(mode, range.first, range.second)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /** The whole book's balance; a book with no rows sums to null, shown as 0. */
    val balance: StateFlow<Double> = _selectedMode
        .flatMapLatest { mode -> ledgerRepository.getBalance(mode) }
        .map { it ?: 0.0 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 0.0)

    /** The balance before the date range starts, or null while no range is set. */
    val openingBalance: StateFlow<Double?> = combine(_selectedMode, _dateRange) { mode, range -> mode to range }
        .flatMapLatest { (mode, range) ->
            if (range == null) flowOf(null)
            else ledgerRepository.getBalanceBefore(mode, range.first).map { it ?: 0.0 }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * A mode with no rows gives an empty list and a balance of 0.0, since its sum is null.
     */
    fun onModeSelected(mode: String) {
        _selectedMode.value = mode
    }

    /**
     * start also goes to getBalanceBefore, which counts only earlier rows. With a Cash debit of
     * 1000 dated before start and one of 150 inside the range, opening balance is 1000 and only
     * the 150 row is listed, while balance stays 1150 because it ignores the range.
     */
    fun setDateRange(start: Long, end: Long) {
        _dateRange.value = start to end
    }

    /**
     * Also sets openingBalance back to null.
     */
    fun clearDateRange() {
        _dateRange.value = null
    }

    /**
     * Moves money between books: a credit (out) in fromMode and a debit (in) in toMode, sharing
     * one "TRF-" id and one date, so the detail sheet shows them as one transfer.
     */
    fun transfer(fromMode: String, toMode: String, amount: Double) {
        // Returns before the inserts run; screens see the transfer through the flows above.
        viewModelScope.launch {
            val transactionId = "TRF-" + IdUtil.generateId()
            val date = System.currentTimeMillis()
            // These are two separate inserts. Moving 400 from Cash to QR adds a credit of 400 to
            // Cash and a debit of 400 to QR, so balances of 1150 and 500 become 750 and 900.
            ledgerRepository.insert(Ledger(date = date, mode = fromMode, credit = amount, transactionId = transactionId))
            ledgerRepository.insert(Ledger(date = date, mode = toMode, debit = amount, transactionId = transactionId))
        }
    }
}
