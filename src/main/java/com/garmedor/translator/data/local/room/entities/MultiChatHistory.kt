/*
 * Room row for one multi-language chat entry: the input text and its flag, the combined
 * translations, and a date string.
 */
package com.garmedor.translator.data.local.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "multiChatHistory")
data class MultiChatHistory(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val inputFlag: String,
    val inputSentence: String,
    val multipleLanguageHistory: String,
    val date: String
)
