/*
 * Turns the repository's stored settings into a key-to-value map flow, then derives typed display
 * values from it, each with a default when the key is missing or cannot be parsed. Writes go
 * through saveSetting, which tracks one coroutine per key so that a newer save cancels a pending
 * one. Backup and restore run in viewModelScope and report success through a callback.
 */
package com.app.pos.viewmodel

import android.app.backup.BackupManager
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.pos.repository.BackupRepository
import com.app.pos.repository.SettingsRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val repository: SettingsRepository,
    private val backupRepository: BackupRepository
) : ViewModel() {

    /**
     * Holds null until the repository first emits, and stays collected for 5 seconds after the
     * last subscriber leaves. If keys repeat, associate keeps the last value.
     */
    val settings: StateFlow<Map<String, String>?> = repository.allSettings
        .map { list -> list.associate { it.key to it.value } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val saveJobs = mutableMapOf<String, Job>()
    val shopName: Flow<String?> = settings.map { it?.get("shop_name") ?: "" }
    val shopAddress: Flow<String?> = settings.map { it?.get("shop_address") ?: "" }
    val shopPhone: Flow<String?> = settings.map { it?.get("shop_phone") ?: "" }
    /**
     * A missing or non-numeric value yields 3; for example, "abc" gives 3.
     */
    val gridColumns: Flow<Int?> = settings.map { it?.get("grid_columns")?.toIntOrNull() ?: 3 }
    /**
     * toBoolean is true only for "true" in any case, so stored text such as "yes" gives false;
     * only a missing key falls back to true.
     */
    val showName: Flow<Boolean?> = settings.map { it?.get("show_name")?.toBoolean() ?: true }
    val showPrice: Flow<Boolean?> = settings.map { it?.get("show_price")?.toBoolean() ?: true }
    val showStock: Flow<Boolean?> = settings.map { it?.get("show_stock")?.toBoolean() ?: true }
    val lastBackupTime: Flow<String?> = settings.map {
        val millis = it?.get("last_backup_time")?.toLongOrNull()
        if (millis != null) {
            // Uses the device locale on each emission; a missing or non-numeric value shows
            // "Never".
            val sdf = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
            sdf.format(Date(millis))
        } else {
            "Never"
        }
    }

    fun saveSetting(key: String, value: String) {

        // Cancelling stops only a write that has not yet finished; it does not undo one that has.
        saveJobs[key]?.cancel()

        saveJobs[key] = viewModelScope.launch {
            repository.saveSetting(key, value)
        }
    }

    /**
     * On success, the time is recorded and the platform backup service is told that data changed
     * before onResult runs. A failed backup leaves last_backup_time untouched.
     */
    fun triggerBackup(context: Context, uri: Uri, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val success = backupRepository.backup(uri)
            if (success) {
                val now = System.currentTimeMillis()
                saveSetting("last_backup_time", now.toString())
                
                val backupManager = BackupManager(context)
                backupManager.dataChanged()
            }
            onResult(success)
        }
    }

    fun triggerRestore(uri: Uri, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val success = backupRepository.restore(uri)
            onResult(success)
        }
    }
}
