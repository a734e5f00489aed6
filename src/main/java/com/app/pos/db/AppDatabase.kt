/*
 * Declares the Room database; Room generates the DAO getters. PosApplication hands these DAOs to
 * its repositories, and the transaction and transaction-item DAOs go to both TransactionRepository
 * and ExportRepository.
 */
package com.app.pos.db

import androidx.room.RoomDatabase
import com.app.pos.db.dao.LedgerDao
import com.app.pos.db.dao.PartyDao
import com.app.pos.db.dao.ProductDao
import com.app.pos.db.dao.ProductGroupDao
import com.app.pos.db.dao.SettingsDao
import com.app.pos.db.dao.TransactionDao
import com.app.pos.db.dao.TransactionItemDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun productDao(): ProductDao
    abstract fun productGroupDao(): ProductGroupDao
    abstract fun partyDao(): PartyDao
    abstract fun transactionDao(): TransactionDao
    abstract fun transactionItemDao(): TransactionItemDao
    abstract fun ledgerDao(): LedgerDao
    abstract fun settingsDao(): SettingsDao
}
