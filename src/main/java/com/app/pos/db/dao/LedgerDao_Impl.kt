package com.app.pos.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.app.pos.db.entity.Ledger
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
public class LedgerDao_Impl(
  __db: RoomDatabase,
) : LedgerDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLedger: EntityInsertAdapter<Ledger>
  init {
    this.__db = __db
    this.__insertAdapterOfLedger = object : EntityInsertAdapter<Ledger>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ledger` (`id`,`date`,`mode`,`debit`,`credit`,`balance`,`transactionId`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Ledger) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.date)
        statement.bindText(3, entity.mode)
        statement.bindDouble(4, entity.debit)
        statement.bindDouble(5, entity.credit)
        statement.bindDouble(6, entity.balance)
        val _tmpTransactionId: String? = entity.transactionId
        if (_tmpTransactionId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTransactionId)
        }
      }
    }
  }

  public override suspend fun insert(entry: Ledger): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLedger.insert(_connection, entry)
  }

  public override fun getByModeAndDate(
    mode: String,
    startDate: Long,
    endDate: Long,
  ): Flow<List<Ledger>> {
    val _sql: String = "SELECT * FROM ledger WHERE mode = ? AND date >= ? AND date <= ? ORDER BY date DESC"
    return createFlow(__db, false, arrayOf("ledger")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, mode)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startDate)
        _argIndex = 3
        _stmt.bindLong(_argIndex, endDate)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfDebit: Int = getColumnIndexOrThrow(_stmt, "debit")
        val _columnIndexOfCredit: Int = getColumnIndexOrThrow(_stmt, "credit")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transactionId")
        val _result: MutableList<Ledger> = mutableListOf()
        while (_stmt.step()) {
          val _item: Ledger
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpDebit: Double
          _tmpDebit = _stmt.getDouble(_columnIndexOfDebit)
          val _tmpCredit: Double
          _tmpCredit = _stmt.getDouble(_columnIndexOfCredit)
          val _tmpBalance: Double
          _tmpBalance = _stmt.getDouble(_columnIndexOfBalance)
          val _tmpTransactionId: String?
          if (_stmt.isNull(_columnIndexOfTransactionId)) {
            _tmpTransactionId = null
          } else {
            _tmpTransactionId = _stmt.getText(_columnIndexOfTransactionId)
          }
          _item = Ledger(_tmpId,_tmpDate,_tmpMode,_tmpDebit,_tmpCredit,_tmpBalance,_tmpTransactionId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getByMode(mode: String): Flow<List<Ledger>> {
    val _sql: String = "SELECT * FROM ledger WHERE mode = ? ORDER BY date DESC"
    return createFlow(__db, false, arrayOf("ledger")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, mode)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfDebit: Int = getColumnIndexOrThrow(_stmt, "debit")
        val _columnIndexOfCredit: Int = getColumnIndexOrThrow(_stmt, "credit")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transactionId")
        val _result: MutableList<Ledger> = mutableListOf()
        while (_stmt.step()) {
          val _item: Ledger
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpDebit: Double
          _tmpDebit = _stmt.getDouble(_columnIndexOfDebit)
          val _tmpCredit: Double
          _tmpCredit = _stmt.getDouble(_columnIndexOfCredit)
          val _tmpBalance: Double
          _tmpBalance = _stmt.getDouble(_columnIndexOfBalance)
          val _tmpTransactionId: String?
          if (_stmt.isNull(_columnIndexOfTransactionId)) {
            _tmpTransactionId = null
          } else {
            _tmpTransactionId = _stmt.getText(_columnIndexOfTransactionId)
          }
          _item = Ledger(_tmpId,_tmpDate,_tmpMode,_tmpDebit,_tmpCredit,_tmpBalance,_tmpTransactionId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getBalance(mode: String): Flow<Double?> {
    val _sql: String = "SELECT SUM(debit) - SUM(credit) FROM ledger WHERE mode = ?"
    return createFlow(__db, false, arrayOf("ledger")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, mode)
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getBalanceBefore(mode: String, date: Long): Flow<Double?> {
    val _sql: String = "SELECT SUM(debit) - SUM(credit) FROM ledger WHERE mode = ? AND date < ?"
    return createFlow(__db, false, arrayOf("ledger")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, mode)
        _argIndex = 2
        _stmt.bindLong(_argIndex, date)
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByTransactionId(transactionId: String): List<Ledger> {
    val _sql: String = "SELECT * FROM ledger WHERE transactionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, transactionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfDebit: Int = getColumnIndexOrThrow(_stmt, "debit")
        val _columnIndexOfCredit: Int = getColumnIndexOrThrow(_stmt, "credit")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfTransactionId: Int = getColumnIndexOrThrow(_stmt, "transactionId")
        val _result: MutableList<Ledger> = mutableListOf()
        while (_stmt.step()) {
          val _item: Ledger
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpDebit: Double
          _tmpDebit = _stmt.getDouble(_columnIndexOfDebit)
          val _tmpCredit: Double
          _tmpCredit = _stmt.getDouble(_columnIndexOfCredit)
          val _tmpBalance: Double
          _tmpBalance = _stmt.getDouble(_columnIndexOfBalance)
          val _tmpTransactionId: String?
          if (_stmt.isNull(_columnIndexOfTransactionId)) {
            _tmpTransactionId = null
          } else {
            _tmpTransactionId = _stmt.getText(_columnIndexOfTransactionId)
          }
          _item = Ledger(_tmpId,_tmpDate,_tmpMode,_tmpDebit,_tmpCredit,_tmpBalance,_tmpTransactionId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
