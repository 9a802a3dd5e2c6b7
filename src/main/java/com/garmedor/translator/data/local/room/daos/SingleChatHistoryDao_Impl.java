/*
 * Persists chat history entries in singleChatHistoryTable, each a date string and a chat history
 * string under a numeric id. The constructor builds an insert-or-replace adapter, a delete-by-id
 * adapter and a clear-table statement on the same RoomDatabase. insertItem and delete run
 * suspending write transactions through CoroutinesRoom, getAllItems reads every row back as
 * entities, and deleteAllItems clears the table on the calling thread.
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

import com.garmedor.translator.data.local.room.entities.SingleChatHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SingleChatHistoryDao_Impl implements SingleChatHistoryDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<SingleChatHistory> __deletionAdapterOfSingleChatHistory;
    private final EntityInsertionAdapter<SingleChatHistory> __insertionAdapterOfSingleChatHistory;
    /**
     * Reused statement for clearing the table; deleteAllItems borrows it and returns it on each
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;

    public SingleChatHistoryDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSingleChatHistory = new EntityInsertionAdapter<SingleChatHistory>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, SingleChatHistory singleChatHistory) {
                // Bind positions follow the column list of the insert statement, which is the
                // schema that AppDatabase_Impl creates.
                supportSQLiteStatement.bindLong(1, singleChatHistory.getId());
                // getDate goes to position 2, the column singleChatHistoryDate; a null date stores
                // SQL NULL.
                if (singleChatHistory.getDate() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, singleChatHistory.getDate());
                }
                // getMultipleChatHistory is stored in the column singleChatHistory at position 3.
                if (singleChatHistory.getMultipleChatHistory() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, singleChatHistory.getMultipleChatHistory());
                }
            }

            // OR REPLACE: an entity whose id already exists, e.g. 12, replaces row 12 with its own
            // date and text.
            @Override
            protected String createQuery() {
                // nullif maps an id of 0 to NULL, so SQLite assigns a new id.
                return "INSERT OR REPLACE INTO `singleChatHistoryTable` (`id`,`singleChatHistoryDate`,`singleChatHistory`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.__deletionAdapterOfSingleChatHistory = new EntityDeletionOrUpdateAdapter<SingleChatHistory>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, SingleChatHistory singleChatHistory) {
                // Only the id is bound, so the date and text of the passed entity do not affect
                // which row is removed.
                supportSQLiteStatement.bindLong(1, singleChatHistory.getId());
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `singleChatHistoryTable` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Unconditional delete: the table is emptied but kept.
                return "DELETE FROM singleChatHistoryTable";
            }
        };
    }

    @Override
    public Object insertItem(final SingleChatHistory singleChatHistory, Continuation<? super Unit> continuation) {
        // true puts the Callable on the transaction executor; the continuation resumes once the
        // transaction has ended.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SingleChatHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    SingleChatHistoryDao_Impl.this.__insertionAdapterOfSingleChatHistory.insert(singleChatHistory);
                    // Without this call endTransaction would roll back; an exception from insert
                    // skips it, so nothing is stored.
                    SingleChatHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SingleChatHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final SingleChatHistory singleChatHistory, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SingleChatHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    // Removing an id that is not present changes nothing and still commits.
                    SingleChatHistoryDao_Impl.this.__deletionAdapterOfSingleChatHistory.handle(singleChatHistory);
                    SingleChatHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SingleChatHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteAllItems() {
        // Blocking: Room throws when it runs inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllItems.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // The count of removed rows is not returned to the caller.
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
    public Object getAllItems(Continuation<? super List<SingleChatHistory>> continuation) {
        // Newest ids first, like the other DAOs of this database.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM singleChatHistoryTable ORDER BY id DESC", 0);
        // A read, so false keeps it off the transaction path; cancelling the coroutine cancels the
        // query through the signal.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<SingleChatHistory>>() {
            @Override
            public List<SingleChatHistory> call() throws Exception {
                Cursor query = DBUtil.query(SingleChatHistoryDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
                    // Index lookups throw if a column is absent from the result.
                    int columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(query, "singleChatHistoryDate");
                    int columnIndexOfMultipleChatHistory = CursorUtil.getColumnIndexOrThrow(query, "singleChatHistory");
                    List<SingleChatHistory> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // Arguments follow the constructor order id, date, chat history; each null
                        // column becomes null.
                        list.add(new SingleChatHistory(query.getLong(columnIndexOfId), query.isNull(columnIndexOfDate) ? null : query.getString(columnIndexOfDate), query.isNull(columnIndexOfMultipleChatHistory) ? null : query.getString(columnIndexOfMultipleChatHistory)));
                    }
                    return list;
                } finally {
                    query.close();
                    // The query object is released only after the cursor closes, both in finally
                    // so errors also free them.
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * No converters are needed: the entity maps to a long and two strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
