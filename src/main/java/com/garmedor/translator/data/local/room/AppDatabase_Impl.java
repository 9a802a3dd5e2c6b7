/*
 * Defines the app's SQLite schema for Room and hands out one data-access object per table.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens the
 * nine tables, and it records an identity hash in room_master_table that the helper compares on
 * every open. createInvalidationTracker lists the same nine tables so observers are told when rows
 * change. The DAO accessors build each implementation on first use and cache it in a volatile
 * field, so every caller shares one instance per database. clearAllTables empties every table in
 * one transaction and must run off the main thread.
 */
package com.garmedor.translator.data.local.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garmedor.translator.data.local.room.daos.AudioDao;
import com.garmedor.translator.data.local.room.daos.AudioDao_Impl;
import com.garmedor.translator.data.local.room.daos.DictionaryDao;
import com.garmedor.translator.data.local.room.daos.DictionaryDao_Impl;
import com.garmedor.translator.data.local.room.daos.MultiChatHistoryDao;
import com.garmedor.translator.data.local.room.daos.MultiChatHistoryDao_Impl;
import com.garmedor.translator.data.local.room.daos.MultiTranslateFavDaoNew;
import com.garmedor.translator.data.local.room.daos.MultiTranslateFavDaoNew_Impl;
import com.garmedor.translator.data.local.room.daos.MultiTranslateFavouriteDao;
import com.garmedor.translator.data.local.room.daos.MultiTranslateFavouriteDao_Impl;
import com.garmedor.translator.data.local.room.daos.MultiTranslateHistoryDao;
import com.garmedor.translator.data.local.room.daos.MultiTranslateHistoryDao_Impl;
import com.garmedor.translator.data.local.room.daos.SingleChatHistoryDao;
import com.garmedor.translator.data.local.room.daos.SingleChatHistoryDao_Impl;
import com.garmedor.translator.data.local.room.daos.SingleTranslateFavouriteDao;
import com.garmedor.translator.data.local.room.daos.SingleTranslateFavouriteDao_Impl;
import com.garmedor.translator.data.local.room.daos.SingleTranslateHistroyDao;
import com.garmedor.translator.data.local.room.daos.SingleTranslateHistroyDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database for AppDatabase; each of its nine tables appears in several places below
 * (create, drop, validate, invalidation tracking, clear), so adding or renaming a table means
 * editing all of them together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO for single_translation_history, read without a lock on the fast path; volatile
  // makes a fully built instance visible to other threads once it is assigned.
  private volatile SingleTranslateHistroyDao _singleTranslateHistroyDao;

  // Cached DAO for single_translation_favourite, filled lazily by singleFavourite under the
  // instance lock.
  private volatile SingleTranslateFavouriteDao _singleTranslateFavouriteDao;

  // Cached DAO for multiple_favourite_table, filled lazily by multiFavourite.
  private volatile MultiTranslateFavouriteDao _multiTranslateFavouriteDao;

  // Cached DAO for multiple_history_table, filled lazily by multiStrings.
  private volatile MultiTranslateHistoryDao _multiTranslateHistoryDao;

  // Cached DAO for multiple_favourite_table_new, filled lazily by multiFavStrings.
  private volatile MultiTranslateFavDaoNew _multiTranslateFavDaoNew;

  // Cached DAO for audio_table, filled lazily by audioFiles.
  private volatile AudioDao _audioDao;

  // Cached DAO for the words table, filled lazily by dictionaryWords.
  private volatile DictionaryDao _dictionaryDao;

  // Cached DAO for multipleChatHistoryTable, filled lazily by multiChatHistory.
  private volatile MultiChatHistoryDao _multiChatHistoryDao;

  // Cached DAO for singleChatHistoryTable, filled lazily by singleChatHistory.
  private volatile SingleChatHistoryDao _singleChatHistoryDao;

  // Builds the SQLite open helper that Room uses for every connection; the delegate carries schema
  // version 2 and two hash strings that Room checks against room_master_table to detect a schema
  // that no longer matches this code.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's callbacks are invoked by RoomOpenHelper: createAllTables and onCreate on a
    // fresh file, the migrate hooks plus onValidateSchema on a version change, and onOpen on every
    // open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      // Runs only when the database file has no schema yet, or after dropAllTables during a
      // destructive rebuild; IF NOT EXISTS keeps it from failing if a table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, so inserting an entity with a null string fails with a
        // constraint error; AUTOINCREMENT means SQLite never hands out an id that was used before,
        // even after that row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `single_translation_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inputLang` TEXT NOT NULL, `inputText` TEXT NOT NULL, `outputLang` TEXT NOT NULL, `outputText` TEXT NOT NULL, `date` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `single_translation_favourite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inputLang` TEXT NOT NULL, `inputText` TEXT NOT NULL, `outputLang` TEXT NOT NULL, `outputText` TEXT NOT NULL, `date` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `multiple_favourite_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inputLang` TEXT NOT NULL, `inputText` TEXT NOT NULL, `outputLang` TEXT NOT NULL, `outputText` TEXT NOT NULL, `date` TEXT NOT NULL)");
        // Shares the inputSentence and multipleLanguageHistory column names with
        // multiple_favourite_table_new; the two tables differ only in name and in their first text
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `multiple_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `multiple_history` TEXT NOT NULL, `inputSentence` TEXT NOT NULL, `multipleLanguageHistory` TEXT NOT NULL, `date` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_path` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `words` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `words` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `multipleChatHistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `multipleChatHistory` TEXT NOT NULL, `inputSentence` TEXT NOT NULL, `multipleChatLanguageHistory` TEXT NOT NULL, `date` TEXT NOT NULL)");
        // Unlike the other history tables this one has no separate date column; its date lives in
        // singleChatHistoryDate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `singleChatHistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `singleChatHistoryDate` TEXT NOT NULL, `singleChatHistory` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `multiple_favourite_table_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `multiple_favourite_new` TEXT NOT NULL, `inputSentence` TEXT NOT NULL, `multipleLanguageHistory` TEXT NOT NULL, `date` TEXT NOT NULL)");
        // room_master_table holds a single row with fixed id 42, and INSERT OR REPLACE keeps it at
        // one row; the stored hash must equal the first hash string passed to RoomOpenHelper below
        // or opening fails the identity check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad26460f2217c08be878a200114772e2')");
      }

      // Used when Room rebuilds the schema destructively; it removes the nine app tables and all
      // their rows, but not room_master_table, whose row createAllTables then overwrites.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `single_translation_history`");
        _db.execSQL("DROP TABLE IF EXISTS `single_translation_favourite`");
        _db.execSQL("DROP TABLE IF EXISTS `multiple_favourite_table`");
        _db.execSQL("DROP TABLE IF EXISTS `multiple_history_table`");
        _db.execSQL("DROP TABLE IF EXISTS `audio_table`");
        _db.execSQL("DROP TABLE IF EXISTS `words`");
        _db.execSQL("DROP TABLE IF EXISTS `multipleChatHistoryTable`");
        _db.execSQL("DROP TABLE IF EXISTS `singleChatHistoryTable`");
        _db.execSQL("DROP TABLE IF EXISTS `multiple_favourite_table_new`");
        // mCallbacks is null when no RoomDatabase.Callback was registered, so the guard avoids a
        // NullPointerException; registered callbacks learn that user data was just discarded.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand-new database, so callbacks can seed rows into
      // tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // mDatabase must be set before internalInitInvalidationTracker, which works on that
      // connection; user onOpen callbacks run last so they see a fully initialised database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // Removes Room's full-text-search sync triggers before migrations alter tables; none of the
      // tables here are declared with FTS.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration because no triggers or FTS tables are in use.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the live schema with the expected one table by table and stops at the first
      // mismatch; a false result makes Room refuse to open the database, and its message holds
      // both descriptions for diagnosis.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, notNull, primary-key position and default value; id
        // is position 1 and every other column 0, matching the single-column primary key in the
        // CREATE statement. Map capacity equals the column count, here 6.
        final HashMap<String, TableInfo.Column> _columnsSingleTranslationHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsSingleTranslationHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleTranslationHistory.put("inputLang", new TableInfo.Column("inputLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleTranslationHistory.put("inputText", new TableInfo.Column("inputText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleTranslationHistory.put("outputLang", new TableInfo.Column("outputLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleTranslationHistory.put("outputText", new TableInfo.Column("outputText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleTranslationHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the live table must also have none; adding an
        // index in SQL without adding it here fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleTranslationHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingleTranslationHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleTranslationHistory = new TableInfo("single_translation_history", _columnsSingleTranslationHistory, _foreignKeysSingleTranslationHistory, _indicesSingleTranslationHistory);
        final TableInfo _existingSingleTranslationHistory = TableInfo.read(_db, "single_translation_history");
        if (!_infoSingleTranslationHistory.equals(_existingSingleTranslationHistory)) {
          // The message names the table, the entity class mapped to it, and the expected and found
          // structures.
          return new RoomOpenHelper.ValidationResult(false, "single_translation_history(com.garmedor.translator.data.local.room.entities.SingleTranslateHistory).\n"
                  + " Expected:\n" + _infoSingleTranslationHistory + "\n"
                  + " Found:\n" + _existingSingleTranslationHistory);
        }
        // Same six-column shape as single_translation_history, validated against
        // single_translation_favourite.
        final HashMap<String, TableInfo.Column> _columnsSingleTranslationFavourite = new HashMap<String, TableInfo.Column>(6);
        _columnsSingleTranslationFavourite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleTranslationFavourite.put("inputLang", new TableInfo.Column("inputLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleTranslationFavourite.put("inputText", new TableInfo.Column("inputText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleTranslationFavourite.put("outputLang", new TableInfo.Column("outputLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleTranslationFavourite.put("outputText", new TableInfo.Column("outputText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleTranslationFavourite.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleTranslationFavourite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingleTranslationFavourite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleTranslationFavourite = new TableInfo("single_translation_favourite", _columnsSingleTranslationFavourite, _foreignKeysSingleTranslationFavourite, _indicesSingleTranslationFavourite);
        final TableInfo _existingSingleTranslationFavourite = TableInfo.read(_db, "single_translation_favourite");
        if (!_infoSingleTranslationFavourite.equals(_existingSingleTranslationFavourite)) {
          return new RoomOpenHelper.ValidationResult(false, "single_translation_favourite(com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite).\n"
                  + " Expected:\n" + _infoSingleTranslationFavourite + "\n"
                  + " Found:\n" + _existingSingleTranslationFavourite);
        }
        // Also six columns, even though its entity is a multi-translation favourite; the column
        // set is identical to the single tables.
        final HashMap<String, TableInfo.Column> _columnsMultipleFavouriteTable = new HashMap<String, TableInfo.Column>(6);
        _columnsMultipleFavouriteTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleFavouriteTable.put("inputLang", new TableInfo.Column("inputLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleFavouriteTable.put("inputText", new TableInfo.Column("inputText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleFavouriteTable.put("outputLang", new TableInfo.Column("outputLang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleFavouriteTable.put("outputText", new TableInfo.Column("outputText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleFavouriteTable.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultipleFavouriteTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMultipleFavouriteTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultipleFavouriteTable = new TableInfo("multiple_favourite_table", _columnsMultipleFavouriteTable, _foreignKeysMultipleFavouriteTable, _indicesMultipleFavouriteTable);
        final TableInfo _existingMultipleFavouriteTable = TableInfo.read(_db, "multiple_favourite_table");
        if (!_infoMultipleFavouriteTable.equals(_existingMultipleFavouriteTable)) {
          return new RoomOpenHelper.ValidationResult(false, "multiple_favourite_table(com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite).\n"
                  + " Expected:\n" + _infoMultipleFavouriteTable + "\n"
                  + " Found:\n" + _existingMultipleFavouriteTable);
        }
        // Five columns; multiple_history is the column name used by the entity, not the table
        // name.
        final HashMap<String, TableInfo.Column> _columnsMultipleHistoryTable = new HashMap<String, TableInfo.Column>(5);
        _columnsMultipleHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleHistoryTable.put("multiple_history", new TableInfo.Column("multiple_history", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleHistoryTable.put("inputSentence", new TableInfo.Column("inputSentence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleHistoryTable.put("multipleLanguageHistory", new TableInfo.Column("multipleLanguageHistory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleHistoryTable.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultipleHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMultipleHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultipleHistoryTable = new TableInfo("multiple_history_table", _columnsMultipleHistoryTable, _foreignKeysMultipleHistoryTable, _indicesMultipleHistoryTable);
        final TableInfo _existingMultipleHistoryTable = TableInfo.read(_db, "multiple_history_table");
        if (!_infoMultipleHistoryTable.equals(_existingMultipleHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "multiple_history_table(com.garmedor.translator.data.local.room.entities.MultiTranslateHistory).\n"
                  + " Expected:\n" + _infoMultipleHistoryTable + "\n"
                  + " Found:\n" + _existingMultipleHistoryTable);
        }
        // Two columns: the autoincrement id and a non-null file_path.
        final HashMap<String, TableInfo.Column> _columnsAudioTable = new HashMap<String, TableInfo.Column>(2);
        _columnsAudioTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTable.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioTable = new TableInfo("audio_table", _columnsAudioTable, _foreignKeysAudioTable, _indicesAudioTable);
        final TableInfo _existingAudioTable = TableInfo.read(_db, "audio_table");
        if (!_infoAudioTable.equals(_existingAudioTable)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_table(com.garmedor.translator.data.local.room.entities.AudioFiles).\n"
                  + " Expected:\n" + _infoAudioTable + "\n"
                  + " Found:\n" + _existingAudioTable);
        }
        // The table and its only text column are both named words; the entity class is
        // DictionaryList.
        final HashMap<String, TableInfo.Column> _columnsWords = new HashMap<String, TableInfo.Column>(2);
        _columnsWords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("words", new TableInfo.Column("words", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWords = new TableInfo("words", _columnsWords, _foreignKeysWords, _indicesWords);
        final TableInfo _existingWords = TableInfo.read(_db, "words");
        if (!_infoWords.equals(_existingWords)) {
          return new RoomOpenHelper.ValidationResult(false, "words(com.garmedor.translator.data.local.room.entities.DictionaryList).\n"
                  + " Expected:\n" + _infoWords + "\n"
                  + " Found:\n" + _existingWords);
        }
        // Five columns, with multipleChatHistory and multipleChatLanguageHistory in place of the
        // translation-history names.
        final HashMap<String, TableInfo.Column> _columnsMultipleChatHistoryTable = new HashMap<String, TableInfo.Column>(5);
        _columnsMultipleChatHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleChatHistoryTable.put("multipleChatHistory", new TableInfo.Column("multipleChatHistory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleChatHistoryTable.put("inputSentence", new TableInfo.Column("inputSentence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleChatHistoryTable.put("multipleChatLanguageHistory", new TableInfo.Column("multipleChatLanguageHistory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleChatHistoryTable.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultipleChatHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMultipleChatHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultipleChatHistoryTable = new TableInfo("multipleChatHistoryTable", _columnsMultipleChatHistoryTable, _foreignKeysMultipleChatHistoryTable, _indicesMultipleChatHistoryTable);
        final TableInfo _existingMultipleChatHistoryTable = TableInfo.read(_db, "multipleChatHistoryTable");
        if (!_infoMultipleChatHistoryTable.equals(_existingMultipleChatHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "multipleChatHistoryTable(com.garmedor.translator.data.local.room.entities.MultiChatHistory).\n"
                  + " Expected:\n" + _infoMultipleChatHistoryTable + "\n"
                  + " Found:\n" + _existingMultipleChatHistoryTable);
        }
        // Three columns, so the map is sized 3.
        final HashMap<String, TableInfo.Column> _columnsSingleChatHistoryTable = new HashMap<String, TableInfo.Column>(3);
        _columnsSingleChatHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChatHistoryTable.put("singleChatHistoryDate", new TableInfo.Column("singleChatHistoryDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleChatHistoryTable.put("singleChatHistory", new TableInfo.Column("singleChatHistory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleChatHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingleChatHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleChatHistoryTable = new TableInfo("singleChatHistoryTable", _columnsSingleChatHistoryTable, _foreignKeysSingleChatHistoryTable, _indicesSingleChatHistoryTable);
        final TableInfo _existingSingleChatHistoryTable = TableInfo.read(_db, "singleChatHistoryTable");
        if (!_infoSingleChatHistoryTable.equals(_existingSingleChatHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "singleChatHistoryTable(com.garmedor.translator.data.local.room.entities.SingleChatHistory).\n"
                  + " Expected:\n" + _infoSingleChatHistoryTable + "\n"
                  + " Found:\n" + _existingSingleChatHistoryTable);
        }
        // Same column layout as multiple_history_table except for multiple_favourite_new in place
        // of multiple_history.
        final HashMap<String, TableInfo.Column> _columnsMultipleFavouriteTableNew = new HashMap<String, TableInfo.Column>(5);
        _columnsMultipleFavouriteTableNew.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleFavouriteTableNew.put("multiple_favourite_new", new TableInfo.Column("multiple_favourite_new", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleFavouriteTableNew.put("inputSentence", new TableInfo.Column("inputSentence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleFavouriteTableNew.put("multipleLanguageHistory", new TableInfo.Column("multipleLanguageHistory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleFavouriteTableNew.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultipleFavouriteTableNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMultipleFavouriteTableNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultipleFavouriteTableNew = new TableInfo("multiple_favourite_table_new", _columnsMultipleFavouriteTableNew, _foreignKeysMultipleFavouriteTableNew, _indicesMultipleFavouriteTableNew);
        final TableInfo _existingMultipleFavouriteTableNew = TableInfo.read(_db, "multiple_favourite_table_new");
        if (!_infoMultipleFavouriteTableNew.equals(_existingMultipleFavouriteTableNew)) {
          return new RoomOpenHelper.ValidationResult(false, "multiple_favourite_table_new(com.garmedor.translator.data.local.room.entities.MultiTranslateFavouriteNew).\n"
                  + " Expected:\n" + _infoMultipleFavouriteTableNew + "\n"
                  + " Found:\n" + _existingMultipleFavouriteTableNew);
        }
        // Reached only when all nine tables matched; the null message is unused for a valid
        // result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad26460f2217c08be878a200114772e2", "685acf8f719e6388aa2aa93b62072bd9");
    // config.name is the database file name; Room leaves it null for an in-memory database, and
    // the factory then builds a helper with no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // Room opens the database through this helper, which triggers the callbacks above on first
    // access.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker observes exactly these nine tables; a table left out of this list would never
  // notify observers or LiveData queries of its changes. No shadow tables or views are used, hence
  // the empty maps.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "single_translation_history","single_translation_favourite","multiple_favourite_table","multiple_history_table","audio_table","words","multipleChatHistoryTable","singleChatHistoryTable","multiple_favourite_table_new");
  }

  // Empties every table but keeps the schema and room_master_table. The main-thread assertion
  // throws if called from the UI thread, unless the database was built to allow main-thread
  // queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes run in one transaction, so either every table is emptied or, if a statement
    // throws before setTransactionSuccessful, endTransaction rolls all of them back.
    try {
      super.beginTransaction();
      // DELETE does not reset AUTOINCREMENT counters in sqlite_sequence, so, for example, if the
      // highest id ever was 57, the next inserted row still gets 58.
      _db.execSQL("DELETE FROM `single_translation_history`");
      _db.execSQL("DELETE FROM `single_translation_favourite`");
      _db.execSQL("DELETE FROM `multiple_favourite_table`");
      _db.execSQL("DELETE FROM `multiple_history_table`");
      _db.execSQL("DELETE FROM `audio_table`");
      _db.execSQL("DELETE FROM `words`");
      _db.execSQL("DELETE FROM `multipleChatHistoryTable`");
      _db.execSQL("DELETE FROM `singleChatHistoryTable`");
      _db.execSQL("DELETE FROM `multiple_favourite_table_new`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, so the connection is never left inside an
      // open transaction.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file before shrinking it;
      // the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had an outer
      // transaction open, in which case the file keeps its freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation needs; Room checks
  // this against the converters supplied when the database was built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SingleTranslateHistroyDao.class, SingleTranslateHistroyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SingleTranslateFavouriteDao.class, SingleTranslateFavouriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MultiTranslateFavouriteDao.class, MultiTranslateFavouriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MultiTranslateHistoryDao.class, MultiTranslateHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MultiTranslateFavDaoNew.class, MultiTranslateFavDaoNew_Impl.getRequiredConverters());
    _typeConvertersMap.put(AudioDao.class, AudioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DictionaryDao.class, DictionaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MultiChatHistoryDao.class, MultiChatHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SingleChatHistoryDao.class, SingleChatHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: no auto-migration needs a spec class.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so this class contributes no automatic migrations; upgrades to version
  // 2 rely on migrations supplied to the builder or on a destructive rebuild.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the first read skips the lock once the DAO exists; inside the lock the
  // null check is repeated because two threads can both see null, and the second must return the
  // instance the first just built rather than create another.
  @Override
  public SingleTranslateHistroyDao singleHistory() {
    if (_singleTranslateHistroyDao != null) {
      return _singleTranslateHistroyDao;
    } else {
      synchronized(this) {
        if(_singleTranslateHistroyDao == null) {
          _singleTranslateHistroyDao = new SingleTranslateHistroyDao_Impl(this);
        }
        return _singleTranslateHistroyDao;
      }
    }
  }

  // Same lazy, locked creation as singleHistory; every caller gets the same
  // SingleTranslateFavouriteDao_Impl bound to this database.
  @Override
  public SingleTranslateFavouriteDao singleFavourite() {
    if (_singleTranslateFavouriteDao != null) {
      return _singleTranslateFavouriteDao;
    } else {
      synchronized(this) {
        if(_singleTranslateFavouriteDao == null) {
          _singleTranslateFavouriteDao = new SingleTranslateFavouriteDao_Impl(this);
        }
        return _singleTranslateFavouriteDao;
      }
    }
  }

  // Lazily builds and caches the DAO for multiple_favourite_table, locking on this database
  // instance like the other accessors.
  @Override
  public MultiTranslateFavouriteDao multiFavourite() {
    if (_multiTranslateFavouriteDao != null) {
      return _multiTranslateFavouriteDao;
    } else {
      synchronized(this) {
        if(_multiTranslateFavouriteDao == null) {
          _multiTranslateFavouriteDao = new MultiTranslateFavouriteDao_Impl(this);
        }
        return _multiTranslateFavouriteDao;
      }
    }
  }

  // Returns the MultiTranslateHistoryDao for multiple_history_table, created on first call and
  // shared afterwards.
  @Override
  public MultiTranslateHistoryDao multiStrings() {
    if (_multiTranslateHistoryDao != null) {
      return _multiTranslateHistoryDao;
    } else {
      synchronized(this) {
        if(_multiTranslateHistoryDao == null) {
          _multiTranslateHistoryDao = new MultiTranslateHistoryDao_Impl(this);
        }
        return _multiTranslateHistoryDao;
      }
    }
  }

  // Returns the MultiTranslateFavDaoNew for multiple_favourite_table_new, created once under the
  // instance lock.
  @Override
  public MultiTranslateFavDaoNew multiFavStrings() {
    if (_multiTranslateFavDaoNew != null) {
      return _multiTranslateFavDaoNew;
    } else {
      synchronized(this) {
        if(_multiTranslateFavDaoNew == null) {
          _multiTranslateFavDaoNew = new MultiTranslateFavDaoNew_Impl(this);
        }
        return _multiTranslateFavDaoNew;
      }
    }
  }

  // Returns the AudioDao for audio_table; all accessors lock on the same object, so first calls to
  // different DAOs run one at a time.
  @Override
  public AudioDao audioFiles() {
    if (_audioDao != null) {
      return _audioDao;
    } else {
      synchronized(this) {
        if(_audioDao == null) {
          _audioDao = new AudioDao_Impl(this);
        }
        return _audioDao;
      }
    }
  }

  // Returns the DictionaryDao for the words table, created on first use.
  @Override
  public DictionaryDao dictionaryWords() {
    if (_dictionaryDao != null) {
      return _dictionaryDao;
    } else {
      synchronized(this) {
        if(_dictionaryDao == null) {
          _dictionaryDao = new DictionaryDao_Impl(this);
        }
        return _dictionaryDao;
      }
    }
  }

  // Returns the MultiChatHistoryDao for multipleChatHistoryTable, created on first use and cached.
  @Override
  public MultiChatHistoryDao multiChatHistory() {
    if (_multiChatHistoryDao != null) {
      return _multiChatHistoryDao;
    } else {
      synchronized(this) {
        if(_multiChatHistoryDao == null) {
          _multiChatHistoryDao = new MultiChatHistoryDao_Impl(this);
        }
        return _multiChatHistoryDao;
      }
    }
  }

  // Returns the SingleChatHistoryDao for singleChatHistoryTable; after the first call it is read
  // without locking through the volatile field.
  @Override
  public SingleChatHistoryDao singleChatHistory() {
    if (_singleChatHistoryDao != null) {
      return _singleChatHistoryDao;
    } else {
      synchronized(this) {
        if(_singleChatHistoryDao == null) {
          _singleChatHistoryDao = new SingleChatHistoryDao_Impl(this);
        }
        return _singleChatHistoryDao;
      }
    }
  }
}
