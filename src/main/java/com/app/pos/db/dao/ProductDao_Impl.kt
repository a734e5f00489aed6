/*
 * Implements ProductDao with prepared SQLite statements on the products table. The three write
 * adapters share bindProduct for the nine column placeholders, and each write runs through
 * performSuspending inside its own write transaction. Each read prepares a statement, binds any
 * argument and passes it to query, which turns every row into a Product and closes the statement.
 * The list reads are wrapped in createFlow on products, so each collector gets a fresh list after
 * any change to that table.
 */
package com.app.pos.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.app.pos.db.entity.Product
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Written by hand in the shape Room generates. The interface's @Query texts name the columns
 * isHidden and productId; the table's columns are hidden and id, which the SQL here uses.
 */
public class ProductDao_Impl(
  __db: RoomDatabase,
) : ProductDao {
  private val __db: RoomDatabase = __db

  /**
   * INSERT OR REPLACE means a product whose id already has a row replaces that row instead of
   * failing.
   */
  private val __insertAdapterOfProduct: EntityInsertAdapter<Product> = object : EntityInsertAdapter<Product>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `products` (`id`,`name`,`price`,`purchasePrice`,`stock`,`image`,`hidden`,`tab`,`groupId`) VALUES (?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Product) {
      bindProduct(statement, entity)
    }
  }

  /**
   * The row is chosen by id alone; the other fields of the passed product play no part in the
   * delete.
   */
  private val __deleteAdapterOfProduct: EntityDeleteOrUpdateAdapter<Product> = object : EntityDeleteOrUpdateAdapter<Product>() {
    protected override fun createQuery(): String = "DELETE FROM `products` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Product) {
      statement.bindText(1, entity.id)
    }
  }

  private val __updateAdapterOfProduct: EntityDeleteOrUpdateAdapter<Product> = object : EntityDeleteOrUpdateAdapter<Product>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `products` SET `id` = ?,`name` = ?,`price` = ?,`purchasePrice` = ?,`stock` = ?,`image` = ?,`hidden` = ?,`tab` = ?,`groupId` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Product) {
      bindProduct(statement, entity)
      // Placeholder 10 is the WHERE id. It is the same id bound to placeholder 1, so the row keeps
      // its key, and an id with no row updates nothing.
      statement.bindText(10, entity.id)
    }
  }

  /**
   * The arguments are read-only false and in-transaction true, so each write runs in a write
   * transaction of its own.
   */
  public override suspend fun insert(product: Product): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProduct.insert(_connection, product)
  }

  public override suspend fun update(product: Product): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfProduct.handle(_connection, product)
  }

  public override suspend fun delete(product: Product): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfProduct.handle(_connection, product)
  }

  /**
   * Only rows stored with hidden 0 are returned, sorted by name, and the list is emitted again
   * after each change to products.
   */
  public override fun getAllVisible(): Flow<List<Product>> =
      createFlow(__db, false, arrayOf("products")) { _connection ->
        query(_connection.prepare("SELECT * FROM products WHERE hidden = 0 ORDER BY name ASC"))
      }

  /**
   * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
   */
  public override fun getHidden(): Flow<List<Product>> =
      createFlow(__db, false, arrayOf("products")) { _connection ->
        query(_connection.prepare("SELECT * FROM products WHERE hidden = 1"))
      }

  /**
   * This runs read-only and outside a transaction. Because id is the primary key, at most one row
   * matches, and firstOrNull gives null when none does.
   */
  public override suspend fun getById(productId: String): Product? =
      performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM products WHERE id = ?")
        _stmt.bindText(1, productId)
        query(_stmt).firstOrNull()
      }

  /**
   * Substring match on the names of visible products: query "cola" matches "Coca-Cola", since
   * SQLite's LIKE ignores ASCII case by default. An empty query becomes '%%', which matches every
   * visible product.
   */
  public override fun search(query: String): Flow<List<Product>> =
      createFlow(__db, false, arrayOf("products")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM products WHERE name LIKE '%' || ? || '%' AND hidden = 0 ORDER BY name ASC")
        _stmt.bindText(1, query)
        query(_stmt)
      }

  /**
   * Fills placeholders 1 to 9 in the column order of the INSERT and UPDATE texts, and both
   * adapters rely on that order. A null image or groupId is bound as SQL NULL, and hidden is
   * stored as 1 or 0.
   */
  private fun bindProduct(statement: SQLiteStatement, entity: Product) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindDouble(3, entity.price)
    statement.bindDouble(4, entity.purchasePrice)
    // stock is widened to Long here and narrowed back with toInt in query.
    statement.bindLong(5, entity.stock.toLong())
    val _tmpImage: String? = entity.image
    if (_tmpImage == null) statement.bindNull(6) else statement.bindText(6, _tmpImage)
    statement.bindLong(7, if (entity.hidden) 1L else 0L)
    statement.bindText(8, entity.tab)
    val _tmpGroupId: String? = entity.groupId
    if (_tmpGroupId == null) statement.bindNull(9) else statement.bindText(9, _tmpGroupId)
  }

  /** Reads every row of the prepared statement, then closes it. */
  private fun query(_stmt: SQLiteStatement): List<Product> {
    try {
      // Column indices are looked up by name once, before the loop, so the column order of SELECT
      // * doesn't matter. A missing column throws.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
      val _columnIndexOfPurchasePrice: Int = getColumnIndexOrThrow(_stmt, "purchasePrice")
      val _columnIndexOfStock: Int = getColumnIndexOrThrow(_stmt, "stock")
      val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
      val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "hidden")
      val _columnIndexOfTab: Int = getColumnIndexOrThrow(_stmt, "tab")
      val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
      val _result: MutableList<Product> = mutableListOf()
      // step returns false once the rows run out, so an empty result gives an empty list.
      while (_stmt.step()) {
        // Arguments follow Product's constructor order. hidden reads as true for any nonzero
        // value. stock keeps only the low 32 bits of the stored long, so 4294967297 becomes 1.
        _result.add(Product(
          _stmt.getText(_columnIndexOfId),
          _stmt.getText(_columnIndexOfName),
          _stmt.getDouble(_columnIndexOfPrice),
          _stmt.getDouble(_columnIndexOfPurchasePrice),
          _stmt.getLong(_columnIndexOfStock).toInt(),
          if (_stmt.isNull(_columnIndexOfImage)) null else _stmt.getText(_columnIndexOfImage),
          _stmt.getLong(_columnIndexOfHidden) != 0L,
          _stmt.getText(_columnIndexOfTab),
          if (_stmt.isNull(_columnIndexOfGroupId)) null else _stmt.getText(_columnIndexOfGroupId)))
      }
      return _result
    } finally {
      // This runs whether mapping returns or throws, so the statement is closed on every path.
      _stmt.close()
    }
  }

  /**
   * The list is empty because every column maps to a String, a Double, or an Int or Boolean held
   * as a long, so no type converters are needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
