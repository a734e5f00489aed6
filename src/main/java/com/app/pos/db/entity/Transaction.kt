/*
 * Room entity for transactions, keyed by a string id, with a Long date that the DAO uses for
 * ordering and range queries.
 */
package com.app.pos.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "transactions")
data class Transaction(
    @PrimaryKey val id: String,
    val date: Long,
    val type: String,
    val mode: String,
    val total: Double,
    val partyName: String? = null,
    val partyPhone: String? = null
)
