/*
 * Stores translation history rows in single_translation_history with the fields inputLang,
 * inputText, outputLang, outputText and date under an id. The constructor prepares an
 * insert-or-replace adapter, a delete-by-id adapter and a shared clear-table statement on one
 * RoomDatabase. insertAll writes a whole array in one transaction, delete removes one row by id
 * and getAll reads the table, all three suspending through CoroutinesRoom; deleteAllItems clears
 * the table on the calling thread.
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

import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SingleTranslateHistroyDao_Impl implements SingleTranslateHistroyDao {
    private final RoomDatabase __db;
    /**
     * Only the id of the passed entity is used to pick the row.
     */
    private final EntityDeletionOrUpdateAdapter<SingleTranslateHistory> __deletionAdapterOfSingleTranslateHistory;
    private final EntityInsertionAdapter<SingleTranslateHistory> __insertionAdapterOfSingleTranslateHistory;
    /**
     * Borrowed and returned by deleteAllItems on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;

    public SingleTranslateHistroyDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSingleTranslateHistory = new EntityInsertionAdapter<SingleTranslateHistory>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, SingleTranslateHistory singleTranslateHistory) {
                // Bind positions follow the column list of the insert statement, which is the
                // schema that AppDatabase_Impl creates.
                supportSQLiteStatement.bindLong(1, singleTranslateHistory.getId());
                // Positions 2 to 6 take inputLang, inputText, outputLang, outputText and date in
                // that order; nulls become SQL NULL.
                if (singleTranslateHistory.getInputLang() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, singleTranslateHistory.getInputLang());
                }
                if (singleTranslateHistory.getInputText() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, singleTranslateHistory.getInputText());
                }
                if (singleTranslateHistory.getOutputLang() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, singleTranslateHistory.getOutputLang());
                }
                if (singleTranslateHistory.getOutputText() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, singleTranslateHistory.getOutputText());
                }
                if (singleTranslateHistory.getDate() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, singleTranslateHistory.getDate());
                }
            }

            // OR REPLACE: an entity whose id is already stored, e.g. 8, replaces row 8 rather than
            // raising a constraint error.
            @Override
            protected String createQuery() {
                // nullif maps an id of 0 to NULL, so SQLite assigns a new id.
                return "INSERT OR REPLACE INTO `single_translation_history` (`id`,`inputLang`,`inputText`,`outputLang`,`outputText`,`date`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfSingleTranslateHistory = new EntityDeletionOrUpdateAdapter<SingleTranslateHistory>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, SingleTranslateHistory singleTranslateHistory) {
                // A missing id removes nothing and reports no error.
                supportSQLiteStatement.bindLong(1, singleTranslateHistory.getId());
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `single_translation_history` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause: clears all rows.
                return "DELETE FROM single_translation_history";
            }
        };
    }

    @Override
    public Object insertAll(final SingleTranslateHistory[] singleTranslateHistorys, Continuation<? super Unit> continuation) {
        // One transaction for the whole array: a failure on the third of five entities rolls back
        // the first two as well; an empty array writes nothing.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SingleTranslateHistroyDao_Impl.this.__db.beginTransaction();
                try {
                    SingleTranslateHistroyDao_Impl.this.__insertionAdapterOfSingleTranslateHistory.insert(singleTranslateHistorys);
                    // Reached only if every insert returned; endTransaction then commits.
                    SingleTranslateHistroyDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SingleTranslateHistroyDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final SingleTranslateHistory singleTranslateHistory, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SingleTranslateHistroyDao_Impl.this.__db.beginTransaction();
                try {
                    // handle's row count is dropped, so callers cannot tell whether a row existed.
                    SingleTranslateHistroyDao_Impl.this.__deletionAdapterOfSingleTranslateHistory.handle(singleTranslateHistory);
                    SingleTranslateHistroyDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SingleTranslateHistroyDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteAllItems() {
        // Blocking: Room throws when it runs inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // Release sits in the outer finally so the shared statement is handed back for the next
        // call even when the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllItems.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // Rows removed are counted, but the number is not returned.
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
    public Object getAll(Continuation<? super List<SingleTranslateHistory>> continuation) {
        // Newest ids first, like the other DAOs of this database.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM single_translation_history ORDER BY id DESC", 0);
        // A read: false skips the transaction executor, and the cancellation signal stops the
        // query when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<SingleTranslateHistory>>() {
            @Override
            public List<SingleTranslateHistory> call() throws Exception {
                Cursor query = DBUtil.query(SingleTranslateHistroyDao_Impl.this.__db, acquire, false, null);
                try {
                    // Column indexes come from the names, once before the loop; a missing column
                    // throws.
                    int columnIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOfInputLang = CursorUtil.getColumnIndexOrThrow(query, "inputLang");
                    int columnIndexOfInputText = CursorUtil.getColumnIndexOrThrow(query, "inputText");
                    int columnIndexOfOutputLang = CursorUtil.getColumnIndexOrThrow(query, "outputLang");
                    int columnIndexOfOutputText = CursorUtil.getColumnIndexOrThrow(query, "outputText");
                    int columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(query, "date");
                    // Pre-sized to the row count; an empty table gives an empty list.
                    List<SingleTranslateHistory> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // Each null column becomes null; the argument order follows the insert
                        // bindings.
                        list.add(new SingleTranslateHistory(query.getLong(columnIndexOfId), query.isNull(columnIndexOfInputLang) ? null : query.getString(columnIndexOfInputLang), query.isNull(columnIndexOfInputText) ? null : query.getString(columnIndexOfInputText), query.isNull(columnIndexOfOutputLang) ? null : query.getString(columnIndexOfOutputLang), query.isNull(columnIndexOfOutputText) ? null : query.getString(columnIndexOfOutputText), query.isNull(columnIndexOfDate) ? null : query.getString(columnIndexOfDate)));
                    }
                    return list;
                } finally {
                    // The cursor closes before the query is released, both in finally.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * No converters are listed since no field needs conversion.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
