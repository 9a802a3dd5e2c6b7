/*
 * Stores and reads multi-language chat history rows in the multipleChatHistoryTable SQLite table
 * through Room. The constructor builds three helpers on the same RoomDatabase held in __db: an
 * insert adapter, a delete-by-id adapter and a shared full-table delete statement. insertItem,
 * delete and getAllItems suspend through CoroutinesRoom.execute, while deleteAllItems blocks its
 * calling thread. Each write wraps its statement in its own transaction, and reads come back with
 * the largest id first.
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

import com.garmedor.translator.data.local.room.entities.MultiChatHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MultiChatHistoryDao_Impl implements MultiChatHistoryDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<MultiChatHistory> __deletionAdapterOfMultiChatHistory;
    private final EntityInsertionAdapter<MultiChatHistory> __insertionAdapterOfMultiChatHistory;
    /**
     * Compiled once per DAO instance and handed out through acquire and release, so deleteAllItems
     * reuses one statement instead of recompiling the SQL on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;

    public MultiChatHistoryDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfMultiChatHistory = new EntityInsertionAdapter<MultiChatHistory>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, MultiChatHistory multiChatHistory) {
                // The id fills the nullif(?, 0) slot, so an id of 0 is written as NULL and the
                // database picks the key, while any other id is kept; for example 0 becomes NULL
                // but 7 stays 7.
                supportSQLiteStatement.bindLong(1, multiChatHistory.getId());
                // Parameter positions follow the column list in createQuery, so the getInputFlag
                // value lands in the multipleChatHistory column; each nullable string is bound as
                // SQL NULL rather than passed to bindString.
                if (multiChatHistory.getInputFlag() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, multiChatHistory.getInputFlag());
                }
                if (multiChatHistory.getInputSentence() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, multiChatHistory.getInputSentence());
                }
                // This value is stored in the multipleChatLanguageHistory column, the fourth in
                // the insert.
                if (multiChatHistory.getMultipleLanguageHistory() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, multiChatHistory.getMultipleLanguageHistory());
                }
                if (multiChatHistory.getDate() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, multiChatHistory.getDate());
                }
            }

            @Override
            protected String createQuery() {
                // OR REPLACE makes a row that clashes with an existing one on a unique key
                // overwrite it instead of failing the insert.
                return "INSERT OR REPLACE INTO `multipleChatHistoryTable` (`id`,`multipleChatHistory`,`inputSentence`,`multipleChatLanguageHistory`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.__deletionAdapterOfMultiChatHistory = new EntityDeletionOrUpdateAdapter<MultiChatHistory>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, MultiChatHistory multiChatHistory) {
                // Only the id is bound, so the match uses the id alone and the entity's other
                // fields play no part; an id absent from the table deletes nothing.
                supportSQLiteStatement.bindLong(1, multiChatHistory.getId());
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `multipleChatHistoryTable` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM multipleChatHistoryTable";
            }
        };
    }

    @Override
    public Object insertItem(final MultiChatHistory multiChatHistory, Continuation<? super Unit> continuation) {
        // The true flag runs the callable as a transactional write on Room's transaction executor,
        // and the caller's coroutine suspends until it returns or throws.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MultiChatHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    MultiChatHistoryDao_Impl.this.__insertionAdapterOfMultiChatHistory.insert(multiChatHistory);
                    // Marking success before endTransaction is what commits; if insert throws,
                    // this line is skipped and the finally block rolls the transaction back.
                    MultiChatHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MultiChatHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final MultiChatHistory multiChatHistory, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MultiChatHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns the count of removed rows, but it is dropped here, so the
                    // caller cannot tell whether a row existed.
                    MultiChatHistoryDao_Impl.this.__deletionAdapterOfMultiChatHistory.handle(multiChatHistory);
                    MultiChatHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MultiChatHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteAllItems() {
        // Runs on the calling thread and blocks it; Room's check throws if it is reached from
        // inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // Released in the outer finally so the statement goes back to the shared slot even when
        // the delete or the transaction throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAllItems.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // Removes every row and ignores the count; an already empty table simply deletes
                // nothing.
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
    public Object getAllItems(Continuation<? super List<MultiChatHistory>> continuation) {
        // No bind arguments, hence 0; ORDER BY id DESC puts the largest id first.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM multipleChatHistoryTable ORDER BY id DESC", 0);
        // false marks a plain read outside a transaction, and the cancellation signal lets a
        // cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MultiChatHistory>>() {
            @Override
            public List<MultiChatHistory> call() throws Exception {
                String str;
                int i;
                String string;
                Cursor query = DBUtil.query(MultiChatHistoryDao_Impl.this.__db, acquire, false, null);
                try {
                    // Columns are found by name, and a missing column throws here before any row
                    // is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "multipleChatHistory");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "inputSentence");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "multipleChatLanguageHistory");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "date");
                    // Sized to the row count up front; an empty table gives an empty list, not
                    // null.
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
                        // Arguments follow the column order id, multipleChatHistory,
                        // inputSentence, multipleChatLanguageHistory, date, and SQL NULL in any
                        // text column becomes a Java null.
                        arrayList.add(new MultiChatHistory(j, str, string, query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5)));
                        columnIndexOrThrow = i;
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // The pooled query is released only after the cursor closes, on both the
                    // success and the failure path.
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Empty because every column maps to a long or a String, which Room reads and writes without a
     * TypeConverter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
