/*
 * Declares access to the settings key-value table: a Flow of all rows, a lookup of one value by
 * key, and an insert that replaces the row for an existing key.
 */
package com.app.pos.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {

    @Query("SELECT * FROM settings")
    fun getAll(): Flow<List<Setting>>

    /**
     * Null when no row has this key.
     */
    @Query("SELECT value FROM settings WHERE `key` = :key")
    suspend fun getByKey(key: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(setting: Setting)
}
