/*
 * Room DAO for the audio_files table: lists every stored file-path row, adds or removes one row,
 * or clears the table.
 */
package com.garmedor.translator.data.local.room.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.garmedor.translator.data.local.room.entities.AudioFiles

@Dao
interface AudioDao {
    /**
     * Not a suspend function, so it blocks the caller; calling it on the main thread throws unless
     * the database allows that.
     */
    @Query("SELECT * FROM audio_files")
    fun getAllPaths(): List<AudioFiles>

    @Insert
    suspend fun insertPath(path: AudioFiles): Unit


    @Delete
    suspend fun deletePath(path: AudioFiles)

    @Query("DELETE FROM audio_files")
    fun deleteAllItems()
}
