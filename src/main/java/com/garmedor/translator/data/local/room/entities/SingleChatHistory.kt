/*
 * Room stores each instance as one chat history row, with the whole chat held in a single string
 * column.
 */
package com.garmedor.translator.data.local.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "single_chat_history")
data class SingleChatHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val date: String,
    val multipleChatHistory: String
)
