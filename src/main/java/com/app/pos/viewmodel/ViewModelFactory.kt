/*
 * Builds each screen's ViewModel by matching the requested class and passing it the repositories
 * it needs from those given to this factory. Each repository is optional, so one factory can serve
 * a screen that supplies only the repositories its ViewModel uses. A class outside the listed ones
 * gets an IllegalArgumentException.
 */
package com.app.pos.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.app.pos.repository.BackupRepository
import com.app.pos.repository.LedgerRepository
import com.app.pos.repository.PartyRepository
import com.app.pos.repository.ProductRepository
import com.app.pos.repository.SettingsRepository
import com.app.pos.repository.TransactionRepository

/**
 * Every parameter defaults to null. A branch asserts with !! only the repositories its ViewModel
 * takes, so a missing one throws NullPointerException when that ViewModel is created, not when the
 * factory is built.
 */
class ViewModelFactory(
    private val productRepository: ProductRepository? = null,
    private val transactionRepository: TransactionRepository? = null,
    private val partyRepository: PartyRepository? = null,
    private val ledgerRepository: LedgerRepository? = null,
    private val settingsRepository: SettingsRepository? = null,
    private val backupRepository: BackupRepository? = null
) : ViewModelProvider.Factory {

    /**
     * The compiler cannot see that each cast is backed by the isAssignableFrom test of its branch,
     * hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Branches are tried from top to bottom, and the first class that modelClass can be
            // assigned to wins.
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                HomeViewModel(
                    productRepository!!,
                    transactionRepository!!,
                    partyRepository!!,
                    ledgerRepository!!,
                    settingsRepository!!
                ) as T
            }
            modelClass.isAssignableFrom(HistoryViewModel::class.java) -> {
                HistoryViewModel(transactionRepository!!) as T
            }
            modelClass.isAssignableFrom(PartyViewModel::class.java) -> {
                PartyViewModel(partyRepository!!) as T
            }
            modelClass.isAssignableFrom(CashViewModel::class.java) -> {
                CashViewModel(ledgerRepository!!) as T
            }
            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                SettingsViewModel(settingsRepository!!, backupRepository!!) as T
            }
            modelClass.isAssignableFrom(ProductEditViewModel::class.java) -> {
                ProductEditViewModel(productRepository!!) as T
            }
            modelClass.isAssignableFrom(TransactionDetailViewModel::class.java) -> {
                TransactionDetailViewModel(transactionRepository!!, ledgerRepository!!) as T
            }
            modelClass.isAssignableFrom(PartyHistoryViewModel::class.java) -> {
                PartyHistoryViewModel(partyRepository!!, transactionRepository!!, ledgerRepository!!) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
