/*
 * Room DAO for multi_translate_favourites_new: reads its rows newest-id first, adds or removes
 * one, clears the table, or drops the row with the highest id.
 */
package com.garmedor.translator.data.local.room.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavouriteNew

@Dao
interface MultiTranslateFavDaoNew {
    @Query("SELECT * FROM multi_translate_favourites_new ORDER BY id DESC")
    suspend fun getAllItems(): List<MultiTranslateFavouriteNew>

    @Insert
    suspend fun insertItem(item: MultiTranslateFavouriteNew)

    @Delete
    suspend fun delete(user: MultiTranslateFavouriteNew)

    @Query("DELETE FROM multi_translate_favourites_new")
    fun deleteAllItems()

    /**
     * Deletes the row with the largest id, normally the latest insert, and returns the number of
     * rows removed: 1, or 0 when the table is empty and MAX gives NULL.
     */
    @Query("DELETE FROM multi_translate_favourites_new WHERE id = (SELECT MAX(id) FROM multi_translate_favourites_new)")
    fun deleteFavLast(): Int
}
