/*
 * Passes ledger queries and inserts straight through to LedgerDao. Ledger entries are filtered by
 * mode, by a mode and date range, or by transaction id, and balances are read per mode overall or
 * before a given date.
 */
package com.app.pos.repository

import com.app.pos.db.dao.LedgerDao
import com.app.pos.db.entity.Ledger
import kotlinx.coroutines.flow.Flow

class LedgerRepository(private val ledgerDao: LedgerDao) {
    fun getByMode(mode: String): Flow<List<Ledger>> = ledgerDao.getByMode(mode)
    fun getByModeAndDate(mode: String, startDate: Long, endDate: Long): Flow<List<Ledger>> = 
        ledgerDao.getByModeAndDate(mode, startDate, endDate)
    suspend fun insert(entry: Ledger) { ledgerDao.insert(entry) }
    fun getBalance(mode: String) = ledgerDao.getBalance(mode)
    fun getBalanceBefore(mode: String, date: Long) = ledgerDao.getBalanceBefore(mode, date)
    suspend fun getByTransactionId(transactionId: String): List<Ledger> = ledgerDao.getByTransactionId(transactionId)
}
