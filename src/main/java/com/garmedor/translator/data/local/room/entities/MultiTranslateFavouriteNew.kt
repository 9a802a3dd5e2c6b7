/*
 * Room maps each instance to one row of the favourites table for multi-language translations.
 */
package com.garmedor.translator.data.local.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "multi_translate_favourites_new")
data class MultiTranslateFavouriteNew(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val inputFlag: String,
    val inputSentence: String,
    val multipleLanguageHistory: String,
    val date: String
)
