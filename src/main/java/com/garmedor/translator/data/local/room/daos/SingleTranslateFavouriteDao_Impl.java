/*
 * Keeps favourite entries in single_translation_favourite, each holding inputLang, inputText,
 * outputLang, outputText and date under an id. The constructor prepares an insert-or-replace
 * adapter, a delete-by-id adapter and two shared statements, one clearing the table and one
 * removing the row with the highest id. insertAll, delete and getAll suspend through
 * CoroutinesRoom, while deleteAllItems and deleteLast block the calling thread. Each write runs
 * inside a transaction that commits only when setTransactionSuccessful is reached.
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

import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SingleTranslateFavouriteDao_Impl implements SingleTranslateFavouriteDao {
    private final RoomDatabase __db;
    /**
     * Delete adapter that matches on id only.
     */
    private final EntityDeletionOrUpdateAdapter<SingleTranslateFavourite> __deletionAdapterOfSingleTranslateFavourite;
    private final EntityInsertionAdapter<SingleTranslateFavourite> __insertionAdapterOfSingleTranslateFavourite;
    /**
     * Two separate shared statements, so deleteAllItems and deleteLast each lend and return their
     * own compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;
    private final SharedSQLiteStatement __preparedStmtOfDeleteLast;

    public SingleTranslateFavouriteDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSingleTranslateFavourite = new EntityInsertionAdapter<SingleTranslateFavourite>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, SingleTranslateFavourite singleTranslateFavourite) {
                // Bind positions follow the column list of the insert statement, which is the
                // schema that AppDatabase_Impl creates.
                supportSQLiteStatement.bindLong(1, singleTranslateFavourite.getId());
                // Fields bind in the order inputLang, inputText, outputLang, outputText, date at
                // positions 2 to 6; any null field stores SQL NULL.
                if (singleTranslateFavourite.getInputLang() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, singleTranslateFavourite.getInputLang());
                }
                if (singleTranslateFavourite.getInputText() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, singleTranslateFavourite.getInputText());
                }
                if (singleTranslateFavourite.getOutputLang() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, singleTranslateFavourite.getOutputLang());
                }
                if (singleTranslateFavourite.getOutputText() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, singleTranslateFavourite.getOutputText());
                }
                if (singleTranslateFavourite.getDate() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, singleTranslateFavourite.getDate());
                }
            }

            // OR REPLACE together with an array in insertAll: two entities with id 4 leave one row
            // holding the second one's values.
            @Override
            protected String createQuery() {
                // nullif maps an id of 0 to NULL, so SQLite assigns a new id.
                return "INSERT OR REPLACE INTO `single_translation_favourite` (`id`,`inputLang`,`inputText`,`outputLang`,`outputText`,`date`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfSingleTranslateFavourite = new EntityDeletionOrUpdateAdapter<SingleTranslateFavourite>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, SingleTranslateFavourite singleTranslateFavourite) {
                // Binds just the id; a row is removed only if its id matches.
                supportSQLiteStatement.bindLong(1, singleTranslateFavourite.getId());
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `single_translation_favourite` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Empties the table without a WHERE clause.
                return "DELETE FROM single_translation_favourite";
            }
        };
        this.__preparedStmtOfDeleteLast = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes the row with the highest id; on an empty table max(id) is NULL and
                // nothing is deleted.
                return "DELETE FROM single_translation_favourite WHERE id=(SELECT max(id) FROM single_translation_favourite)";
            }
        };
    }

    @Override
    public Object insertAll(final SingleTranslateFavourite[] singleTranslateFavourites, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole array goes through this one transaction: if any row fails,
                // endTransaction rolls back the rows already written. An empty array commits an
                // empty transaction.
                SingleTranslateFavouriteDao_Impl.this.__db.beginTransaction();
                try {
                    SingleTranslateFavouriteDao_Impl.this.__insertionAdapterOfSingleTranslateFavourite.insert(singleTranslateFavourites);
                    SingleTranslateFavouriteDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SingleTranslateFavouriteDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final SingleTranslateFavourite singleTranslateFavourite, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SingleTranslateFavouriteDao_Impl.this.__db.beginTransaction();
                try {
                    // Deletion is by id, so an entity whose other fields differ from the stored
                    // row still removes that row.
                    SingleTranslateFavouriteDao_Impl.this.__deletionAdapterOfSingleTranslateFavourite.handle(singleTranslateFavourite);
                    SingleTranslateFavouriteDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SingleTranslateFavouriteDao_Impl.this.__db.endTransaction();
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
    public int deleteLast() {
        // Blocks the same way deleteAllItems does.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteLast.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // The number of rows removed: 1 when the table has rows, e.g. ids 3, 7, 9 lose 9,
                // and 0 on an empty table.
                int executeUpdateDelete = acquire.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                // Returning inside try still runs both finally blocks, so the transaction ends and
                // the statement is released before the count reaches the caller.
                return executeUpdateDelete;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteLast.release(acquire);
        }
    }

    @Override
    public Object getAll(Continuation<? super List<SingleTranslateFavourite>> continuation) {
        // Newest ids first, like the other DAOs of this database.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM single_translation_favourite ORDER BY id DESC", 0);
        // false makes this a plain read off the transaction executor; the signal lets coroutine
        // cancellation stop the query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<SingleTranslateFavourite>>() {
            @Override
            public List<SingleTranslateFavourite> call() throws Exception {
                Cursor query = DBUtil.query(SingleTranslateFavouriteDao_Impl.this.__db, acquire, false, null);
                try {
                    // Indexes are looked up by name once, before the loop, and throw if a column
                    // is missing.
                    int columnIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOfInputLang = CursorUtil.getColumnIndexOrThrow(query, "inputLang");
                    int columnIndexOfInputText = CursorUtil.getColumnIndexOrThrow(query, "inputText");
                    int columnIndexOfOutputLang = CursorUtil.getColumnIndexOrThrow(query, "outputLang");
                    int columnIndexOfOutputText = CursorUtil.getColumnIndexOrThrow(query, "outputText");
                    int columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(query, "date");
                    // Capacity is the row count; no rows gives an empty list.
                    List<SingleTranslateFavourite> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // Null columns stay null; the constructor order matches the insert binding
                        // order.
                        list.add(new SingleTranslateFavourite(query.getLong(columnIndexOfId), query.isNull(columnIndexOfInputLang) ? null : query.getString(columnIndexOfInputLang), query.isNull(columnIndexOfInputText) ? null : query.getString(columnIndexOfInputText), query.isNull(columnIndexOfOutputLang) ? null : query.getString(columnIndexOfOutputLang), query.isNull(columnIndexOfOutputText) ? null : query.getString(columnIndexOfOutputText), query.isNull(columnIndexOfDate) ? null : query.getString(columnIndexOfDate)));
                    }
                    return list;
                } finally {
                    // Cursor and query are both freed in finally, also when reading throws.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Empty: the entity's fields are a long and strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
