/*
 * Maps AttachmentDownload entities, an id text and a downloadId number, to and from the
 * attachment_download table through Room. The constructor builds three statement holders once: an
 * insert adapter that skips rows whose key already exists, an update adapter keyed on id, and a
 * shared delete-by-downloadId statement. findRowId and findRowIds run the insert adapter, and
 * insert and insertAll run the update adapter, each inside its own blocking transaction on a
 * worker thread. deleteByDownloadId runs its delete through Room's coroutine helper instead.
 */
package app.persistence.dao;

import app.model.AttachmentDownload;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.Continuation;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentDownloadDaoImpl extends ReminderDao {
    // Owns the transactions that every method below opens, marks successful and ends.
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AttachmentDownload> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<AttachmentDownload> updateAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public AttachmentDownloadDaoImpl(RoomDatabase database) {
        this.database = database;
        // Placeholders are numbered from 1 in column order, so bind must fill 1 with id and 2 with
        // downloadId.
        this.insertAdapter = new EntityInsertionAdapter<AttachmentDownload>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `attachment_download` (`id`,`downloadId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AttachmentDownload value) {
                AttachmentDownload entity = value;
                // A null id is bound as SQL NULL, because bindString does not accept null.
                if (entity.attachmentId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.attachmentId);
                }
                stmt.bindLong(2, entity.downloadId);
            }
        };
        new AtomicBoolean(false);
        // The update writes id at 1 and downloadId at 2, then needs id again at 3 for the WHERE
        // match; an entity whose id is not in the table changes nothing and is not inserted.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AttachmentDownload>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `attachment_download` SET `id` = ?,`downloadId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AttachmentDownload value) {
                AttachmentDownload entity = value;
                if (entity.attachmentId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.attachmentId);
                }
                stmt.bindLong(2, entity.downloadId);
                // Same id as placeholder 1, so the matched row keeps its key while downloadId is
                // rewritten.
                if (entity.attachmentId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.attachmentId);
                }
            }
        };
        // The DELETE is compiled once and lent out on each call, so every acquire must be paired
        // with a release.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM attachment_download WHERE downloadId = ?";
            }
        };
    }

    @Override
    public long findRowId(AttachmentDownload objEntity) {
        var entity = (AttachmentDownload) objEntity;
        // Room throws here when called on the main thread or inside a coroutine transaction, so
        // callers must be on a worker thread.
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // With OR IGNORE a row whose key already exists is left as it is, and Android reports
            // -1 for that skipped insert instead of a row id.
            final long _result = insertAdapter.insertAndReturnId(entity);
            // Without this mark, endTransaction in finally rolls the insert back, which is also
            // what happens when the insert throws.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends AttachmentDownload> entities) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Returns one id per entity in list order, -1 for each skipped one.
            final List<Long> _result = insertAdapter.insertAndReturnIdsList(entities);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(AttachmentDownload objEntity) {
        var entity = (AttachmentDownload) objEntity;
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Binds and runs the UPDATE for this one entity; the count of changed rows is dropped.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends AttachmentDownload> entities) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // All updates share one transaction, so an abort on any entity also rolls back the
            // earlier ones in the list.
            updateAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object deleteByDownloadId(final int remindAt, Continuation<? super Integer> continuation) {
        // The true flag makes Room run the callable in a transaction context off the caller's
        // thread; the returned Object is either the result or the coroutine suspension marker.
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = AttachmentDownloadDaoImpl.this.deleteStatement.acquire();
                // remindAt is matched against the downloadId column, widened from int to long.
                _stmt.bindLong(1, remindAt);
                AttachmentDownloadDaoImpl.this.database.assertNotMainThread();
                AttachmentDownloadDaoImpl.this.database.beginTransaction();
                try {
                    // Number of rows deleted, 0 when no row has that downloadId.
                    final Integer _result = _stmt.executeUpdateDelete();
                    AttachmentDownloadDaoImpl.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    AttachmentDownloadDaoImpl.this.database.endTransaction();
                    // hand the shared statement back for reuse
                    final SharedSQLiteStatement statement = AttachmentDownloadDaoImpl.this.deleteStatement;
                    if (_stmt != null) {
                        statement.release(_stmt);
                    }
                }
            }
        }, continuation);
    }
}
