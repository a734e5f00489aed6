/*
 * Holds the Room database and one instance of each repository for the whole process; MainScreen
 * reaches them by casting applicationContext. Every property is lazy, so the database opens only
 * when the first repository is needed, and all repositories share it.
 */
package com.app.pos

import android.app.Application
import androidx.room.Room
import com.app.pos.db.AppDatabase
import com.app.pos.repository.BackupRepository
import com.app.pos.repository.ExportRepository
import com.app.pos.repository.LedgerRepository
import com.app.pos.repository.PartyRepository
import com.app.pos.repository.ProductRepository
import com.app.pos.repository.SettingsRepository
import com.app.pos.repository.TransactionRepository

class PosApplication : Application() {
    /**
     * Default synchronized lazy builds one database even under concurrent first access, and the
     * file name pos_db is where data persists between launches.
     */
    val database by lazy {
        Room.databaseBuilder(this, AppDatabase::class.java, "pos_db")
            .build()
    }

    val productRepository by lazy {
        ProductRepository(database.productDao(), database.productGroupDao())
    }

    val transactionRepository by lazy {
        TransactionRepository(database.transactionDao(), database.transactionItemDao())
    }

    val partyRepository by lazy {
        PartyRepository(database.partyDao())
    }

    val ledgerRepository by lazy {
        LedgerRepository(database.ledgerDao())
    }

    val settingsRepository by lazy {
        SettingsRepository(database.settingsDao())
    }

    val exportRepository by lazy {
        ExportRepository(this, database.transactionDao(), database.transactionItemDao())
    }

    val backupRepository by lazy {
        BackupRepository(this, database)
    }
}
