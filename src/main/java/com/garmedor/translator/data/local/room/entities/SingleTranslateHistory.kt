/*
 * Room stores each instance as one single-translation history row, using the same columns as the
 * favourites entity.
 */
package com.garmedor.translator.data.local.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "single_translate_history")
data class SingleTranslateHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val inputLang: String,
    val inputText: String,
    val outputLang: String,
    val outputText: String,
    val date: String
)
