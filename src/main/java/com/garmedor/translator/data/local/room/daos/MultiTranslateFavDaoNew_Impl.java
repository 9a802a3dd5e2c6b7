/*
 * Keeps favourite multi-language entries in the multiple_favourite_table_new SQLite table through
 * Room. The constructor builds an insert adapter, a delete-by-id adapter and two shared delete
 * statements, one for the whole table and one for the row with the largest id, all on the
 * RoomDatabase held in __db. insertItem, delete and getAllItems suspend through
 * CoroutinesRoom.execute, while deleteAllItems and deleteFavLast block the calling thread and
 * return at once. Every write runs inside its own transaction, and getAllItems lists rows from the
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

import com.garmedor.translator.data.local.room.entities.MultiTranslateFavouriteNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MultiTranslateFavDaoNew_Impl implements MultiTranslateFavDaoNew {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<MultiTranslateFavouriteNew> __deletionAdapterOfMultiTranslateFavouriteNew;
    private final EntityInsertionAdapter<MultiTranslateFavouriteNew> __insertionAdapterOfMultiTranslateFavouriteNew;
    /**
     * Compiled once and lent out through acquire and release, so repeated calls to deleteAllItems
     * reuse one statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;
    /**
     * Holds the statement for deleteFavLast and follows the same acquire-and-release cycle,
     * independent of the full-table delete slot.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFavLast;

    public MultiTranslateFavDaoNew_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfMultiTranslateFavouriteNew = new EntityInsertionAdapter<MultiTranslateFavouriteNew>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, MultiTranslateFavouriteNew multiTranslateFavouriteNew) {
                // Bound into nullif(?, 0), so an id of 0 goes in as NULL and the database assigns
                // the key, while a non-zero id such as 12 is written as 12.
                supportSQLiteStatement.bindLong(1, multiTranslateFavouriteNew.getId());
                // Positions mirror the column list in createQuery: getInputFlag fills the
                // multiple_favourite_new column, and each nullable string goes in as SQL NULL
                // instead of reaching bindString.
                if (multiTranslateFavouriteNew.getInputFlag() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, multiTranslateFavouriteNew.getInputFlag());
                }
                if (multiTranslateFavouriteNew.getInputSentence() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, multiTranslateFavouriteNew.getInputSentence());
                }
                if (multiTranslateFavouriteNew.getMultipleLanguageHistory() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, multiTranslateFavouriteNew.getMultipleLanguageHistory());
                }
                if (multiTranslateFavouriteNew.getDate() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, multiTranslateFavouriteNew.getDate());
                }
            }

            @Override
            protected String createQuery() {
                // OR REPLACE means a row that clashes with an existing one on a unique key
                // replaces that row rather than aborting the insert.
                return "INSERT OR REPLACE INTO `multiple_favourite_table_new` (`id`,`multiple_favourite_new`,`inputSentence`,`multipleLanguageHistory`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.__deletionAdapterOfMultiTranslateFavouriteNew = new EntityDeletionOrUpdateAdapter<MultiTranslateFavouriteNew>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, MultiTranslateFavouriteNew multiTranslateFavouriteNew) {
                // The entity's id alone is bound, so deletion matches by id only and an id absent
                // from the table removes nothing.
                supportSQLiteStatement.bindLong(1, multiTranslateFavouriteNew.getId());
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `multiple_favourite_table_new` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM multiple_favourite_table_new";
            }
        };
        this.__preparedStmtOfDeleteFavLast = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The subquery picks the largest id, so at most the row holding that id is
                // removed; on an empty table max(id) is NULL, id = NULL matches no row and nothing
                // is deleted.
                return "DELETE FROM multiple_favourite_table_new WHERE id=(SELECT max(id) FROM multiple_favourite_table_new)";
            }
        };
    }

    @Override
    public Object insertItem(final MultiTranslateFavouriteNew multiTranslateFavouriteNew, Continuation<? super Unit> continuation) {
        // true sends the work through Room's transaction executor, and the coroutine suspends
        // until the insert completes or throws.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MultiTranslateFavDaoNew_Impl.this.__db.beginTransaction();
                try {
                    MultiTranslateFavDaoNew_Impl.this.__insertionAdapterOfMultiTranslateFavouriteNew.insert(multiTranslateFavouriteNew);
                    // Success must be marked before endTransaction for the insert to commit; an
                    // exception from insert skips this line and the finally block rolls back.
                    MultiTranslateFavDaoNew_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MultiTranslateFavDaoNew_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final MultiTranslateFavouriteNew multiTranslateFavouriteNew, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MultiTranslateFavDaoNew_Impl.this.__db.beginTransaction();
                try {
                    // handle reports how many rows it removed, but that count is dropped, so a
                    // missing row goes unnoticed by the caller.
                    MultiTranslateFavDaoNew_Impl.this.__deletionAdapterOfMultiTranslateFavouriteNew.handle(multiTranslateFavouriteNew);
                    MultiTranslateFavDaoNew_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MultiTranslateFavDaoNew_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteAllItems() {
        // Blocks the calling thread; Room's check throws if it is reached from inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllItems.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // Every row goes, the count is ignored, and an empty table is left as it was.
                acquire.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // The outer finally returns the statement to its slot even when the transaction
            // throws.
            this.__preparedStmtOfDeleteAllItems.release(acquire);
        }
    }

    /**
     * Returns the number of rows removed.
     */
    @Override
    public int deleteFavLast() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteFavLast.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // The count is 0 for an empty table and 1 otherwise, provided id values are
                // unique.
                int executeUpdateDelete = acquire.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return executeUpdateDelete;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // Released after the transaction ends, on both the success and the failure path, so
            // the next caller can acquire it.
            this.__preparedStmtOfDeleteFavLast.release(acquire);
        }
    }

    @Override
    public Object getAllItems(Continuation<? super List<MultiTranslateFavouriteNew>> continuation) {
        // Takes no bind arguments, hence 0, and sorts by id descending so the largest id comes
        // first.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM multiple_favourite_table_new ORDER BY id DESC", 0);
        // false marks a read outside any transaction, and the cancellation signal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MultiTranslateFavouriteNew>>() {
            @Override
            public List<MultiTranslateFavouriteNew> call() throws Exception {
                String str;
                int i;
                String string;
                Cursor query = DBUtil.query(MultiTranslateFavDaoNew_Impl.this.__db, acquire, false, null);
                try {
                    // Each column is found by name, and a name missing from the result throws
                    // before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "multiple_favourite_new");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "inputSentence");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "multipleLanguageHistory");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "date");
                    // Presized to the cursor's row count; an empty table yields an empty list
                    // rather than null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long j = query.getLong(columnIndexOrThrow);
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
                        // Arguments follow the column order id, multiple_favourite_new,
                        // inputSentence, multipleLanguageHistory, date, and SQL NULL in any text
                        // column becomes a Java null.
                        arrayList.add(new MultiTranslateFavouriteNew(j, str, string, query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5)));
                        columnIndexOrThrow = i;
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // The pooled query is released only after its cursor is closed.
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Empty because every column is a long or a String, which need no TypeConverter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
