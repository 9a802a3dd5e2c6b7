/*
 * Exercises three DAO families of the database Base holds once AppTest has started the app.
 * Favourites of single translations go through a delete of the last row. Multi-translation
 * favourites and single chat history go through the shared family check, which inserts, lists
 * newest first, deletes one row and then all.
 */
package com.garmedor.translator.data.local.room

import com.garmedor.translator.AppTest
import com.garmedor.translator.Base
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite
import com.garmedor.translator.data.local.room.entities.SingleChatHistory
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test

/** The database as Base builds it at the app's start: the DAO paths that no screen test takes. */
class AppDatabaseTest : AppTest() {
    private val db: AppDatabase get() = Base.dbs

    /** Stores three rows, expects them newest first, deletes the middle one, then all. */
    private fun <T> family(
        rows: List<T>, text: (T) -> String, insert: suspend (T) -> Unit, list: suspend () -> List<T>,
        delete: suspend (T) -> Unit, deleteAll: suspend () -> Unit
    ) = runBlocking {
        // With rows hello, world, again the list must read again, world, hello; deleting stored[1]
        // removes world, leaving again then hello.
        rows.forEach { insert(it) }
        val stored = list()
        assertEquals(rows.map(text).reversed(), stored.map(text))
        delete(stored[1])
        assertEquals(listOf(text(rows[2]), text(rows[0])), list().map(text))
        // The test body runs on Robolectric's main thread, where Room refuses blocking queries, so
        // the delete-all call is moved to an IO thread.
        withContext(Dispatchers.IO) { deleteAll() }
        assertEquals(0, list().size)
    }

    private val words = listOf("hello", "world", "again")

    @Test
    fun singleTranslationFavouritesDeleteLastAndAll() {
        val favourites = db.singleFavourite()
        runBlocking {
            words.forEach { favourites.insertAll(SingleTranslateFavourite(0, "en", it, "fr", it, "d")) }
            // Deletes only the newest row, again, and returns the count 1; the remaining rows
            // still list newest first.
            assertEquals(1, withContext(Dispatchers.IO) { favourites.deleteLast() })
            assertEquals(listOf("world", "hello"), favourites.getAll().map { it.inputText })
            withContext(Dispatchers.IO) { favourites.deleteAllItems() }
            assertEquals(0, favourites.getAll().size)
        }
    }

    @Test
    fun multiTranslationFavourites() {
        val favourites = db.multiFavourite()
        family(words.map { MultiTranslateFavourite(0, "en", it, "de", "$it-de", "d") }, { it.outputText },
            { favourites.insertItem(it) }, { favourites.getAllItems() }, { favourites.delete(it) },
            { favourites.deleteAllItems() })
    }

    @Test
    fun singleChatHistory() {
        val single = db.singleChatHistory()
        // Each row holds a JSON text such as {"items":["hello"]}, which is also what the rows are
        // compared by.
        family(words.map { SingleChatHistory(0, "d", "{\"items\":[\"$it\"]}") }, { it.multipleChatHistory },
            { single.insertItem(it) }, { single.getAllItems() }, { single.delete(it) }, { single.deleteAllItems() })
    }
}
