/*
 * Keeps a list of saved word strings in the words table through Room. The constructor prepares an
 * insert-or-replace, a delete matched by id, and a delete of the whole table against one
 * RoomDatabase. insert, deleteWord and deleteAllWords are suspend functions; CoroutinesRoom runs
 * each one's body inside a transaction. getAllWords blocks the calling thread. It maps each row to
 * a new DictionaryList holding the row's id and words text.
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

import com.garmedor.translator.data.local.room.entities.DictionaryList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DictionaryDao_Impl implements DictionaryDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<DictionaryList> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<DictionaryList> deletionAdapter;
    private final SharedSQLiteStatement deleteAllWordsStatement;

    public DictionaryDao_Impl(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<DictionaryList>(__db) {
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so DictionaryList(0, "hola") is stored under
                // the key the table assigns for NULL. DictionaryList(4, "hola") is written with id
                // 4. Because of OR REPLACE, a row that conflicts with it is replaced, not
                // rejected.
                return "INSERT OR REPLACE INTO `words` (`id`,`words`) VALUES (nullif(?, 0),?)";
            }

            protected void bind(SupportSQLiteStatement statement, DictionaryList value) {
                statement.bindLong(1, value.getId());
                // A null words value is stored as SQL NULL; bindString is reserved for non-null
                // text.
                if (value.getWords() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getWords());
                }

            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DictionaryList>(__db) {
            protected String createQuery() {
                return "DELETE FROM `words` WHERE `id` = ?";
            }

            protected void bind(SupportSQLiteStatement statement, DictionaryList value) {
                // Deletion looks only at the id, so the words text of the passed object plays no
                // part. An id absent from the table leaves every row as it was.
                statement.bindLong(1, value.getId());
            }
        };
        this.deleteAllWordsStatement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM words";
            }
        };
    }

    public Object insert(final DictionaryList word, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                DictionaryDao_Impl.this.db.beginTransaction();

                Unit unit;
                try {
                    DictionaryDao_Impl.this.insertionAdapter.insert(word);
                    // If insert throws, this line never runs. The finally block's endTransaction
                    // then discards the write.
                    DictionaryDao_Impl.this.db.setTransactionSuccessful();
                    unit = Unit.INSTANCE;
                } finally {
                    DictionaryDao_Impl.this.db.endTransaction();
                }

                return unit;
            }
        }, $completion);
    }

    public Object deleteWord(final DictionaryList word, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                DictionaryDao_Impl.this.db.beginTransaction();

                Unit unit;
                try {
                    DictionaryDao_Impl.this.deletionAdapter.handle(word);
                    DictionaryDao_Impl.this.db.setTransactionSuccessful();
                    unit = Unit.INSTANCE;
                } finally {
                    DictionaryDao_Impl.this.db.endTransaction();
                }

                return unit;
            }
        }, $completion);
    }

    /**
     * Unlike the blocking deleteAllItems pattern, this delete suspends. The statement is taken
     * from the shared pool inside the callable, so it is held only while the transaction runs.
     */
    public Object deleteAllWords(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = DictionaryDao_Impl.this.deleteAllWordsStatement.acquire();

                Unit unit;
                try {
                    DictionaryDao_Impl.this.db.beginTransaction();

                    try {
                        _stmt.executeUpdateDelete();
                        DictionaryDao_Impl.this.db.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        DictionaryDao_Impl.this.db.endTransaction();
                    }
                } finally {
                    // Releasing in the outer finally returns the statement to the pool whether the
                    // delete succeeds or throws.
                    DictionaryDao_Impl.this.deleteAllWordsStatement.release(_stmt);
                }

                return unit;
            }
        }, $completion);
    }

    public List<DictionaryList> getAllWords() {
        // Words come back ordered by descending id: ids 2, 8, 5 yield 8, 5, 2. With no rows, the
        // method returns an empty list.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM words ORDER BY id DESC", 0);
        // Throws if called from within a suspending Room transaction, since this read blocks the
        // thread.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

        List<DictionaryList> _result;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            // The list is sized from the row count up front. A count of 0 gives an empty list.
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpWords;
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                // A NULL words column becomes a null field, not an empty string.
                if (_cursor.isNull(_cursorIndexOfWords)) {
                    _tmpWords = null;
                } else {
                    _tmpWords = _cursor.getString(_cursorIndexOfWords);
                }

                DictionaryList _item = new DictionaryList(_tmpId, _tmpWords);
                _result.add(_item);
            }
        } finally {
            // Closing the cursor and releasing the query happen even when mapping a row fails.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Returns an empty list: the columns are read with getInt and getString, so no type converter
     * is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
