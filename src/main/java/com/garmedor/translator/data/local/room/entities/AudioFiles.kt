/*
 * Room row recording one audio file path, with an id that Room generates when 0 is passed.
 */
package com.garmedor.translator.data.local.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "audio_files")
data class AudioFiles(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val filePath: String
)
