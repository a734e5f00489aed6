/*
 * Room entity for parties, keyed by phone, so there is one row per phone number.
 */
package com.app.pos.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "parties")
data class Party(
    @PrimaryKey val phone: String,
    val name: String,
    val balance: Double
)
