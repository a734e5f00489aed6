/*
 * Declares the queries on the transactions table, most of them sorted newest date first. The Flow
 * variants follow table changes, getById and getAllSync read once, and insert replaces any row
 * with the same id.
 */
package com.app.pos.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.pos.db.entity.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {

    @Query("SELECT * FROM transactions ORDER BY date DESC")
    fun getAll(): Flow<List<Transaction>>

    @Query("SELECT * FROM transactions WHERE id = :id")
    suspend fun getById(id: String): Transaction?

    @Query("SELECT * FROM transactions WHERE partyPhone = :phone ORDER BY date DESC")
    fun getByPartyPhone(phone: String): Flow<List<Transaction>>

    /**
     * Both bounds are inclusive: start 100 and end 200 include dates 100 and 200. A start greater
     * than end matches nothing.
     */
    @Query("SELECT * FROM transactions WHERE date >= :start AND date <= :end ORDER BY date DESC")
    fun getByDateRange(start: Long, end: Long): Flow<List<Transaction>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(transaction: Transaction)

    /**
     * Matches the party's name or phone, the type or the payment mode.
     */
    @Query("SELECT * FROM transactions WHERE partyName LIKE '%' || :query || '%' OR partyPhone LIKE '%' || :query || '%' OR type LIKE '%' || :query || '%' OR mode LIKE '%' || :query || '%' ORDER BY date DESC")
    fun search(query: String): Flow<List<Transaction>>

    /**
     * Runs the same query as getAll but returns a single list instead of a Flow.
     */
    @Query("SELECT * FROM transactions ORDER BY date DESC")
    suspend fun getAllSync(): List<Transaction>
}
