/*
 * Implements TransactionItemDao on transaction_items. insertAll sends the whole list through one
 * insert adapter inside a single write transaction. Both reads share query, which binds the
 * transaction id itself, maps each row to a TransactionItem and closes the statement. The Flow
 * read runs again whenever transaction_items changes.
 */
package com.app.pos.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.app.pos.db.entity.TransactionItem
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/** Written by hand in the shape Room generates. */
public class TransactionItemDao_Impl(
  __db: RoomDatabase,
) : TransactionItemDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfTransactionItem: EntityInsertAdapter<TransactionItem> = object : EntityInsertAdapter<TransactionItem>() {
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id:
    // TransactionItem(id = 0, …) gets a fresh id, while id = 7 is stored as 7. OR ABORT makes a
    // duplicate id throw.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `transaction_items` (`id`,`transactionId`,`productId`,`productName`,`quantity`,`price`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TransactionItem) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.transactionId)
      statement.bindText(3, entity.productId)
      statement.bindText(4, entity.productName)
      statement.bindLong(5, entity.quantity.toLong())
      statement.bindDouble(6, entity.price)
    }
  }

  /**
   * All items go through one transaction, so an exception on any item, such as a duplicate id,
   * leaves none of them stored. An empty list inserts nothing.
   */
  public override suspend fun insertAll(items: List<TransactionItem>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransactionItem.insert(_connection, items)
  }

  /**
   * The query runs again after any change to transaction_items, including changes to other
   * transactions' items.
   */
  public override fun getItemsForTransaction(transactionId: String): Flow<List<TransactionItem>> =
      createFlow(__db, false, arrayOf("transaction_items")) { _connection ->
        query(_connection.prepare("SELECT * FROM transaction_items WHERE transactionId = ?"), transactionId)
      }

  public override suspend fun getItemsForTransactionSync(transactionId: String): List<TransactionItem> =
      performSuspending(__db, true, false) { _connection ->
        query(_connection.prepare("SELECT * FROM transaction_items WHERE transactionId = ?"), transactionId)
      }

  /** Binds the transaction id, reads every row, then closes the statement. */
  private fun query(_stmt: SQLiteStatement, transactionId: String): List<TransactionItem> {
    try {
      // The id is bound here, so both callers pass an unbound statement.
      _stmt.bindText(1, transactionId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transactionId")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
      val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "productName")
      val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
      val _result: MutableList<TransactionItem> = mutableListOf()
      while (_stmt.step()) {
        // quantity is stored as a long and narrowed with toInt when read back.
        _result.add(TransactionItem(
          _stmt.getLong(_columnIndexOfId),
          _stmt.getText(_columnIndexOfTransactionId),
          _stmt.getText(_columnIndexOfProductId),
          _stmt.getText(_columnIndexOfProductName),
          _stmt.getLong(_columnIndexOfQuantity).toInt(),
          _stmt.getDouble(_columnIndexOfPrice)))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * No converters are needed, since every column is text, integer or real.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
