/*
 * Exports the app database to a uri the user picks and loads such a file back. Both paths run on
 * the IO dispatcher and stage the data in a file under the cache directory, which finally deletes
 * on every outcome. backup has SQLite write a copy with VACUUM INTO and streams it out. restore
 * copies the file in, reads every listed table into memory with readRows, then swaps those rows
 * into the live database inside one Room transaction.
 */
package com.app.pos.repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.app.pos.db.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupRepository(
    private val context: Context,
    private val database: AppDatabase
) {
    /**
     * These are the tables restore clears and refills. If a listed table is missing from the
     * backup, the read throws, so restore returns false before touching the live database.
     */
    private val tables = listOf("products", "product_groups", "transactions", "transaction_items", "parties", "ledger", "settings")

    /**
     * Writes a consistent copy of the whole database (VACUUM INTO a cache file) to the uri.
     * Returns false, never throws, when anything fails.
     */
    suspend fun backup(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        val copy = File(context.cacheDir, "backup_${System.currentTimeMillis()}.db")
        try {
            // The path is passed as a bind argument, and SQLite writes the whole database into
            // that new file.
            database.openHelper.writableDatabase.execSQL("VACUUM INTO ?", arrayOf<Any>(copy.absolutePath))
            // A null stream returns false, and finally still deletes the copy.
            val out = context.contentResolver.openOutputStream(uri) ?: return@withContext false
            out.use { stream -> copy.inputStream().use { it.copyTo(stream) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            copy.delete()
        }
    }

    /**
     * Reads every table of the backup at uri first, then replaces the rows of the running
     * database with them in one transaction, so open screens refresh and the database stays
     * open. A file that is not such a backup changes nothing and gives false.
     */
    suspend fun restore(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        val copy = File(context.cacheDir, "restore_${System.currentTimeMillis()}.db")
        try {
            val input = context.contentResolver.openInputStream(uri) ?: return@withContext false
            input.use { stream -> copy.outputStream().use { stream.copyTo(it) } }
            // The backup is opened read-only and closed by use before the transaction starts, so
            // all of its rows are in memory first.
            val rows = SQLiteDatabase.openDatabase(copy.absolutePath, null, SQLiteDatabase.OPEN_READONLY).use { backup ->
                tables.associateWith { table -> backup.rawQuery("SELECT * FROM `$table`", null).use(::readRows) }
            }
            // runInTransaction makes the deletes and inserts atomic, so an exception rolls every
            // table back to its earlier rows.
            database.runInTransaction {
                val db = database.openHelper.writableDatabase
                for ((table, values) in rows) {
                    // Because each table is cleared first, rows that exist only in the running
                    // database are gone afterwards. CONFLICT_REPLACE then matters only for
                    // duplicate keys inside the backup itself.
                    db.delete(table, null, null)
                    values.forEach { db.insert(table, SQLiteDatabase.CONFLICT_REPLACE, it) }
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            copy.delete()
        }
    }

    /**
     * Copies each cell by its stored SQLite type, so integers stay Long, reals stay Double, blobs
     * stay bytes and NULL stays null, while text falls to the else branch. Values are keyed by
     * column name, so the backup's column order does not need to match.
     */
    private fun readRows(cursor: Cursor): List<ContentValues> {
        val rows = mutableListOf<ContentValues>()
        while (cursor.moveToNext()) {
            rows += ContentValues().apply {
                for (i in 0 until cursor.columnCount) {
                    val column = cursor.getColumnName(i)
                    when (cursor.getType(i)) {
                        Cursor.FIELD_TYPE_NULL -> putNull(column)
                        Cursor.FIELD_TYPE_INTEGER -> put(column, cursor.getLong(i))
                        Cursor.FIELD_TYPE_FLOAT -> put(column, cursor.getDouble(i))
                        Cursor.FIELD_TYPE_BLOB -> put(column, cursor.getBlob(i))
                        else -> put(column, cursor.getString(i))
                    }
                }
            }
        }
        return rows
    }
}
