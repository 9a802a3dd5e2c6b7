/*
 * Declares the Room database, with one table for each listed entity, and gives one DAO per table
 * through abstract accessors that Room implements at build time.
 */
package com.garmedor.translator.data.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garmedor.translator.data.local.room.daos.AudioDao
import com.garmedor.translator.data.local.room.daos.DictionaryDao
import com.garmedor.translator.data.local.room.daos.MultiChatHistoryDao
import com.garmedor.translator.data.local.room.daos.MultiTranslateFavDaoNew
import com.garmedor.translator.data.local.room.daos.MultiTranslateFavouriteDao
import com.garmedor.translator.data.local.room.daos.MultiTranslateHistoryDao
import com.garmedor.translator.data.local.room.daos.SingleChatHistoryDao
import com.garmedor.translator.data.local.room.daos.SingleTranslateFavouriteDao
import com.garmedor.translator.data.local.room.daos.SingleTranslateHistroyDao
import com.garmedor.translator.data.local.room.entities.AudioFiles
import com.garmedor.translator.data.local.room.entities.DictionaryList
import com.garmedor.translator.data.local.room.entities.MultiChatHistory
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavouriteNew
import com.garmedor.translator.data.local.room.entities.MultiTranslateHistory
import com.garmedor.translator.data.local.room.entities.SingleChatHistory
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory

/**
 * Changing any listed entity's columns means raising the version past 3; otherwise Room refuses to
 * open an existing database whose stored schema differs. With exportSchema set, Room writes each
 * version's schema out as JSON at build time.
 */
@Database(entities = [SingleTranslateFavourite::class,SingleTranslateHistory::class,
    MultiTranslateHistory::class,MultiTranslateFavouriteNew::class,DictionaryList::class ,
    SingleChatHistory::class, MultiChatHistory::class, MultiTranslateFavourite::class, AudioFiles::class], version = 3, exportSchema = true)
/**
 * Each accessor serves exactly one entity. For example, multiFavStrings serves
 * MultiTranslateFavouriteNew and multiFavourite serves MultiTranslateFavourite; these are two
 * separate tables, so picking the wrong accessor reads or deletes the wrong data. multiStrings
 * returns the multi-translation history DAO, not a favourites one.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun singleFavourite(): SingleTranslateFavouriteDao
    abstract fun multiStrings(): MultiTranslateHistoryDao
    abstract fun multiFavStrings(): MultiTranslateFavDaoNew
    abstract fun singleHistory(): SingleTranslateHistroyDao
    abstract fun dictionaryWords(): DictionaryDao
    abstract fun singleChatHistory(): SingleChatHistoryDao
    abstract fun multiChatHistory(): MultiChatHistoryDao
    abstract fun multiFavourite(): MultiTranslateFavouriteDao
    abstract fun audioFiles(): AudioDao
}
