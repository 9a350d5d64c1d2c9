/*
 * Gives Room access to the like table. It writes Like rows through a prepared insert adapter and a
 * prepared update adapter, counts the likes on one target, and serves them newest first as paged
 * lists. Each write method asserts it is off the main thread, opens a transaction, runs one
 * adapter or the parent's method, and marks success before endTransaction, so an exception leaves
 * nothing committed. The count runs as a coroutine through CoroutinesRoom. Paging goes through
 * LikeDataSourceFactory, whose LikeListCursorReader instances turn cursor rows back into Like
 * objects using this class's converters.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.store.DataConverters;
import app.model.Like;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the GroupMemberDao operations for Like rows, all against the one database passed to
 * the constructor.
 */
public final class LikeDaoImpl extends GroupMemberDao {

    /**
     * One converter instance serves both adapters and, through LikeDataSourceFactory.dao, the
     * paging readers, for the imageUrls column.
     */
    public final DataConverters converters = new DataConverters();
    public final RoomDatabase database;
    /**
     * Binds the thirteen Like fields in column order to INSERT OR IGNORE, so on a constraint
     * conflict SQLite skips the row instead of failing.
     */
    public final EntityInsertionAdapter<Like> insertionAdapter;
    /**
     * Only its UPDATE is used: thirteen SET values plus senderId and targetId as the key. OR ABORT
     * makes a conflict throw, which rolls back the surrounding transaction.
     */
    public final EntityDeletionOrUpdateAdapter<Like> updateAdapter;

    public LikeDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<Like>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `like` (`senderId`,`senderSlug`,`senderDisplayName`,`senderType`,`imageUrls`,`senderInitials`,`senderColor`,`created`,`modified`,`targetId`,`targetType`,`isPublic`,`externalWorkspaceMember`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Like value) {
                // Positions 1 to 13 follow the column list in the query; each nullable text field
                // is bound as SQL NULL rather than as text.
                if (value.senderId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.senderId);
                }
                if (value.senderSlug == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.senderSlug);
                }
                if (value.senderDisplayName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.senderDisplayName);
                }
                if (value.senderType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.senderType);
                }
                // imageUrls has no null branch; whatever serializeImageUrls returns is bound as
                // text.
                statement.bindString(5, converters.serializeImageUrls(value.imageUrls));
                if (value.senderInitials == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.senderInitials);
                }
                if (value.senderColor == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.senderColor);
                }
                statement.bindLong(8, value.created);
                statement.bindLong(9, value.modified);
                if (value.targetId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.targetId);
                }
                if (value.targetType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.targetType);
                }
                // Booleans are stored as 1 or 0; LikeListCursorReader reads any nonzero value back
                // as true.
                statement.bindLong(12, value.isPublic ? 1L : 0L);
                statement.bindLong(13, value.externalWorkspaceMember ? 1L : 0L);
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Like>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `like` SET `senderId` = ?,`senderSlug` = ?,`senderDisplayName` = ?,`senderType` = ?,`imageUrls` = ?,`senderInitials` = ?,`senderColor` = ?,`created` = ?,`modified` = ?,`targetId` = ?,`targetType` = ?,`isPublic` = ?,`externalWorkspaceMember` = ? WHERE `senderId` = ? AND `targetId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Like value) {
                if (value.senderId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.senderId);
                }
                if (value.senderSlug == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.senderSlug);
                }
                if (value.senderDisplayName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.senderDisplayName);
                }
                if (value.senderType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.senderType);
                }
                statement.bindString(5, converters.serializeImageUrls(value.imageUrls));
                if (value.senderInitials == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.senderInitials);
                }
                if (value.senderColor == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.senderColor);
                }
                statement.bindLong(8, value.created);
                statement.bindLong(9, value.modified);
                if (value.targetId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.targetId);
                }
                if (value.targetType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.targetType);
                }
                statement.bindLong(12, value.isPublic ? 1L : 0L);
                statement.bindLong(13, value.externalWorkspaceMember ? 1L : 0L);
                // WHERE clause: the row is keyed by sender and target
                if (value.senderId == null) {
                    // These repeat the key values from positions 1 and 10, so the statement
                    // rewrites the row whose senderId and targetId equal the Like's own. With a
                    // null key, = never matches and no row changes.
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.senderId);
                }
                if (value.targetId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.targetId);
                }
            }
        };
    }

    @Override
    public long findRowId(Like entity) {
        // Both checks run before the transaction opens: Room throws here on the main thread or
        // while a suspending transaction is open.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Inserts through the INSERT OR IGNORE adapter and keeps the returned id until the
            // finally block has ended the transaction.
            long id = this.insertionAdapter.insertAndReturnId(entity);
            // Marking success is what makes endTransaction commit; an exception from the adapter
            // skips this line and the work rolls back.
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(Like entity) {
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

    @Override
    public List<Long> findRowIds(List<? extends Like> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            List<Long> ids = this.insertionAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends Like> entities) {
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

    @Override
    public List<Like> insertAllIfAbsent(List<? extends Like> entities) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            super.insertAllIfAbsent(entities);
            this.database.setTransactionSuccessful();
            return (List<Like>) entities;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object countMembers(final String targetId, final String targetType, Continuation<? super Integer> continuation) {
        // COUNT(*) yields exactly one row, so a target with no likes gives 0, not null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM like WHERE targetId = ? AND targetType = ?", 2);
        query.bindString(1, targetId);
        query.bindString(2, targetType);
        CancellationSignal signal = new CancellationSignal();
        // inTransaction is false, so the query runs outside a transaction; the signal lets Room
        // cancel the cursor query if the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(LikeDaoImpl.this.database, query, false, null);
                try {
                    Integer result = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            result = cursor.getInt(0);
                        }
                    }
                    return result;
                } finally {
                    cursor.close();
                    // The query is released right after its single run, returning it to Room's
                    // pool, so it is not bound or reused afterwards.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public DataSource.Factory<Integer, Like> pageMembers(final String targetId, final String targetType) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM like WHERE targetId = ? AND targetType = ? ORDER BY created DESC", 2);
        query.bindString(1, targetId);
        query.bindString(2, targetType);
        return new LikeDataSourceFactory(query);
    }

    /** Factory behind {@link #pageMembers}; its readers reach this DAO through {@code dao}. */
    public final class LikeDataSourceFactory extends DataSource.Factory<Integer, Like> {
        /**
         * Exposes the enclosing DAO so readers can reach its converters through ownerFactory.dao.
         */
        final LikeDaoImpl dao = LikeDaoImpl.this;
        private final RoomSQLiteQuery query;

        LikeDataSourceFactory(RoomSQLiteQuery query) {
            this.query = query;
        }

        @Override
        public DataSource<Integer, Like> create() {
            // Each call builds a new reader over the same query. Naming the like table lets Room's
            // invalidation tracker invalidate the reader when that table changes, after which
            // paging asks for a fresh one; true registers that observer as soon as the reader is
            // built.
            return new LikeListCursorReader(this, LikeDaoImpl.this.database, query, false, true, "like");
        }
    }
}
