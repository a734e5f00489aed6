/*
 * Room entity for transaction_items. An id of 0 lets a key be generated on insert, and
 * transactionId ties each item to a transaction row.
 */
package com.app.pos.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "transaction_items")
data class TransactionItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val transactionId: String,
    val productId: String,
    val productName: String,
    val quantity: Int,
    val price: Double
)
