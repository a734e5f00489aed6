package com.app.pos.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.app.pos.db.entity.Party
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
public class PartyDao_Impl(
  __db: RoomDatabase,
) : PartyDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfParty: EntityInsertAdapter<Party>

  private val __updateAdapterOfParty: EntityDeleteOrUpdateAdapter<Party>
  init {
    this.__db = __db
    this.__insertAdapterOfParty = object : EntityInsertAdapter<Party>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `parties` (`phone`,`name`,`balance`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Party) {
        statement.bindText(1, entity.phone)
        statement.bindText(2, entity.name)
        statement.bindDouble(3, entity.balance)
      }
    }
    this.__updateAdapterOfParty = object : EntityDeleteOrUpdateAdapter<Party>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `parties` SET `phone` = ?,`name` = ?,`balance` = ? WHERE `phone` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Party) {
        statement.bindText(1, entity.phone)
        statement.bindText(2, entity.name)
        statement.bindDouble(3, entity.balance)
        statement.bindText(4, entity.phone)
      }
    }
  }

  public override suspend fun insert(party: Party): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfParty.insert(_connection, party)
  }

  public override suspend fun update(party: Party): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfParty.handle(_connection, party)
  }

  public override fun getDebtors(): Flow<List<Party>> {
    val _sql: String = "SELECT * FROM parties WHERE balance > 0"
    return createFlow(__db, false, arrayOf("parties")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _result: MutableList<Party> = mutableListOf()
        while (_stmt.step()) {
          val _item: Party
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBalance: Double
          _tmpBalance = _stmt.getDouble(_columnIndexOfBalance)
          _item = Party(_tmpPhone,_tmpName,_tmpBalance)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCreditors(): Flow<List<Party>> {
    val _sql: String = "SELECT * FROM parties WHERE balance < 0"
    return createFlow(__db, false, arrayOf("parties")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _result: MutableList<Party> = mutableListOf()
        while (_stmt.step()) {
          val _item: Party
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBalance: Double
          _tmpBalance = _stmt.getDouble(_columnIndexOfBalance)
          _item = Party(_tmpPhone,_tmpName,_tmpBalance)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByPhone(phone: String): Party? {
    val _sql: String = "SELECT * FROM parties WHERE phone = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, phone)
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _result: Party?
        if (_stmt.step()) {
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBalance: Double
          _tmpBalance = _stmt.getDouble(_columnIndexOfBalance)
          _result = Party(_tmpPhone,_tmpName,_tmpBalance)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun search(query: String): Flow<List<Party>> {
    val _sql: String = "SELECT * FROM parties WHERE name LIKE '%' || ? || '%'"
    return createFlow(__db, false, arrayOf("parties")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _result: MutableList<Party> = mutableListOf()
        while (_stmt.step()) {
          val _item: Party
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBalance: Double
          _tmpBalance = _stmt.getDouble(_columnIndexOfBalance)
          _item = Party(_tmpPhone,_tmpName,_tmpBalance)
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
