/*
 * Implements TransactionDao with prepared statements on the transactions table. One insert adapter
 * upserts by id. Every read hands its statement to query, which maps the seven columns to
 * Transaction objects and closes the statement. The Flow reads are wrapped in createFlow on
 * transactions, so they query again after each write, while getById and getAllSync run once as
 * read-only calls.
 */
package com.app.pos.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.app.pos.db.entity.Transaction
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/** Written by hand in the shape Room generates. */
public class TransactionDao_Impl(
  __db: RoomDatabase,
) : TransactionDao {
  private val __db: RoomDatabase = __db

  /**
   * INSERT OR REPLACE means a transaction with an existing id overwrites that row.
   */
  private val __insertAdapterOfTransaction: EntityInsertAdapter<Transaction> = object : EntityInsertAdapter<Transaction>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `transactions` (`id`,`date`,`type`,`mode`,`total`,`partyName`,`partyPhone`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Transaction) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.date)
      statement.bindText(3, entity.type)
      statement.bindText(4, entity.mode)
      statement.bindDouble(5, entity.total)
      // Null party fields are bound as SQL NULL, so query reads them back as null.
      val _tmpPartyName: String? = entity.partyName
      if (_tmpPartyName == null) statement.bindNull(6) else statement.bindText(6, _tmpPartyName)
      val _tmpPartyPhone: String? = entity.partyPhone
      if (_tmpPartyPhone == null) statement.bindNull(7) else statement.bindText(7, _tmpPartyPhone)
    }
  }

  public override fun getAll(): Flow<List<Transaction>> =
      createFlow(__db, false, arrayOf("transactions")) { _connection ->
        query(_connection.prepare("SELECT * FROM transactions ORDER BY date DESC"))
      }

  /**
   * Looks up the primary key and returns null when the id has no row.
   */
  public override suspend fun getById(id: String): Transaction? =
      performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM transactions WHERE id = ?")
        _stmt.bindText(1, id)
        query(_stmt).firstOrNull()
      }

  /**
   * This is an exact match on phone, so rows with a NULL partyPhone never match.
   */
  public override fun getByPartyPhone(phone: String): Flow<List<Transaction>> =
      createFlow(__db, false, arrayOf("transactions")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM transactions WHERE partyPhone = ? ORDER BY date DESC")
        _stmt.bindText(1, phone)
        query(_stmt)
      }

  /**
   * start fills the first placeholder and end the second, in the order they appear in the SQL.
   */
  public override fun getByDateRange(start: Long, end: Long): Flow<List<Transaction>> =
      createFlow(__db, false, arrayOf("transactions")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM transactions WHERE date >= ? AND date <= ? ORDER BY date DESC")
        _stmt.bindLong(1, start)
        _stmt.bindLong(2, end)
        query(_stmt)
      }

  public override suspend fun insert(transaction: Transaction): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransaction.insert(_connection, transaction)
  }

  /**
   * ?1 is a numbered placeholder used four times, so one bindText fills every LIKE. A row matches
   * if any of the four columns contains the text. A NULL party column gives no match for that
   * column, but the others can still match. An empty query matches every row, because type and
   * mode are always bound as text.
   */
  public override fun search(query: String): Flow<List<Transaction>> =
      createFlow(__db, false, arrayOf("transactions")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM transactions WHERE partyName LIKE '%' || ?1 || '%' OR partyPhone LIKE '%' || ?1 || '%' OR type LIKE '%' || ?1 || '%' OR mode LIKE '%' || ?1 || '%' ORDER BY date DESC")
        _stmt.bindText(1, query)
        query(_stmt)
      }

  /**
   * One read-only query outside any transaction, with the same rows and order as getAll, returned
   * once.
   */
  public override suspend fun getAllSync(): List<Transaction> =
      performSuspending(__db, true, false) { _connection ->
        query(_connection.prepare("SELECT * FROM transactions ORDER BY date DESC"))
      }

  /** Reads every row of the prepared statement, then closes it. */
  private fun query(_stmt: SQLiteStatement): List<Transaction> {
    try {
      // Columns are located by name before stepping. A missing one throws, and the finally block
      // still closes the statement.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
      val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
      val _columnIndexOfPartyName: Int = getColumnIndexOrThrow(_stmt, "partyName")
      val _columnIndexOfPartyPhone: Int = getColumnIndexOrThrow(_stmt, "partyPhone")
      val _result: MutableList<Transaction> = mutableListOf()
      while (_stmt.step()) {
        // Arguments follow Transaction's constructor order; the nullable party columns are checked
        // with isNull before their text is read.
        _result.add(Transaction(
          _stmt.getText(_columnIndexOfId),
          _stmt.getLong(_columnIndexOfDate),
          _stmt.getText(_columnIndexOfType),
          _stmt.getText(_columnIndexOfMode),
          _stmt.getDouble(_columnIndexOfTotal),
          if (_stmt.isNull(_columnIndexOfPartyName)) null else _stmt.getText(_columnIndexOfPartyName),
          if (_stmt.isNull(_columnIndexOfPartyPhone)) null else _stmt.getText(_columnIndexOfPartyPhone)))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * No converters are needed: date is an integer column and the rest are text or real.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
