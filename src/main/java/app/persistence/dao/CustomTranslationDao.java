/*
 * Room-style DAO for the custom_translations table, whose rows hold an id and a customTranslation
 * string. Two prepared adapters carry the writes. One runs INSERT OR IGNORE and backs findRowId
 * and findRowIds; the other runs UPDATE OR ABORT keyed on id and backs insert and insertAll. Each
 * write checks that it is off the main thread and runs in its own transaction, and getSetting
 * reads one row back by id.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.model.TranslationsEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CustomTranslationDao extends SettingsDao {
    /**
     * All adapters, transactions and queries below run against this one database.
     */
    final public androidx.room.RoomDatabase __db;

    /**
     * INSERT OR IGNORE skips a row that breaks a table constraint instead of throwing; SQLite then
     * reports no new rowid, so insertAndReturnId gives -1 for that row.
     */
    final public androidx.room.EntityInsertionAdapter<TranslationsEntity> __insertionAdapterOfTranslationsEntity;
    final public androidx.room.EntityDeletionOrUpdateAdapter<TranslationsEntity> __updateAdapterOfTranslationsEntity;

    public CustomTranslationDao(final androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTranslationsEntity = new androidx.room.EntityInsertionAdapter<TranslationsEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `custom_translations` (`id`,`customTranslation`) VALUES (?,?)";
            }

            // Parameter 1 is id and parameter 2 is customTranslation, matching the column list
            // above; a null field is bound as SQL NULL.
            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final TranslationsEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.customTranslation == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.customTranslation);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfTranslationsEntity = new androidx.room.EntityDeletionOrUpdateAdapter<TranslationsEntity>(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on id, so an item with no stored row changes nothing
                // and no row is created.
                return "UPDATE OR ABORT `custom_translations` SET `id` = ?,`customTranslation` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final TranslationsEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.customTranslation == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.customTranslation);
                }
                // Parameter 3 is the key for the WHERE clause; with a null id, "id = NULL" matches
                // no row.
                if (value.id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.id);
                }
            }
        };
    }

    @Override
    public long findRowId(TranslationsEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        // Every write uses this transaction pattern. setTransactionSuccessful is reached only if
        // the statement did not throw. endTransaction in finally then commits, or rolls back when
        // that step was skipped.
        __db.beginTransaction();
        try {
            // Gives the new rowid, or -1 when the insert was ignored.
            long _result = __insertionAdapterOfTranslationsEntity.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends TranslationsEntity> items) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // One id per item, in the order of the given list.
            List<Long> _result = __insertionAdapterOfTranslationsEntity.insertAndReturnIdsList(items);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(TranslationsEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The updated-row count returned by handle is dropped, so a call for a missing id ends
            // quietly.
            __updateAdapterOfTranslationsEntity.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends TranslationsEntity> items) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // All items are updated inside this single transaction, so an exception on any item
            // rolls back the ones before it.
            __updateAdapterOfTranslationsEntity.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Runs the inherited implementation inside a transaction.
    @Override
    public List<TranslationsEntity> insertAllIfAbsent(List<? extends TranslationsEntity> items) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            super.insertAllIfAbsent(items);
            __db.setTransactionSuccessful();
            // The result is the caller's own list cast back, not rows read from the table.
            return (List<TranslationsEntity>) items;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public TranslationsEntity getSetting(String id) {
        final String _sql = "SELECT * FROM custom_translations WHERE id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQL NULL never equals anything, so a null id finds no row and the method returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);

        try {
            // Unlike ContactCursorList, a missing column throws here instead of giving a default.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCustomTranslation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "customTranslation");
            final TranslationsEntity _result;
            // Only the first row is read; when no row matches, the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpCustomTranslation;
                if (_cursor.isNull(_cursorIndexOfCustomTranslation)) {
                    _tmpCustomTranslation = null;
                } else {
                    _tmpCustomTranslation = _cursor.getString(_cursorIndexOfCustomTranslation);
                }
                _result = new TranslationsEntity(_tmpId, _tmpCustomTranslation);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
