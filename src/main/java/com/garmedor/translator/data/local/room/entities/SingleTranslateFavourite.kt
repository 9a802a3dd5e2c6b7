/*
 * Room stores each instance as one saved single translation: the source and target language, and
 * the text in each.
 */
package com.garmedor.translator.data.local.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at its default of 0 lets Room generate a new key on insert.
 */
@Entity(tableName = "single_translate_favourites")
data class SingleTranslateFavourite(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val inputLang: String,
    val inputText: String,
    val outputLang: String,
    val outputText: String,
    val date:String
)
