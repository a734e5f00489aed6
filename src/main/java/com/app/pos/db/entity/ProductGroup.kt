/*
 * Room entity for product_groups, keyed by id, with an optional image.
 */
package com.app.pos.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "product_groups")
data class ProductGroup(
    @PrimaryKey val id: String,
    val name: String,
    val image: String? = null
)
