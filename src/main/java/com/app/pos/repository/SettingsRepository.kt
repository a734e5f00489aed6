/*
 * Keeps shop settings as key/value rows, giving a one-off lookup for a single key and Flow views
 * over the full list.
 */
package com.app.pos.repository

import com.app.pos.db.dao.SettingsDao
import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsRepository(private val settingsDao: SettingsDao) {
    val allSettings: Flow<List<Setting>> = settingsDao.getAll()

    suspend fun getSetting(key: String): String? = settingsDao.getByKey(key)

    suspend fun saveSetting(key: String, value: String) {
        settingsDao.insert(Setting(key, value))
    }

    /**
     * Built on allSettings and recomputed for each list it emits. Yields null when no row has the
     * key shop_name.
     */
    fun getShopName(): Flow<String?> = allSettings.map { list ->
        list.find { it.key == "shop_name" }?.value
    }

    fun getShopAddress(): Flow<String?> = allSettings.map { list ->
        list.find { it.key == "shop_address" }?.value
    }
}
