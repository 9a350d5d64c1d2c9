package app.persistence.dao;

import android.database.Cursor;

import app.model.MessagesSyncMarker;
import app.livedata.a0_2;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import app.livedata.z_2;
import y3.b_2;
import y3.c_2;
import z3.f_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the messages_syncmarker table, one row per channelId. The method names do not
 * match the SQL they run: findRowId and findRowIds use the INSERT OR IGNORE adapter, while insert
 * and insertAll use the UPDATE OR ABORT adapter.
 */
public final class SyncMarkerDaoImpl extends SessionDao {
    public final w_2 database;

    public final s_2<MessagesSyncMarker> insertAdapter;
    public final r_2<MessagesSyncMarker> updateAdapter;
    public final a0_2 deleteStatement;

    public SyncMarkerDaoImpl(final w_2 database) {
        this.database = database;

        this.insertAdapter = new s_2(database) {

            @Override
            public String b() {
                // On a conflict SQLite skips the new row, so an existing marker keeps its old min
                // and max values. Only the update path overwrites them.
                return "INSERT OR IGNORE INTO `messages_syncmarker` (`channelId`,`minLastSyncedUpdatedId`,`maxLastSyncedUpdatedId`) VALUES (?,?,?)";
            }

            @Override
            public void d(f_2 statement, Object entity) {
                final MessagesSyncMarker value = (MessagesSyncMarker) entity;
                if (value.channelId == null) {
                    statement.A0(1);
                } else {
                    statement.v(1, value.channelId);
                }
                // Both ids are bound as plain longs, so this adapter never writes NULL into these
                // columns.
                statement.W(2, value.minLastSyncedUpdatedId);
                statement.W(3, value.maxLastSyncedUpdatedId);
            }
        };
        new AtomicBoolean(false);

        this.updateAdapter = new r_2(database) {

            @Override
            public String b() {
                // channelId is bound twice, at 1 and 4, with the same value, so the key column is
                // rewritten to itself. A null channelId puts NULL in the WHERE clause, which
                // matches no row, so nothing is updated.
                return "UPDATE OR ABORT `messages_syncmarker` SET `channelId` = ?,`minLastSyncedUpdatedId` = ?,`maxLastSyncedUpdatedId` = ? WHERE `channelId` = ?";
            }

            @Override
            public void d(f_2 statement, Object entity) {
                final MessagesSyncMarker value = (MessagesSyncMarker) entity;
                if (value.channelId == null) {
                    statement.A0(1);
                } else {
                    statement.v(1, value.channelId);
                }
                statement.W(2, value.minLastSyncedUpdatedId);
                statement.W(3, value.maxLastSyncedUpdatedId);
                if (value.channelId == null) {
                    statement.A0(4);
                } else {
                    statement.v(4, value.channelId);
                }
            }
        };

        this.deleteStatement = new a0_2(database) {

            @Override
            public String b() {
                // There is no WHERE clause, so the markers of every channel are removed.
                return "DELETE FROM messages_syncmarker";
            }
        };
    }

    @Override
    public long findRowId(Object o) {
        final MessagesSyncMarker session = (MessagesSyncMarker) o;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            final long insertionResult;
            insertionResult = this.insertAdapter.f(session);
            // n() is reached only when the adapter call returns normally. j() runs in finally on
            // every path, so an exception skips n() but still closes the bracket.
            this.database.n();
            return insertionResult;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> findRowIds(final List<? extends MessagesSyncMarker> sessions) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            final List<Long> insertionResult = this.insertAdapter.g(sessions);
            this.database.n();
            return insertionResult;
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insert(Object o) {
        final MessagesSyncMarker session = (MessagesSyncMarker) o;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.e(session);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insertAll(final List<? extends MessagesSyncMarker> sessions) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.f(sessions);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    /**
     * This method does not call b() itself. findRowId and insert each open their own a()/i()...j()
     * bracket nested inside this one. The same object is returned whether it was inserted, updated
     * or left alone.
     */
    @Override
    public Object insertIfAbsent(Object o) {
        final MessagesSyncMarker session = (MessagesSyncMarker) o;
        this.database.a();
        this.database.i();
        try {
            // Insert, falling back to an update when the row already exists
            if (findRowId(session) == -1L) {
                insert(session);
            }
            this.database.n();
        } finally {
            this.database.j();
        }
        return session;
    }

    @Override
    public void clearSessions() {
        this.database.b();
        final f_2 stmt = this.deleteStatement.a();
        this.database.a();
        this.database.i();
        try {
            stmt.A();
            this.database.n();
        } catch (Throwable e) {
            this.database.j();
            this.deleteStatement.c(stmt);
            throw e;
        }
        this.database.j();
        // Release the shared statement so it can be reused
        if (stmt == this.deleteStatement.c) {
            this.deleteStatement.a.set(false);
        }
    }

    /**
     * Returns null when no row matches. Only the first row is read, so any further rows with the
     * same channelId are ignored.
     */
    @Override
    public MessagesSyncMarker getSession(final String channelId) {
        final z_2 _statement = z_2.D("SELECT * FROM messages_syncmarker WHERE channelId = ?", 1);
        int _argIndex = 1;
        // A null channelId binds NULL, and "channelId = NULL" is never true in SQL, so the lookup
        // returns null.
        if (channelId == null) {
            _statement.A0(_argIndex);
        } else {
            _statement.v(_argIndex, channelId);
        }
        this.database.b();
        final Cursor _cursor = c_2.c(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfChannelId = b_2.b(_cursor, "channelId");
            final int _cursorIndexOfMinLastSyncedUpdatedId = b_2.b(_cursor, "minLastSyncedUpdatedId");
            final int _cursorIndexOfMaxLastSyncedUpdatedId = b_2.b(_cursor, "maxLastSyncedUpdatedId");
            final MessagesSyncMarker _result;
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfChannelId);
                }
                final long _tmpMinLastSyncUpdatedId;
                // The two ids are read as primitives without a null check.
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
            _statement.F0();
        }
    }
}
