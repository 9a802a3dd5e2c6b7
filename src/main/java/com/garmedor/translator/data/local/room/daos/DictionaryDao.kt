/*
 * Room DAO for the DictionaryList table: reads all saved word rows, inserts or deletes one, or
 * empties the table.
 */
package com.garmedor.translator.data.local.room.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.garmedor.translator.data.local.room.entities.DictionaryList

@Dao
interface DictionaryDao {
    @Query("SELECT * FROM DictionaryList")
    fun getAllWords(): List<DictionaryList>

    /**
     * A plain Insert aborts if the primary key already exists; passing id 0 lets Room generate a
     * new id.
     */
    @Insert
    suspend fun insert(word: DictionaryList)

    @Delete
    suspend fun deleteWord(word: DictionaryList)

    @Query("DELETE FROM DictionaryList")
    suspend fun deleteAllWords()
}
