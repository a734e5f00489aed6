/*
 * Stores parties keyed by phone and splits them by the sign of their balance: positive ones are
 * debtors, negative ones are creditors, and parties at exactly zero appear in neither list.
 */
package com.app.pos.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.app.pos.db.entity.Party
import kotlinx.coroutines.flow.Flow

@Dao
interface PartyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(party: Party)

    /**
     * Finds the row by the party's own phone, so an object whose phone was changed updates no row,
     * or updates another party's row.
     */
    @Update
    suspend fun update(party: Party)

    @Query("SELECT * FROM parties WHERE balance > 0")
    fun getDebtors(): Flow<List<Party>>

    @Query("SELECT * FROM parties WHERE balance < 0")
    fun getCreditors(): Flow<List<Party>>

    @Query("SELECT * FROM parties WHERE phone = :phone")
    suspend fun getByPhone(phone: String): Party?

    @Query("SELECT * FROM parties WHERE name LIKE '%' || :query || '%'")
    fun search(query: String): Flow<List<Party>>
}
