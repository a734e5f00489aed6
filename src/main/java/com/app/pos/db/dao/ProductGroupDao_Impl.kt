/*
 * Implements ProductGroupDao with prepared statements on product_groups. bindGroup fills the id,
 * name and image placeholders for both the insert adapter and the update adapter. Each read passes
 * a prepared statement to query, which builds ProductGroup objects and always closes the
 * statement. getAll is a createFlow on product_groups, so it runs its query again after every
 * write there, while the suspend calls each run once through performSuspending.
 */
package com.app.pos.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.app.pos.db.entity.ProductGroup
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/** Written by hand in the shape Room generates. */
public class ProductGroupDao_Impl(
  __db: RoomDatabase,
) : ProductGroupDao {
  private val __db: RoomDatabase = __db

  /**
   * INSERT OR REPLACE matches the interface's REPLACE strategy, so the row of an existing id is
   * overwritten.
   */
  private val __insertAdapterOfProductGroup: EntityInsertAdapter<ProductGroup> = object : EntityInsertAdapter<ProductGroup>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `product_groups` (`id`,`name`,`image`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ProductGroup) {
      bindGroup(statement, entity)
    }
  }

  /**
   * Rows are deleted by id alone.
   */
  private val __deleteAdapterOfProductGroup: EntityDeleteOrUpdateAdapter<ProductGroup> = object : EntityDeleteOrUpdateAdapter<ProductGroup>() {
    protected override fun createQuery(): String = "DELETE FROM `product_groups` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ProductGroup) {
      statement.bindText(1, entity.id)
    }
  }

  private val __updateAdapterOfProductGroup: EntityDeleteOrUpdateAdapter<ProductGroup> = object : EntityDeleteOrUpdateAdapter<ProductGroup>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `product_groups` SET `id` = ?,`name` = ?,`image` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ProductGroup) {
      bindGroup(statement, entity)
      // Placeholder 4 is the WHERE id. Placeholder 1 holds the same id, so the key never changes,
      // and an unknown id updates no row.
      statement.bindText(4, entity.id)
    }
  }

  public override fun getAll(): Flow<List<ProductGroup>> =
      createFlow(__db, false, arrayOf("product_groups")) { _connection ->
        query(_connection.prepare("SELECT * FROM product_groups ORDER BY name ASC"))
      }

  /**
   * This runs read-only and outside a transaction; firstOrNull gives null when the id has no row.
   */
  public override suspend fun getById(id: String): ProductGroup? =
      performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM product_groups WHERE id = ?")
        _stmt.bindText(1, id)
        query(_stmt).firstOrNull()
      }

  /**
   * Each write runs in a write transaction of its own (read-only false, in-transaction true).
   */
  public override suspend fun insert(group: ProductGroup): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProductGroup.insert(_connection, group)
  }

  public override suspend fun update(group: ProductGroup): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfProductGroup.handle(_connection, group)
  }

  public override suspend fun delete(group: ProductGroup): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfProductGroup.handle(_connection, group)
  }

  /**
   * The placeholder order must match the column list id, name, image in both adapter queries. A
   * null image is bound as SQL NULL.
   */
  private fun bindGroup(statement: SQLiteStatement, entity: ProductGroup) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    val _tmpImage: String? = entity.image
    if (_tmpImage == null) statement.bindNull(3) else statement.bindText(3, _tmpImage)
  }

  /** Reads every row of the prepared statement, then closes it. */
  private fun query(_stmt: SQLiteStatement): List<ProductGroup> {
    try {
      // Columns are found by name once, so a missing column throws before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
      val _result: MutableList<ProductGroup> = mutableListOf()
      while (_stmt.step()) {
        _result.add(ProductGroup(
          _stmt.getText(_columnIndexOfId),
          _stmt.getText(_columnIndexOfName),
          if (_stmt.isNull(_columnIndexOfImage)) null else _stmt.getText(_columnIndexOfImage)))
      }
      return _result
    } finally {
      // Closing in finally releases the statement both on a normal return and when an exception is
      // thrown.
      _stmt.close()
    }
  }

  /**
   * No type converters are needed, since all three columns are text.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
