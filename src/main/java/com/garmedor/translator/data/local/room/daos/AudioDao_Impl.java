/*
 * Stores and reads saved audio file paths in audio_table through Room. The constructor builds
 * three statements that share one RoomDatabase: an insert-or-replace, a delete by id, and a delete
 * of every row. insertPath and deletePath are suspend functions whose work CoroutinesRoom runs
 * inside a transaction. deleteAllItems and getAllPaths block the calling thread. Reads turn each
 * row into a new AudioFiles built from its id and path.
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

import com.garmedor.translator.data.local.room.entities.AudioFiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AudioDao_Impl implements AudioDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<AudioFiles> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<AudioFiles> deletionAdapter;
    private final SharedSQLiteStatement deleteAllItemsStatement;

    public AudioDao_Impl(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<AudioFiles>(__db) {
            protected String createQuery() {
                // An id of 0 reaches SQLite as NULL through nullif. So AudioFiles(0, path) takes
                // whatever key the table gives a NULL id, while AudioFiles(7, path) writes id 7.
                // Under OR REPLACE, a clashing row is overwritten instead of failing.
                return "INSERT OR REPLACE INTO `audio_table` (`id`,`file_path`) VALUES (nullif(?, 0),?)";
            }

            protected void bind(SupportSQLiteStatement statement, AudioFiles value) {
                statement.bindLong(1, value.getId());
                if (value.getFilePath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFilePath());
                }

            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AudioFiles>(__db) {
            protected String createQuery() {
                return "DELETE FROM `audio_table` WHERE `id` = ?";
            }

            protected void bind(SupportSQLiteStatement statement, AudioFiles value) {
                // Only the id is bound, so the row is matched on id alone. An object whose id is
                // not in the table deletes nothing.
                statement.bindLong(1, value.getId());
            }
        };
        this.deleteAllItemsStatement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM audio_table";
            }
        };
    }

    public Object insertPath(final AudioFiles path, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                AudioDao_Impl.this.db.beginTransaction();

                Unit unit;
                try {
                    AudioDao_Impl.this.insertionAdapter.insert(path);
                    // Success is marked only after the insert returns. An exception skips this
                    // line, and endTransaction in the finally block then rolls the insert back.
                    AudioDao_Impl.this.db.setTransactionSuccessful();
                    unit = Unit.INSTANCE;
                } finally {
                    AudioDao_Impl.this.db.endTransaction();
                }

                return unit;
            }
        }, $completion);
    }

    public Object deletePath(final AudioFiles path, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                AudioDao_Impl.this.db.beginTransaction();

                Unit unit;
                try {
                    AudioDao_Impl.this.deletionAdapter.handle(path);
                    AudioDao_Impl.this.db.setTransactionSuccessful();
                    unit = Unit.INSTANCE;
                } finally {
                    AudioDao_Impl.this.db.endTransaction();
                }

                return unit;
            }
        }, $completion);
    }

    /**
     * This delete blocks the caller. The assertion throws when it runs inside a suspending Room
     * transaction.
     */
    public void deleteAllItems() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAllItemsStatement.acquire();

        try {
            this.db.beginTransaction();

            try {
                _stmt.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            // The outer finally hands the shared statement back for reuse even if the delete or
            // the transaction throws.
            this.deleteAllItemsStatement.release(_stmt);
        }

    }

    public List<AudioFiles> getAllPaths() {
        // Rows come back newest id first: ids 3, 9, 5 return as 9, 5, 3. An empty table gives an
        // empty list, not null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM  audio_table ORDER BY id DESC", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

        List<AudioFiles> _result;
        try {
            // Throws if the result lacks either column, rather than reading from a wrong index.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpFilePath;
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                // A NULL path stays null in the item.
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }

                AudioFiles _item = new AudioFiles(_tmpId, _tmpFilePath);
                _result.add(_item);
            }
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
