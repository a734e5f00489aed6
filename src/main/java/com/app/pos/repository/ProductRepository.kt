/*
 * Gives callers one object for products and product groups, with every member passing straight to
 * one of two DAOs and adding no logic of its own. Lists that can change are exposed as Flow
 * values, while single lookups and writes are suspend functions that must be called from a
 * coroutine.
 */
package com.app.pos.repository

import com.app.pos.db.dao.ProductDao
import com.app.pos.db.dao.ProductGroupDao
import com.app.pos.db.entity.Product
import com.app.pos.db.entity.ProductGroup
import kotlinx.coroutines.flow.Flow

class ProductRepository(
    private val productDao: ProductDao,
    private val productGroupDao: ProductGroupDao
) {
    /**
     * These three Flow properties are obtained once, when the repository is built, so every caller
     * shares the same Flow instance.
     */
    val allVisibleProducts: Flow<List<Product>> = productDao.getAllVisible()
    val hiddenProducts: Flow<List<Product>> = productDao.getHidden()
    val allGroups: Flow<List<ProductGroup>> = productGroupDao.getAll()

    suspend fun getById(productId: String): Product? = productDao.getById(productId)
    suspend fun insert(product: Product) { productDao.insert(product) }
    suspend fun update(product: Product) { productDao.update(product) }
    suspend fun delete(product: Product) { productDao.delete(product) }
    /**
     * Returns a new Flow on each call, so a changed query needs a fresh collection.
     */
    fun search(query: String): Flow<List<Product>> = productDao.search(query)

    suspend fun getGroupById(groupId: String): ProductGroup? = productGroupDao.getById(groupId)
    suspend fun insertGroup(group: ProductGroup) { productGroupDao.insert(group) }
    suspend fun updateGroup(group: ProductGroup) { productGroupDao.update(group) }
    suspend fun deleteGroup(group: ProductGroup) { productGroupDao.delete(group) }
}
