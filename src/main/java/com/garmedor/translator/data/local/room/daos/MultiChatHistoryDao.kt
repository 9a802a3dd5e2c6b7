/*
 * Room DAO for the multiChatHistory table: reads all rows, adds or removes one, and clears the
 * table with a blocking call.
 */
package com.garmedor.translator.data.local.room.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.garmedor.translator.data.local.room.entities.MultiChatHistory

@Dao
interface MultiChatHistoryDao {
    @Query("SELECT * FROM multiChatHistory")
    suspend fun getAllItems(): List<MultiChatHistory>

    @Insert
    suspend fun insertItem(item: MultiChatHistory)

    @Delete
    suspend fun delete(user: MultiChatHistory)

    /**
     * Not suspend, unlike the other members, so callers must run it off the main thread.
     */
    @Query("DELETE FROM multiChatHistory")
    fun deleteAllItems()
}
