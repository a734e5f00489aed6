/*
 * Declares the reads and writes on product_groups that ProductGroupDao_Impl implements. getAll is
 * a Flow that follows changes to the table; the other calls are one-shot suspend functions.
 */
package com.app.pos.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.app.pos.db.entity.ProductGroup
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductGroupDao {

    @Query("SELECT * FROM product_groups ORDER BY name ASC")
    fun getAll(): Flow<List<ProductGroup>>

    @Query("SELECT * FROM product_groups WHERE id = :id")
    suspend fun getById(id: String): ProductGroup?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(group: ProductGroup)

    @Update
    suspend fun update(group: ProductGroup)

    @Delete
    suspend fun delete(group: ProductGroup)
}
