/*
 * Room DAO for the multiFavourite table: reads its rows highest id first, inserts or deletes one,
 * clears the table, or removes the newest row.
 */
package com.garmedor.translator.data.local.room.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite

@Dao
interface MultiTranslateFavouriteDao {
    @Query("SELECT * FROM multiFavourite ORDER BY id DESC")
    suspend fun getAllItems(): List<MultiTranslateFavourite>

    @Insert
    suspend fun insertItem(item: MultiTranslateFavourite)

    @Delete
    suspend fun delete(user: MultiTranslateFavourite)

    @Query("DELETE FROM multiFavourite")
    fun deleteAllItems()

    /**
     * The subquery picks the largest id; the result is 1 when a row was removed and 0 for an empty
     * table.
     */
    @Query("DELETE FROM multiFavourite WHERE id = (SELECT MAX(id) FROM multiFavourite)")
    fun deleteMultiFavLast(): Int
}
