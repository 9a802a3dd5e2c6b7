/*
 * Keeps favourite translations with input and output language and text in the
 * multiple_favourite_table SQLite table through Room. The constructor creates an insert adapter, a
 * delete-by-id adapter and two shared statements, one clearing the table and one removing the row
 * with the largest id, all tied to the RoomDatabase in __db. insertItem, delete and getAllItems
 * suspend through CoroutinesRoom.execute; deleteAllItems and deleteMultiFavLast block the calling
 * thread. Each write commits or rolls back in its own transaction, and reads return rows from the
 * largest id down.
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

import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MultiTranslateFavouriteDao_Impl implements MultiTranslateFavouriteDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<MultiTranslateFavourite> __deletionAdapterOfMultiTranslateFavourite;
    private final EntityInsertionAdapter<MultiTranslateFavourite> __insertionAdapterOfMultiTranslateFavourite;
    /**
     * Compiled once per DAO and lent out through acquire and release, so deleteAllItems does not
     * recompile its SQL.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;
    /**
     * Separate reusable slot for deleteMultiFavLast, so the two delete statements never share a
     * compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteMultiFavLast;

    public MultiTranslateFavouriteDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfMultiTranslateFavourite = new EntityInsertionAdapter<MultiTranslateFavourite>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, MultiTranslateFavourite multiTranslateFavourite) {
                // Goes into nullif(?, 0): an id of 0 is written as NULL so the database assigns a
                // key, while a non-zero id such as 3 is kept as 3.
                supportSQLiteStatement.bindLong(1, multiTranslateFavourite.getId());
                // The six parameters follow the column list id, inputLang, inputText, outputLang,
                // outputText, date; each null string is bound as SQL NULL rather than handed to
                // bindString.
                if (multiTranslateFavourite.getInputLang() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, multiTranslateFavourite.getInputLang());
                }
                if (multiTranslateFavourite.getInputText() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, multiTranslateFavourite.getInputText());
                }
                if (multiTranslateFavourite.getOutputLang() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, multiTranslateFavourite.getOutputLang());
                }
                if (multiTranslateFavourite.getOutputText() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, multiTranslateFavourite.getOutputText());
                }
                if (multiTranslateFavourite.getDate() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, multiTranslateFavourite.getDate());
                }
            }

            @Override
            protected String createQuery() {
                // OR REPLACE lets a row that clashes on a unique key overwrite the existing one
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `multiple_favourite_table` (`id`,`inputLang`,`inputText`,`outputLang`,`outputText`,`date`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfMultiTranslateFavourite = new EntityDeletionOrUpdateAdapter<MultiTranslateFavourite>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, MultiTranslateFavourite multiTranslateFavourite) {
                // Only the id is bound, so the delete ignores every other field and removes
                // nothing when the id is not in the table.
                supportSQLiteStatement.bindLong(1, multiTranslateFavourite.getId());
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `multiple_favourite_table` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM multiple_favourite_table";
            }
        };
        this.__preparedStmtOfDeleteMultiFavLast = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // max(id) selects the highest id, so at most that row is removed; with an empty
                // table max(id) is NULL, the comparison matches nothing, and no row goes.
                return "DELETE FROM multiple_favourite_table WHERE id=(SELECT max(id) FROM multiple_favourite_table)";
            }
        };
    }

    @Override
    public Object insertItem(final MultiTranslateFavourite multiTranslateFavourite, Continuation<? super Unit> continuation) {
        // The true flag routes the callable through Room's transaction executor, and the caller's
        // coroutine suspends until it finishes or throws.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MultiTranslateFavouriteDao_Impl.this.__db.beginTransaction();
                try {
                    MultiTranslateFavouriteDao_Impl.this.__insertionAdapterOfMultiTranslateFavourite.insert(multiTranslateFavourite);
                    // Marking success here is what lets endTransaction commit; if insert throws,
                    // this is skipped and the finally block rolls the write back.
                    MultiTranslateFavouriteDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MultiTranslateFavouriteDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final MultiTranslateFavourite multiTranslateFavourite, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MultiTranslateFavouriteDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns the number of rows it removed, and that number is dropped, so
                    // deleting an absent id looks the same as a real delete.
                    MultiTranslateFavouriteDao_Impl.this.__deletionAdapterOfMultiTranslateFavourite.handle(multiTranslateFavourite);
                    MultiTranslateFavouriteDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MultiTranslateFavouriteDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteAllItems() {
        // Runs synchronously on the caller's thread; Room's check throws if it is reached from
        // inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllItems.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // Clears the table and ignores the row count; on an empty table nothing changes.
                acquire.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // The outer finally hands the statement back even when the transaction throws, so the
            // slot is never left held.
            this.__preparedStmtOfDeleteAllItems.release(acquire);
        }
    }

    /**
     * Returns the number of rows removed.
     */
    @Override
    public int deleteMultiFavLast() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteMultiFavLast.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // The result is 0 when the table is empty and 1 otherwise, as long as ids are
                // unique.
                int executeUpdateDelete = acquire.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return executeUpdateDelete;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteMultiFavLast.release(acquire);
        }
    }

    @Override
    public Object getAllItems(Continuation<? super List<MultiTranslateFavourite>> continuation) {
        // No bind arguments, hence 0; id DESC puts the largest id at the head of the list.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM multiple_favourite_table ORDER BY id DESC", 0);
        // false marks a read outside a transaction, and the cancellation signal lets a cancelled
        // coroutine interrupt the query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MultiTranslateFavourite>>() {
            @Override
            public List<MultiTranslateFavourite> call() throws Exception {
                String str;
                int i;
                String string;
                // With false the cursor is read directly rather than copied into memory first, and
                // it is closed in the finally block below.
                Cursor query = DBUtil.query(MultiTranslateFavouriteDao_Impl.this.__db, acquire, false, null);
                try {
                    // All six columns are looked up by name, and a missing name throws before any
                    // row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "inputLang");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "inputText");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "outputLang");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "outputText");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "date");
                    // Sized to the row count; no rows yields an empty list, not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long j = query.getLong(columnIndexOrThrow);
                        // Starts as null for each row and is replaced only when the outputText
                        // column holds a value.
                        String str3 = null;
                        if (query.isNull(columnIndexOrThrow2)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow2);
                        }
                        if (query.isNull(columnIndexOrThrow3)) {
                            i = columnIndexOrThrow;
                            string = null;
                        } else {
                            i = columnIndexOrThrow;
                            string = query.getString(columnIndexOrThrow3);
                        }
                        String str4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        if (!query.isNull(columnIndexOrThrow5)) {
                            str3 = query.getString(columnIndexOrThrow5);
                        }
                        // Arguments go in column order id, inputLang, inputText, outputLang,
                        // outputText, date, so an SQL NULL in any text column reaches the entity
                        // as a Java null.
                        arrayList.add(new MultiTranslateFavourite(j, str, string, str4, str3, query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)));
                        columnIndexOrThrow = i;
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // The pooled query object is released after the cursor closes, whether the
                    // read succeeded or threw.
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Empty because all six columns map to a long or a String, which need no TypeConverter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
