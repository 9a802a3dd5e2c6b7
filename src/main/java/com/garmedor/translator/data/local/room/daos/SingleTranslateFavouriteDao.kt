/*
 * Room DAO for single_translate_favourites: reads all rows, inserts any number at once, deletes
 * one, clears the table, or removes the row with the highest id.
 */
package com.garmedor.translator.data.local.room.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite

@Dao
interface SingleTranslateFavouriteDao {
    @Query("SELECT * FROM single_translate_favourites")
    suspend fun getAll(): List<SingleTranslateFavourite>

    /**
     * The vararg lets one call insert zero or more rows together; passing none inserts nothing.
     */
    @Insert
    suspend fun insertAll(vararg users: SingleTranslateFavourite)

    @Delete
    suspend fun delete(user: SingleTranslateFavourite)

    @Query("DELETE FROM single_translate_favourites")
    fun deleteAllItems()

    /**
     * Returns 1 when the highest-id row was removed and 0 when the table held no rows.
     */
    @Query("DELETE FROM single_translate_favourites WHERE id = (SELECT MAX(id) FROM single_translate_favourites)")
    fun deleteLast(): Int
}
