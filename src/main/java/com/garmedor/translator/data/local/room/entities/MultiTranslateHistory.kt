/*
 * Room stores each instance as one row of multi-language translation history, with the same
 * columns as the favourites entity.
 */
package com.garmedor.translator.data.local.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "multi_translate_history")
data class MultiTranslateHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val inputFlag: String,
    val inputSentence: String,
    val multipleLanguageHistory: String,
    val date:String
)
