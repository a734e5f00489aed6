/*
 * Declares inserting a transaction's line items in one call and reading them back by
 * transactionId, either as a Flow or as a one-shot list.
 */
package com.app.pos.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.app.pos.db.entity.TransactionItem
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionItemDao {

    /**
     * No conflict strategy is given, so a duplicate id aborts the insert.
     */
    @Insert
    suspend fun insertAll(items: List<TransactionItem>)

    @Query("SELECT * FROM transaction_items WHERE transactionId = :transactionId")
    fun getItemsForTransaction(transactionId: String): Flow<List<TransactionItem>>

    @Query("SELECT * FROM transaction_items WHERE transactionId = :transactionId")
    suspend fun getItemsForTransactionSync(transactionId: String): List<TransactionItem>
}
