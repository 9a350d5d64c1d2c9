/*
 * Caches, per app and widget, the latest file list together with an app description in the
 * latest_files table, turning the list and the app into text columns and back through
 * DataConverters. findRowId and findRowIds insert with INSERT OR IGNORE and report -1 for rows
 * already present, insert and insertAll update the row matched by widgetId and appId, and
 * insertIfAbsent chains those two into one transaction. findItem reads a row back by widgetId
 * alone as a suspending call that hands its result to a continuation.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.channel.store.DataConverters;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.model.LatestFiles;

import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
public final class LatestFilesDao extends ItemRepository {
    public final RoomDatabase database;
    /**
     * Used by both adapters when writing and by findItem when reading the files and app columns.
     */
    public final DataConverters converters;
    /**
     * Conflicting inserts are ignored instead of failing, leaving the stored files and app
     * unchanged.
     */
    public final EntityInsertionAdapter<LatestFiles> insertAdapter;
    /**
     * Updates match the row on both widgetId and appId, so an entity whose pair has no stored row
     * updates nothing.
     */
    public final EntityDeletionOrUpdateAdapter<LatestFiles> updateAdapter;

    public LatestFilesDao(RoomDatabase database) {
        this.database = database;
        this.converters = new DataConverters();
        this.insertAdapter = new EntityInsertionAdapter<LatestFiles>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `latest_files` (`appId`,`widgetId`,`files`,`app`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LatestFiles value) {
                if (value.appId == null)
                    stmt.bindNull(1);
                else
                    stmt.bindString(1, value.appId);
                if (value.widgetId == null)
                    stmt.bindNull(2);
                else
                    stmt.bindString(2, value.widgetId);
                // The file list is serialized to text first; a null result is stored as SQL NULL.
                String fieldValue = converters.serializeFileDetails(value.files);
                if (fieldValue == null)
                    stmt.bindNull(3);
                else
                    stmt.bindString(3, fieldValue);
                String str = converters.serializeAppResponse(value.app);
                stmt.bindString(4, str);
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LatestFiles>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `latest_files` SET `appId` = ?,`widgetId` = ?,`files` = ?,`app` = ? WHERE `widgetId` = ? AND `appId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LatestFiles value) {
                if (value.appId == null)
                    stmt.bindNull(1);
                else
                    stmt.bindString(1, value.appId);
                if (value.widgetId == null)
                    stmt.bindNull(2);
                else
                    stmt.bindString(2, value.widgetId);
                String fieldValue = converters.serializeFileDetails(value.files);
                if (fieldValue == null)
                    stmt.bindNull(3);
                else
                    stmt.bindString(3, fieldValue);
                String str = converters.serializeAppResponse(value.app);
                stmt.bindString(4, str);
                // Parameters 5 and 6 fill the WHERE clause in its own order, widgetId before
                // appId, which is the reverse of the SET list; swapping them would compare each
                // key against the other column.
                if (value.widgetId == null)
                    stmt.bindNull(5);
                else
                    stmt.bindString(5, value.widgetId);
                if (value.appId == null)
                    stmt.bindNull(6);
                else
                    stmt.bindString(6, value.appId);
            }
        };
    }

    /**
     * Inserts in its own transaction and returns the new row id, or -1 when the insert was ignored
     * because the row already exists.
     */
    @Override
    public long findRowId(final LatestFiles entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        long ret = 0L;
        try {
            ret = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return ret;
    }

    /**
     * Batch insert in one transaction, returning one id per entity in list order with -1 for
     * ignored ones; if any insert throws, none are kept.
     */
    @Override
    public List<Long> findRowIds(final List<? extends LatestFiles> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        List<Long> ret = null;
        try {
            ret = this.insertAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return (List<Long>) ret;
    }

    // Updates the existing row of the entity.
    @Override
    public void insert(final LatestFiles entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates every entity by its widgetId and appId in one transaction; unmatched entities are
     * not inserted.
     */
    @Override
    public void insertAll(final List<? extends LatestFiles> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Inserts the entity and falls back to an update when the insert was ignored.
    @Override
    public LatestFiles insertIfAbsent(final LatestFiles entity) {
        // One outer transaction wraps the insert attempt and the fallback update so they commit
        // together. Example: with a stored row ("a1", "w1", old files) and an entity ("a1", "w1",
        // new files), the insert is ignored and returns -1, then the update replaces files and app
        // on that row; the passed entity is returned either way.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            if (this.findRowId(entity) == -1L) {
                this.insert(entity);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return entity;
    }

    @Override
    public Object findItem(String widgetId, Continuation<? super LatestFiles> $completion) {
        // Only widgetId filters here, so if several apps share a widgetId the first row the cursor
        // yields is returned; a null widgetId binds NULL, which matches no row.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM latest_files WHERE widgetId =?", 1);
        if (widgetId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, widgetId);
        }
        CancellationSignal _cancellationSignal = new CancellationSignal();
        // The query runs through Room's coroutine support without a transaction (false), and the
        // cancellation signal lets a cancelled coroutine abort it; the result reaches the caller
        // through $completion, which is why the method returns Object.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LatestFiles>() {
            public LatestFiles call() throws Exception {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter;
                    // a missing column throws.
                    int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
                    int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
                    int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
                    int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
                    LatestFiles _result = null;
                    // Only the first row is read; when no row matches, the result stays null.
                    if(_cursor.moveToFirst()) {
                        final String _tmpAppId;
                        if (_cursor.isNull(_cursorIndexOfAppId)) {
                            _tmpAppId = null;
                        } else {
                            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                        }
                        final String _tmpWidgetId;
                        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
                            _tmpWidgetId = null;
                        } else {
                            _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
                        }
                        final String _tmp_files;
                        if (_cursor.isNull(_cursorIndexOfFiles)) {
                            _tmp_files = null;
                        } else {
                            _tmp_files = _cursor.getString(_cursorIndexOfFiles);
                        }
                        final List<FileDetails> _tmpFiles;
                        // The raw text, which may be null, goes straight to the converter, which
                        // decides what a null column turns into.
                        _tmpFiles = converters.parseFileDetailsList(_tmp_files);
                        final String _tmp_app;
                        if (_cursor.isNull(_cursorIndexOfApp)) {
                            _tmp_app = null;
                        } else {
                            _tmp_app = _cursor.getString(_cursorIndexOfApp);
                        }
                        final AppResponse _tmpApp;
                        _tmpApp = converters.parseAppResponse(_tmp_app);
                        _result = new LatestFiles(_tmpAppId,_tmpWidgetId,_tmpFiles,_tmpApp);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even when reading or
                    // parsing throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
