/*
 * Persists one sync marker per channel in the messages_syncmarker table on a Room database: a
 * channel id with a minimum and a maximum last-synced update id. Writes use an INSERT OR IGNORE,
 * which returns -1 when the channel already has a row, and an UPDATE keyed on channelId.
 * insertIfAbsent tries the insert first and falls back to the update. getSession reads one
 * channel's marker, and clearSessions empties the whole table.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.model.MessagesSyncMarker;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SyncMarkerDaoImpl extends SessionDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<MessagesSyncMarker> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<MessagesSyncMarker> updateAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public SyncMarkerDaoImpl(final RoomDatabase database) {
        this.database = database;

        // Both ids are primitive longs and bind directly without a NULL case; only channelId can
        // bind NULL.
        this.insertAdapter = new EntityInsertionAdapter(database) {

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `messages_syncmarker` (`channelId`,`minLastSyncedUpdatedId`,`maxLastSyncedUpdatedId`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                final MessagesSyncMarker value = (MessagesSyncMarker) entity;
                if (value.channelId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.channelId);
                }
                statement.bindLong(2, value.minLastSyncedUpdatedId);
                statement.bindLong(3, value.maxLastSyncedUpdatedId);
            }
        };
        new AtomicBoolean(false);

        // The WHERE key is the entity's own channelId. An update therefore rewrites both ids of an
        // existing marker but cannot rename its channel, and a marker with no row is not written.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `messages_syncmarker` SET `channelId` = ?,`minLastSyncedUpdatedId` = ?,`maxLastSyncedUpdatedId` = ? WHERE `channelId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                final MessagesSyncMarker value = (MessagesSyncMarker) entity;
                if (value.channelId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.channelId);
                }
                statement.bindLong(2, value.minLastSyncedUpdatedId);
                statement.bindLong(3, value.maxLastSyncedUpdatedId);
                // Parameter 4 repeats channelId for the WHERE clause. With a null channelId it
                // binds NULL and matches no row.
                if (value.channelId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.channelId);
                }
            }
        };

        // The statement has no WHERE clause, so it removes the markers of every channel.
        this.deleteStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM messages_syncmarker";
            }
        };
    }

    /**
     * This inserts rather than reads. It returns the new rowid, or -1 when a marker for the
     * channel already exists and the IGNORE clause skipped it. The transaction commits only if the
     * insert returns normally.
     */
    @Override
    public long findRowId(MessagesSyncMarker o) {
        final MessagesSyncMarker session = (MessagesSyncMarker) o;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final long insertionResult;
            insertionResult = this.insertAdapter.insertAndReturnId(session);
            this.database.setTransactionSuccessful();
            return insertionResult;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs in one transaction for the whole list and returns one id per marker in input order,
     * with -1 for each skipped duplicate.
     */
    @Override
    public List<Long> findRowIds(final List<? extends MessagesSyncMarker> sessions) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final List<Long> insertionResult = this.insertAdapter.insertAndReturnIdsList(sessions);
            this.database.setTransactionSuccessful();
            return insertionResult;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the UPDATE only, so a marker whose channel has no row stays unwritten.
     */
    @Override
    public void insert(MessagesSyncMarker o) {
        final MessagesSyncMarker session = (MessagesSyncMarker) o;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(session);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All updates share one transaction, so a failure part way through rolls back the earlier
     * ones.
     */
    @Override
    public void insertAll(final List<? extends MessagesSyncMarker> sessions) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(sessions);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Example: channel c has a stored marker with min 10 and max 50, and a marker with min 10 and
     * max 80 is passed in. The insert returns -1, so the update writes max 80. Every column is
     * overwritten, so min keeps 10 only because the passed object holds 10. Both steps commit
     * together under the outer transaction, and the argument itself is returned.
     */
    @Override
    public MessagesSyncMarker insertIfAbsent(MessagesSyncMarker o) {
        final MessagesSyncMarker session = (MessagesSyncMarker) o;
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Insert, falling back to an update when the row already exists
            if (findRowId(session) == -1L) {
                insert(session);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return session;
    }

    /**
     * The statement is acquired before the transaction. On failure the transaction ends
     * uncommitted, the statement is released and the throwable is rethrown; on success it is
     * released after the commit.
     */
    @Override
    public void clearSessions() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            this.database.endTransaction();
            this.deleteStatement.release(stmt);
            throw e;
        }
        this.database.endTransaction();
        // Release the shared statement so it can be reused
        if (stmt != null) {
            this.deleteStatement.release(stmt);
        }
    }

    /**
     * Returns the first matching row, or null when the channel has no marker or channelId is null,
     * since NULL equals nothing in SQL. The cursor is closed and the pooled query released in the
     * finally block, even when a column lookup throws.
     */
    @Override
    public MessagesSyncMarker getSession(final String channelId) {
        // The 1 is the number of bind arguments the query takes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages_syncmarker WHERE channelId = ?", 1);
        int _argIndex = 1;
        if (channelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfMinLastSyncedUpdatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "minLastSyncedUpdatedId");
            final int _cursorIndexOfMaxLastSyncedUpdatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLastSyncedUpdatedId");
            final MessagesSyncMarker _result;
            // moveToFirst returns false on an empty result, which yields null; any further rows
            // are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfChannelId);
                }
                final long _tmpMinLastSyncUpdatedId;
                // Both ids are read as primitives with no NULL check, matching the non-null longs
                // they were bound from.
                _tmpMinLastSyncUpdatedId = _cursor.getLong(_cursorIndexOfMinLastSyncedUpdatedId);
                final long _tmpMaxLastSyncUpdatedId;
                _tmpMaxLastSyncUpdatedId = _cursor.getLong(_cursorIndexOfMaxLastSyncedUpdatedId);
                _result = new MessagesSyncMarker(_tmpName, _tmpMinLastSyncUpdatedId, _tmpMaxLastSyncUpdatedId);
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
