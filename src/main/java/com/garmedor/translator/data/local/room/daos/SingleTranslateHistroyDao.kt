/*
 * Room DAO for single_translate_history: reads all rows, inserts several at once, deletes one, and
 * wipes the table.
 */
package com.garmedor.translator.data.local.room.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory

@Dao
interface SingleTranslateHistroyDao {
    @Query("SELECT * FROM single_translate_history")
    suspend fun getAll(): List<SingleTranslateHistory>

    /**
     * Rows with id 0 get new generated ids; a clash with an existing id aborts the insert.
     */
    @Insert
    suspend fun insertAll(vararg users: SingleTranslateHistory)

    @Delete
    suspend fun delete(user: SingleTranslateHistory)

    @Query("DELETE FROM single_translate_history")
    fun deleteAllItems()
}
