/*
 * A ViewModel that fronts eight Room DAOs for saved translator records: single-text and multi-text
 * translation history and favourites, single and multi chat history, recorded audio files and
 * dictionary words. Each method is a suspend delegate to one DAO, so callers must run them from a
 * coroutine. The view model holds no state beyond the DAO references. Some calls are wrapped in
 * withContext(Dispatchers.IO), while the rest run on the caller's context. Audio deletion is the
 * only multi-step path: it removes the file from disk before removing its database row.
 */
package com.garmedor.translator.ui.activity.history

import androidx.lifecycle.ViewModel
import com.garmedor.translator.data.local.room.daos.AudioDao
import com.garmedor.translator.data.local.room.daos.DictionaryDao
import com.garmedor.translator.data.local.room.daos.MultiChatHistoryDao
import com.garmedor.translator.data.local.room.daos.MultiTranslateFavDaoNew
import com.garmedor.translator.data.local.room.daos.MultiTranslateHistoryDao
import com.garmedor.translator.data.local.room.daos.SingleChatHistoryDao
import com.garmedor.translator.data.local.room.daos.SingleTranslateFavouriteDao
import com.garmedor.translator.data.local.room.daos.SingleTranslateHistroyDao
import com.garmedor.translator.data.local.room.entities.AudioFiles
import com.garmedor.translator.data.local.room.entities.DictionaryList
import com.garmedor.translator.data.local.room.entities.MultiChatHistory
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavouriteNew
import com.garmedor.translator.data.local.room.entities.MultiTranslateHistory
import com.garmedor.translator.data.local.room.entities.SingleChatHistory
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory
import com.garmedor.translator.utils.extensions.getCurrentDate
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * All eight DAOs come in through the constructor, so whatever creates this view model must supply
 * each one. myDao and myDaoFav serve single-text history and favourites.
 */
class HistoryViewModel(
    private val myDao: SingleTranslateHistroyDao,
    private val myDaoFav: SingleTranslateFavouriteDao,
    private val multiHistoryDao: MultiTranslateHistoryDao,
    private val multiFavDao: MultiTranslateFavDaoNew,
    private val audioFileDao: AudioDao,
    private val dictionaryDao: DictionaryDao,
    private val multiChatHistoryDao: MultiChatHistoryDao,
    private val singleChatHistoryDao: SingleChatHistoryDao
) : ViewModel() {

    //Single Text
    suspend fun getHistoryList() = myDao.getAll()
    suspend fun delHistoryList(item: SingleTranslateHistory) = myDao.delete(item)
    /**
     * Passes 0L as the first field and stamps the row with getCurrentDate(). A null translation is
     * stored as an empty string, so the source text still gets a history row.
     */
    suspend fun insertSingleHistory(query: String, translated: String?, inLang: String, outLang: String) =
        myDao.insertAll(SingleTranslateHistory(0L, inLang, query, outLang, translated.orEmpty(), getCurrentDate()))
    suspend fun delAllHistoryList() = withContext(Dispatchers.IO) {
        myDao.deleteAllItems()
    }
    suspend fun getFavouriteList() = myDaoFav.getAll()
    /**
     * Runs on the IO dispatcher, unlike the single-item delFavList below, which calls the DAO on
     * the caller's context.
     */
    suspend fun deleteSingleFavLast() = withContext(Dispatchers.IO) {
        myDaoFav.deleteLast()
    }
    suspend fun delFavList(item: SingleTranslateFavourite) = myDaoFav.delete(item)

    /**
     * Removes every favourite whose translation is outputText.
     */
    suspend fun deleteFavourite(outputText: String) =
        myDaoFav.getAll().filter { it.outputText == outputText }.forEach { myDaoFav.delete(it) }
    /**
     * Clears the whole single-text favourite table. The filtered deleteFavourite above instead
     * loads every row and deletes matches one call at a time.
     */
    suspend fun delAllFavourList() = withContext(Dispatchers.IO) {
        myDaoFav.deleteAllItems()
    }

    //Multi Text
    suspend fun getMultiTextHistoryList() = multiHistoryDao.getAllItems()
    suspend fun delMultiHistoryList(item: MultiTranslateHistory) = multiHistoryDao.delete(item)
    suspend fun delAllMultiTextHistoryList() = withContext(Dispatchers.IO) {
        multiHistoryDao.deleteAllItems()
    }

    suspend fun getMultiTextFavouriteList() = multiFavDao.getAllItems()
    suspend fun delFavFromList(item: MultiTranslateFavouriteNew) = multiFavDao.delete(item)

    suspend fun delAllMultiTextFavouriteList() = withContext(Dispatchers.IO) {
        multiFavDao.deleteAllItems()
    }
    suspend fun deleteMultiFavLast() = withContext(Dispatchers.IO) {
        multiFavDao.deleteFavLast()
    }

    //Multi Chat Text
    suspend fun getMultiChatHistoryList() = multiChatHistoryDao.getAllItems()
    suspend fun delMultiChatHistoryList(item: MultiChatHistory) = multiChatHistoryDao.delete(item)

    suspend fun delAllMultiChatTextHistoryList() = withContext(Dispatchers.IO) {
        multiChatHistoryDao.deleteAllItems()
    }

    //Single Chat Text
    suspend fun getSingleChatHistoryList() = singleChatHistoryDao.getAllItems()
    suspend fun delSingleChatHistoryList(item: SingleChatHistory) = singleChatHistoryDao.delete(item)

    //Delete Single Chat Text
    suspend fun delAllSingleChatTextHistoryList() = withContext(Dispatchers.IO) {
        singleChatHistoryDao.deleteAllItems()
    }

    //Audios
    suspend fun getAudioFileList() = withContext(Dispatchers.IO) {
        // Returns whatever getAllPaths yields, fetched on the IO dispatcher so the caller's thread
        // is not used for the query.
        audioFileDao.getAllPaths()
    }

    /**
     * Clears only the audio rows. Unlike delAudioFileList, it never touches the recorded files on
     * disk.
     */
    suspend fun delAllAudioFileList() = withContext(Dispatchers.IO) {
        audioFileDao.deleteAllItems()
    }

    /**
     * Deletes the file at filePath first, on the caller's dispatcher, and skips this if the file
     * is already missing. The row is then removed on IO whether or not File.delete succeeded.
     */
    suspend fun delAudioFileList(path: AudioFiles){
        val fileDelete = File(path.filePath)
        if (fileDelete.exists()) {
            fileDelete.delete()
        }
        withContext(Dispatchers.IO) {
            audioFileDao.deletePath(path)
        }
    }

    // Suspended function to get all dictionary words
    suspend fun getDictionaryHistory() = withContext(Dispatchers.IO) {
        dictionaryDao.getAllWords()
    }

    // Suspended function to delete a word
    suspend fun delDictionaryWord(word: DictionaryList) = withContext(Dispatchers.IO) {
        dictionaryDao.deleteWord(word)
    }

    /**
     * Removes every dictionary word in one DAO call, whereas delDictionaryWord removes a single
     * entry.
     */
    suspend fun delAllDictionaryList() = withContext(Dispatchers.IO) {
        dictionaryDao.deleteAllWords()
    }
}
