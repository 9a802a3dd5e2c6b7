/*
 * Room row for a saved multi-translation favourite: the source language and text, the target
 * language and text, and a date string.
 */
package com.garmedor.translator.data.local.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "multiFavourite")
data class MultiTranslateFavourite(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val inputLang: String,
    val inputText: String,
    val outputLang: String,
    val outputText: String,
    val date: String
)
