/*
 * Room DAO for single_chat_history: reads all rows, adds or removes one, and deletes every row
 * through a blocking call.
 */
package com.garmedor.translator.data.local.room.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.garmedor.translator.data.local.room.entities.SingleChatHistory

@Dao
interface SingleChatHistoryDao {
    @Query("SELECT * FROM single_chat_history")
    suspend fun getAllItems(): List<SingleChatHistory>

    @Insert
    suspend fun insertItem(item: SingleChatHistory)

    @Delete
    suspend fun delete(user: SingleChatHistory)

    /**
     * Blocking query; run it on a background thread.
     */
    @Query("DELETE FROM single_chat_history")
    fun deleteAllItems()
}
