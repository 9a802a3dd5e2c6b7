/*
 * Room DAO for multi_translate_history: reads every row, inserts or deletes one, and clears the
 * table with a blocking query.
 */
package com.garmedor.translator.data.local.room.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.garmedor.translator.data.local.room.entities.MultiTranslateHistory

@Dao
interface MultiTranslateHistoryDao {
    /**
     * There is no ORDER BY, so SQL leaves the row order unspecified; sort in the caller if order
     * matters.
     */
    @Query("SELECT * FROM multi_translate_history")
    suspend fun getAllItems(): List<MultiTranslateHistory>

    @Insert
    suspend fun insertItem(item: MultiTranslateHistory)

    @Delete
    suspend fun delete(user: MultiTranslateHistory)

    @Query("DELETE FROM multi_translate_history")
    fun deleteAllItems()
}
