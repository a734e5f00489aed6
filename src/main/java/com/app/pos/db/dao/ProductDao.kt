/*
 * Manages products with a hidden flag: listing and name search return only visible products sorted
 * by name, and hidden ones are read separately. The search wraps the query in %, so an empty query
 * returns every visible product.
 */
package com.app.pos.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.app.pos.db.entity.Product
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(product: Product)

    @Update
    suspend fun update(product: Product)

    @Delete
    suspend fun delete(product: Product)

    @Query("SELECT * FROM products WHERE isHidden = 0 ORDER BY name ASC")
    fun getAllVisible(): Flow<List<Product>>

    @Query("SELECT * FROM products WHERE isHidden = 1")
    fun getHidden(): Flow<List<Product>>

    /**
     * Returns null when no product has this productId.
     */
    @Query("SELECT * FROM products WHERE productId = :productId")
    suspend fun getById(productId: String): Product?

    @Query("SELECT * FROM products WHERE name LIKE '%' || :query || '%' AND isHidden = 0 ORDER BY name ASC")
    fun search(query: String): Flow<List<Product>>
}
