/*
 * Reads and writes multi-translation history rows in multiple_history_table. The constructor
 * prepares an insert-or-replace adapter, a delete-by-id adapter and a clear-table statement on one
 * RoomDatabase, and each method runs one of them inside a transaction that commits only after
 * setTransactionSuccessful. insertItem, delete and getAllItems are suspending:
 * CoroutinesRoom.execute runs their Callable and resumes the caller's continuation with the
 * result. deleteAllItems blocks and runs on the calling thread.
 */
package com.garmedor.translator.data.local.room.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garmedor.translator.data.local.room.entities.MultiTranslateHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MultiTranslateHistoryDao_Impl implements MultiTranslateHistoryDao {
    private final RoomDatabase __db;
    /**
     * Matches rows by id alone; the other fields of the passed entity are not read.
     */
    private final EntityDeletionOrUpdateAdapter<MultiTranslateHistory> __deletionAdapterOfMultiTranslateHistory;
    private final EntityInsertionAdapter<MultiTranslateHistory> __insertionAdapterOfMultiTranslateHistory;
    /**
     * One compiled statement shared between calls: acquire lends it and release hands it back, so
     * each acquire needs a matching release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;

    public MultiTranslateHistoryDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfMultiTranslateHistory = new EntityInsertionAdapter<MultiTranslateHistory>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, MultiTranslateHistory multiTranslateHistory) {
                // Bind positions follow the column list of the insert statement, which is the
                // schema that AppDatabase_Impl creates.
                supportSQLiteStatement.bindLong(1, multiTranslateHistory.getId());
                // Each nullable field binds SQL NULL when null; id has no null check and is always
                // bound as a long.
                if (multiTranslateHistory.getInputFlag() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    // Position 2 is the column multiple_history, so inputFlag is stored there, and
                    // getAllItems reads it back from that same column.
                    supportSQLiteStatement.bindString(2, multiTranslateHistory.getInputFlag());
                }
                if (multiTranslateHistory.getInputSentence() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, multiTranslateHistory.getInputSentence());
                }
                if (multiTranslateHistory.getMultipleLanguageHistory() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, multiTranslateHistory.getMultipleLanguageHistory());
                }
                if (multiTranslateHistory.getDate() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, multiTranslateHistory.getDate());
                }
            }

            // OR REPLACE: inserting an entity with an existing id, e.g. 5, overwrites row 5
            // instead of failing.
            @Override
            protected String createQuery() {
                // nullif maps an id of 0 to NULL, so SQLite assigns a new id.
                return "INSERT OR REPLACE INTO `multiple_history_table` (`id`,`multiple_history`,`inputSentence`,`multipleLanguageHistory`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.__deletionAdapterOfMultiTranslateHistory = new EntityDeletionOrUpdateAdapter<MultiTranslateHistory>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, MultiTranslateHistory multiTranslateHistory) {
                // An id with no matching row deletes nothing and raises no error.
                supportSQLiteStatement.bindLong(1, multiTranslateHistory.getId());
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `multiple_history_table` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row of the table is removed while the table itself
                // stays.
                return "DELETE FROM multiple_history_table";
            }
        };
    }

    @Override
    public Object insertItem(final MultiTranslateHistory multiTranslateHistory, Continuation<? super Unit> continuation) {
        // true runs the Callable on the database's transaction executor; the begin and end calls
        // below form the transaction itself.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MultiTranslateHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    MultiTranslateHistoryDao_Impl.this.__insertionAdapterOfMultiTranslateHistory.insert(multiTranslateHistory);
                    // Marked successful only after insert returns; if insert throws,
                    // endTransaction in finally rolls the row back and the exception reaches the
                    // caller.
                    MultiTranslateHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MultiTranslateHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final MultiTranslateHistory multiTranslateHistory, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MultiTranslateHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns the number of rows removed, which is discarded here.
                    MultiTranslateHistoryDao_Impl.this.__deletionAdapterOfMultiTranslateHistory.handle(multiTranslateHistory);
                    MultiTranslateHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MultiTranslateHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteAllItems() {
        // Blocking: Room throws when it runs inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // The release in the outer finally runs even when the transaction fails, so the shared
        // statement is always handed back.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllItems.acquire();
        try {
            this.__db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteAllItems.release(acquire);
        }
    }

    @Override
    public Object getAllItems(Continuation<? super List<MultiTranslateHistory>> continuation) {
        // Newest ids first, like the other DAOs of this database.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM multiple_history_table ORDER BY id DESC", 0);
        // false keeps this read off the transaction path; the cancellation signal aborts the query
        // if the coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MultiTranslateHistory>>() {
            @Override
            public List<MultiTranslateHistory> call() throws Exception {
                Cursor query = DBUtil.query(MultiTranslateHistoryDao_Impl.this.__db, acquire, false, null);
                try {
                    // Each lookup throws if the column is missing from the result, instead of
                    // reading a wrong index.
                    int columnIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOfInputFlag = CursorUtil.getColumnIndexOrThrow(query, "multiple_history");
                    int columnIndexOfInputSentence = CursorUtil.getColumnIndexOrThrow(query, "inputSentence");
                    int columnIndexOfMultipleLanguageHistory = CursorUtil.getColumnIndexOrThrow(query, "multipleLanguageHistory");
                    int columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(query, "date");
                    // Sized from the cursor's row count; an empty table yields an empty list, not
                    // null.
                    List<MultiTranslateHistory> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // Null columns become null arguments; the argument order is id, inputFlag,
                        // inputSentence, multipleLanguageHistory, date.
                        list.add(new MultiTranslateHistory(query.getLong(columnIndexOfId), query.isNull(columnIndexOfInputFlag) ? null : query.getString(columnIndexOfInputFlag), query.isNull(columnIndexOfInputSentence) ? null : query.getString(columnIndexOfInputSentence), query.isNull(columnIndexOfMultipleLanguageHistory) ? null : query.getString(columnIndexOfMultipleLanguageHistory), query.isNull(columnIndexOfDate) ? null : query.getString(columnIndexOfDate)));
                    }
                    return list;
                } finally {
                    // Closing the cursor and releasing the query happen in finally, so both also
                    // occur when reading throws.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Empty because each bound value is a long or a String, which SQLite stores directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
