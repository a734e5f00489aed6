/*
 * Implements SettingsDao over the settings table without a shared row mapper. getAll maps the key
 * and value columns inside its own createFlow block. getByKey reads its single selected column by
 * position. insert goes through an INSERT OR REPLACE adapter in a write transaction.
 */
package com.app.pos.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/** Written by hand in the shape Room generates. */
public class SettingsDao_Impl(
  __db: RoomDatabase,
) : SettingsDao {
  private val __db: RoomDatabase = __db

  /**
   * Replacing on conflict makes insert an upsert: writing key "a" twice leaves one row holding the
   * second value.
   */
  private val __insertAdapterOfSetting: EntityInsertAdapter<Setting> = object : EntityInsertAdapter<Setting>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `settings` (`key`,`value`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Setting) {
      statement.bindText(1, entity.key)
      statement.bindText(2, entity.value)
    }
  }

  public override fun getAll(): Flow<List<Setting>> =
      createFlow(__db, false, arrayOf("settings")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM settings")
        try {
          val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
          val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
          val _result: MutableList<Setting> = mutableListOf()
          while (_stmt.step()) {
            _result.add(Setting(_stmt.getText(_columnIndexOfKey), _stmt.getText(_columnIndexOfValue)))
          }
          // The last expression of the try block is the lambda's result, and finally still closes
          // the statement.
          _result
        } finally {
          _stmt.close()
        }
      }

  public override suspend fun getByKey(key: String): String? =
      performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT value FROM settings WHERE `key` = ?")
        try {
          _stmt.bindText(1, key)
          // Column 0 is value, the only selected column. If there is no row (step returns false)
          // or the value is NULL, the result is null; only the first row is read.
          if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null
        } finally {
          _stmt.close()
        }
      }

  public override suspend fun insert(setting: Setting): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSetting.insert(_connection, setting)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
