/*
 * Gives callers one entry point for transactions and their line items, passing each call to one of
 * two DAOs. Queries meant to stay current return Flow. One-off reads and the insert are suspend
 * functions.
 */
package com.app.pos.repository

import com.app.pos.db.dao.TransactionDao
import com.app.pos.db.dao.TransactionItemDao
import com.app.pos.db.entity.Transaction
import com.app.pos.db.entity.TransactionItem
import kotlinx.coroutines.flow.Flow

class TransactionRepository(
    private val transactionDao: TransactionDao,
    private val transactionItemDao: TransactionItemDao
) {
    val allTransactions: Flow<List<Transaction>> = transactionDao.getAll()

    suspend fun getTransactionById(id: String): Transaction? = transactionDao.getById(id)

    fun getTransactionsByPartyPhone(phone: String): Flow<List<Transaction>> =
        transactionDao.getByPartyPhone(phone)

    /**
     * start and end are handed to the DAO unchanged, so the DAO query decides their units and
     * whether the bounds are inclusive.
     */
    fun getTransactionsByDateRange(start: Long, end: Long): Flow<List<Transaction>> =
        transactionDao.getByDateRange(start, end)

    /**
     * Writes the transaction row first, then all its items in one insertAll call. These are two
     * separate DAO calls.
     */
    suspend fun insertTransaction(transaction: Transaction, items: List<TransactionItem>) {
        transactionDao.insert(transaction)
        transactionItemDao.insertAll(items)
    }

    fun getItemsForTransaction(transactionId: String): Flow<List<TransactionItem>> =
        transactionItemDao.getItemsForTransaction(transactionId)

    /**
     * Suspends and returns the item list once, for callers that need the items now instead of a
     * Flow they would have to collect.
     */
    suspend fun getItemsForTransactionSync(transactionId: String): List<TransactionItem> =
        transactionItemDao.getItemsForTransactionSync(transactionId)

    fun search(query: String): Flow<List<Transaction>> =
        transactionDao.search(query)
}
