/*
 * Exposes debtor and creditor party lists as flows from PartyDao and forwards lookup by phone,
 * search, insert and update calls to it unchanged.
 */
package com.app.pos.repository

import com.app.pos.db.dao.PartyDao
import com.app.pos.db.entity.Party
import kotlinx.coroutines.flow.Flow

class PartyRepository(private val partyDao: PartyDao) {
    /**
     * Both flows are taken once when the repository is built and shared by all collectors.
     */
    val debtors: Flow<List<Party>> = partyDao.getDebtors()
    val creditors: Flow<List<Party>> = partyDao.getCreditors()

    suspend fun getByPhone(phone: String): Party? = partyDao.getByPhone(phone)
    suspend fun insert(party: Party) { partyDao.insert(party) }
    suspend fun update(party: Party) { partyDao.update(party) }
    
    fun search(query: String): Flow<List<Party>> = partyDao.search(query)
}
