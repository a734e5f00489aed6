/*
 * Shows one party's details and transaction history, and records payments made to or received from
 * that party. loadPartyData reads the party by phone once, then keeps collecting that phone's
 * transactions into transactions. settleAmount relies on that loaded party. It writes a
 * transaction with no line items, then a ledger entry, then adjusts the stored balance, then
 * re-reads the party.
 */
package com.app.pos.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.pos.db.entity.Ledger
import com.app.pos.db.entity.Party
import com.app.pos.db.entity.Transaction
import com.app.pos.repository.LedgerRepository
import com.app.pos.repository.PartyRepository
import com.app.pos.repository.TransactionRepository
import com.app.pos.util.IdUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class PartyHistoryViewModel(
    private val partyRepository: PartyRepository,
    private val transactionRepository: TransactionRepository,
    private val ledgerRepository: LedgerRepository
) : ViewModel() {

    private val _party = MutableStateFlow<Party?>(null)
    val party: StateFlow<Party?> = _party

    private val _transactions = MutableStateFlow<List<Transaction>>(emptyList())
    val transactions: StateFlow<List<Transaction>> = _transactions

    /**
     * Holds the running collection so that each new load cancels the previous one; otherwise two
     * phones' lists could alternate in _transactions.
     */
    private var loadJob: Job? = null
    /**
     * Serializes the read-modify-write of the balance across overlapping settleAmount coroutines,
     * which otherwise could both read the same old balance.
     */
    private val balanceLock = Mutex()

    /**
     * Collection lasts until the next load or the ViewModel's end, so transactions inserted by
     * settleAmount reach transactions without reloading.
     */
    fun loadPartyData(phone: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The party is read once rather than observed, so it changes only here or at the
            // refresh at the end of settleAmount.
            _party.value = partyRepository.getByPhone(phone)
            transactionRepository.getTransactionsByPartyPhone(phone).collectLatest {
                _transactions.value = it
            }
        }
    }

    fun settleAmount(amount: Double, mode: String, isReceive: Boolean) {
        // Settling before loadPartyData has found a party returns without writing anything.
        val currentParty = _party.value ?: return
        viewModelScope.launch {
            // One id serves as the transaction id and as the ledger's transactionId, linking
            // both records, which also share one timestamp.
            val transactionId = IdUtil.generateId()
            val timestamp = System.currentTimeMillis()
            
            // 1. Create Transaction Record
            val transaction = Transaction(
                id = transactionId,
                date = timestamp,
                type = if (isReceive) "Payment Received" else "Payment Sent",
                mode = mode,
                total = amount,
                partyName = currentParty.name,
                partyPhone = currentParty.phone
            )
            transactionRepository.insertTransaction(transaction, emptyList())
            
            // 2. Create Ledger Entry
            val ledger = if (isReceive) {
                // A receipt is booked as a debit and a sent payment as a credit, both for the full
                // amount.
                Ledger(
                    date = timestamp,
                    mode = mode,
                    debit = amount,
                    transactionId = transactionId
                )
            } else {
                Ledger(
                    date = timestamp,
                    mode = mode,
                    credit = amount,
                    transactionId = transactionId
                )
            }
            ledgerRepository.insert(ledger)
            
            // 3. Update Party Balance, from the stored row under a lock so that settlements made
            // in quick succession each count.
            balanceLock.withLock {
                // Falls back to the in-memory party if no row is stored for that phone.
                val stored = partyRepository.getByPhone(currentParty.phone) ?: currentParty
                // For example, with a balance of 500, receiving 200 leaves 300, while sending 200
                // makes it 700.
                if (isReceive) {
                    partyRepository.update(stored.copy(balance = stored.balance - amount))
                } else {
                    partyRepository.update(stored.copy(balance = stored.balance + amount))
                }
            }
            
            // 4. Refresh
            _party.value = partyRepository.getByPhone(currentParty.phone)
        }
    }
}
