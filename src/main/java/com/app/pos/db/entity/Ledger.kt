/*
 * Room entity for the ledger table. An id of 0 lets Room assign a key on insert, and the amounts
 * default to 0.0 with no link to a transaction.
 */
package com.app.pos.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ledger")
data class Ledger(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val date: Long,
    val mode: String,
    val debit: Double = 0.0,
    val credit: Double = 0.0,
    val balance: Double = 0.0,
    val transactionId: String? = null
)
