/*
 * Reads and writes ledger rows per mode, where a balance is total debit minus total credit; the
 * Flow queries re-run whenever the ledger table changes.
 */
package com.app.pos.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.pos.db.entity.Ledger
import kotlinx.coroutines.flow.Flow

@Dao
interface LedgerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: Ledger)

    @Query("SELECT * FROM ledger WHERE mode = :mode AND date >= :startDate AND date <= :endDate ORDER BY date DESC")
    fun getByModeAndDate(mode: String, startDate: Long, endDate: Long): Flow<List<Ledger>>

    @Query("SELECT * FROM ledger WHERE mode = :mode ORDER BY date DESC")
    fun getByMode(mode: String): Flow<List<Ledger>>

    /**
     * Null, not 0, when the mode has no rows, since SUM over no rows is NULL; debits 100 and 50
     * with credit 30 give 120.
     */
    @Query("SELECT SUM(debit) - SUM(credit) FROM ledger WHERE mode = :mode")
    fun getBalance(mode: String): Flow<Double?>

    /**
     * Counts only rows strictly before date, so it gives the opening balance for a range that
     * getByModeAndDate starts at that same date.
     */
    @Query("SELECT SUM(debit) - SUM(credit) FROM ledger WHERE mode = :mode AND date < :date")
    fun getBalanceBefore(mode: String, date: Long): Flow<Double?>

    @Query("SELECT * FROM ledger WHERE transactionId = :transactionId")
    suspend fun getByTransactionId(transactionId: String): List<Ledger>
}
