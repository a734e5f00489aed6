/*
 * Room entity for the products table. sku and quickAdd are declared in the class body, so they
 * stay out of equals, hashCode and copy and always hold null and false.
 */
package com.app.pos.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "products")
data class Product(
    @PrimaryKey val id: String,
    val name: String,
    val price: Double,
    val purchasePrice: Double = 0.0,
    val stock: Int = 0,
    val image: String? = null,
    val hidden: Boolean = false,
    val tab: String = "Default",
    val groupId: String? = null
) {
    /** Not stored: no column holds a SKU or a quick-add flag. */
    @Ignore val sku: String? = null
    @Ignore val quickAdd: Boolean = false
}
