/*
 * Room row holding saved words; with no tableName given, the table is named DictionaryList.
 */
package com.garmedor.translator.data.local.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DictionaryList(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val words: String
)
