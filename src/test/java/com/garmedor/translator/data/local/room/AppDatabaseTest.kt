package com.garmedor.translator.data.local.room

import com.garmedor.translator.AppTest
import com.garmedor.translator.Base
import com.garmedor.translator.data.local.room.entities.AudioFiles
import com.garmedor.translator.data.local.room.entities.DictionaryList
import com.garmedor.translator.data.local.room.entities.MultiChatHistory
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavouriteNew
import com.garmedor.translator.data.local.room.entities.MultiTranslateHistory
import com.garmedor.translator.data.local.room.entities.SingleChatHistory
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test

/** The database as Base builds it at the app's start. */
class AppDatabaseTest : AppTest() {
    private val db: AppDatabase get() = Base.dbs

    /** Stores three rows, expects them newest first, deletes the middle one, then all. */
    private fun <T> family(
        rows: List<T>, text: (T) -> String, insert: suspend (T) -> Unit, list: suspend () -> List<T>,
        delete: suspend (T) -> Unit, deleteAll: suspend () -> Unit
    ) = runBlocking {
        rows.forEach { insert(it) }
        val stored = list()
        assertEquals(rows.map(text).reversed(), stored.map(text))
        delete(stored[1])
        assertEquals(listOf(text(rows[2]), text(rows[0])), list().map(text))
        withContext(Dispatchers.IO) { deleteAll() }
        assertEquals(0, list().size)
    }

    private val words = listOf("hello", "world", "again")

    @Test
    fun singleTranslationHistoryAndFavourites() {
        val history = db.singleHistory()
        family(words.map { SingleTranslateHistory(0, "en", it, "es", "$it-es", "2026-12-17") }, { it.inputText },
            { history.insertAll(it) }, { history.getAll() }, { history.delete(it) }, { history.deleteAllItems() })
        val favourites = db.singleFavourite()
        family(words.map { SingleTranslateFavourite(0, "en", it, "fr", "$it-fr", "2026-12-17") }, { it.outputText },
            { favourites.insertAll(it) }, { favourites.getAll() }, { favourites.delete(it) }, { favourites.deleteAllItems() })
        runBlocking {
            words.forEach { favourites.insertAll(SingleTranslateFavourite(0, "en", it, "fr", it, "d")) }
            assertEquals(1, withContext(Dispatchers.IO) { favourites.deleteLast() })
            assertEquals(listOf("world", "hello"), favourites.getAll().map { it.inputText })
        }
    }

    @Test
    fun multiTranslationHistoryAndFavourites() {
        val history = db.multiStrings()
        family(words.map { MultiTranslateHistory(0, "en", it, "[\"es\",\"fr\"]", "d") }, { it.inputSentence },
            { history.insertItem(it) }, { history.getAllItems() }, { history.delete(it) }, { history.deleteAllItems() })
        val favouritesNew = db.multiFavStrings()
        family(words.map { MultiTranslateFavouriteNew(0, "en", it, "[]", "d") }, { it.inputSentence },
            { favouritesNew.insertItem(it) }, { favouritesNew.getAllItems() }, { favouritesNew.delete(it) },
            { favouritesNew.deleteAllItems() })
        val favourites = db.multiFavourite()
        family(words.map { MultiTranslateFavourite(0, "en", it, "de", "$it-de", "d") }, { it.outputText },
            { favourites.insertItem(it) }, { favourites.getAllItems() }, { favourites.delete(it) },
            { favourites.deleteAllItems() })
    }

    @Test
    fun chatHistories() {
        val single = db.singleChatHistory()
        family(words.map { SingleChatHistory(0, "d", "{\"items\":[\"$it\"]}") }, { it.multipleChatHistory },
            { single.insertItem(it) }, { single.getAllItems() }, { single.delete(it) }, { single.deleteAllItems() })
        val group = db.multiChatHistory()
        family(words.map { MultiChatHistory(0, "en", it, "[]", "d") }, { it.inputSentence },
            { group.insertItem(it) }, { group.getAllItems() }, { group.delete(it) }, { group.deleteAllItems() })
    }

    @Test
    fun audioFilesAndDictionaryWords() {
        val audio = db.audioFiles()
        family(words.map { AudioFiles(0, "/files/$it.mp3") }, { it.filePath }, { audio.insertPath(it) },
            { withContext(Dispatchers.IO) { audio.getAllPaths() } }, { audio.deletePath(it) }, { audio.deleteAllItems() })
        val dictionary = db.dictionaryWords()
        family(words.map { DictionaryList(0, it) }, { it.words }, { dictionary.insert(it) },
            { withContext(Dispatchers.IO) { dictionary.getAllWords() } }, { dictionary.deleteWord(it) },
            { dictionary.deleteAllWords() })
    }
}
