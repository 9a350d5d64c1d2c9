/*
 * Stores notifications in a Room SQLite table named notification and reads them back. Each write
 * runs in its own transaction. It binds a Notification's fields into statements built once in the
 * constructor, and the shared DataConverters turns the author, message arguments and target into
 * strings. Inserts go through an INSERT OR IGNORE adapter and changes go through an UPDATE keyed
 * by id. elementInsert chains the two so a notification is written whether or not its id is
 * already stored. Bulk deletes and flag updates use shared statements that are acquired and then
 * released. Reads count rows, page them newest first, or observe unseen rows as LiveData.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.Notification;
import app.channel.store.DataConverters;

import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NotificationDaoImpl extends SyncDao {

    /**
     * One converter instance used by both bind methods to turn the author, message arguments and
     * target objects into strings for their columns.
     */
    public final DataConverters converters = new DataConverters();

    /**
     * The database that every statement, transaction and query in this DAO runs against.
     */
    public final RoomDatabase database;

    /**
     * Writes with INSERT OR IGNORE, so a row whose key already exists is skipped and reported as
     * row id -1 instead of failing.
     */
    public final EntityInsertionAdapter<Notification> insertionAdapter;

    /**
     * Rewrites every column of the row whose id matches. insert and insertAll use it, so they
     * change only rows already stored, and a notification with an id not yet stored writes
     * nothing.
     */
    public final EntityDeletionOrUpdateAdapter<Notification> updateAdapter;

    /**
     * Deletes every row. This statement and the four below are shared: each caller acquires the
     * compiled statement, executes it and releases it so the next caller can reuse it.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Deletes rows for one targetId and typeName created at or after a given time; deleteByTarget
     * runs it.
     */
    public final SharedSQLiteStatement deleteByTargetStatement;

    /**
     * Deletes rows of one typeName created at or after a given time, whatever their target;
     * deleteByType runs it.
     */
    public final SharedSQLiteStatement deleteOlderStatement;

    /**
     * Sets clicked on every row, with no WHERE clause.
     */
    public final SharedSQLiteStatement markAllClickedStatement;

    /**
     * Sets seen on every row, so hasUnseen turns false once it commits.
     */
    public final SharedSQLiteStatement markAllSeenStatement;

    /**
     * Builds every adapter and statement once against the given database; here they hold only
     * their SQL text, and Room compiles them when they are first used.
     */
    public NotificationDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<Notification>(roomDatabase) {
            @Override
            public String createQuery() {
                // The twelve column names are in the same order as bind positions 1 to 12 below;
                // changing one without the other writes values into the wrong columns.
                return "INSERT OR IGNORE INTO `notification` (`id`,`author`,`messageKey`,`messageArguments`,`category`,`clicked`,`seen`,`created`,`excerpt`,`typeName`,`targetId`,`target`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds one notification to the twelve placeholders. Each absent nullable field is
            // bound as SQL NULL, because bindString does not accept a null value.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Notification notification) {
                Notification notification2 = notification;
                String str = notification2.getId();
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                DataConverters dataConverters = NotificationDaoImpl.this.converters;
                NotificationAuthorResponse notificationAuthorResponse = notification2.author;
                // The converter field is final and set at construction, so this check passes. The
                // author itself may be null, and it is then stored as NULL without calling the
                // converter.
                Objects.requireNonNull(dataConverters);
                String authorJson = notificationAuthorResponse == null ? null : dataConverters.fromNotificationAuthorResponse(notificationAuthorResponse);
                if (authorJson == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, authorJson);
                }
                String str2 = notification2.messageKey;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str2);
                }
                NotificationMessageArgumentsResponse notificationMessageArgumentsResponse = notification2.messageArguments;
                Objects.requireNonNull(dataConverters);
                String messageArgumentsJson = notificationMessageArgumentsResponse == null ? null : dataConverters.fromNotificationMessageArgumentsResponse(notificationMessageArgumentsResponse);
                if (messageArgumentsJson == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, messageArgumentsJson);
                }
                String str3 = notification2.category;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str3);
                }
                // Booleans are stored as 1 or 0. A seen notification binds 1 at position 7, which
                // is the value the seen = 0 test in hasUnseen compares against.
                supportSQLiteStatement.bindLong(6, notification2.clicked ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, notification2.seen ? 1L : 0L);
                // created is bound as a plain long; the delete statements and the ORDER BY created
                // DESC in pageSync compare these numbers directly.
                supportSQLiteStatement.bindLong(8, notification2.created);
                String str4 = notification2.excerpt;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, str4);
                }
                String str5 = notification2.typeName;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, str5);
                }
                String str6 = notification2.targetId;
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, str6);
                }
                DataConverters dataConverters2 = NotificationDaoImpl.this.converters;
                NotificationTargetResponse notificationTargetResponse = notification2.target;
                Objects.requireNonNull(dataConverters2);
                // Same null rule as the author: a null target skips the converter and binds NULL
                // at position 12.
                String targetJson = notificationTargetResponse != null ? dataConverters2.fromNotificationTargetResponse(notificationTargetResponse) : null;
                if (targetJson == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, targetJson);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Notification>(roomDatabase) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation fail this statement with an
                // exception rather than skipping it. Positions 1 to 12 set the columns and
                // position 13 picks the row.
                return "UPDATE OR ABORT `notification` SET `id` = ?,`author` = ?,`messageKey` = ?,`messageArguments` = ?,`category` = ?,`clicked` = ?,`seen` = ?,`created` = ?,`excerpt` = ?,`typeName` = ?,`targetId` = ?,`target` = ? WHERE `id` = ?";
            }

            // Binds the same twelve values as the insert adapter, then binds the id again for the
            // WHERE clause.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Notification notification) {
                Notification notification2 = notification;
                String str = notification2.getId();
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                DataConverters dataConverters = NotificationDaoImpl.this.converters;
                NotificationAuthorResponse notificationAuthorResponse = notification2.author;
                Objects.requireNonNull(dataConverters);
                String authorJson = notificationAuthorResponse == null ? null : dataConverters.fromNotificationAuthorResponse(notificationAuthorResponse);
                if (authorJson == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, authorJson);
                }
                String str2 = notification2.messageKey;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str2);
                }
                NotificationMessageArgumentsResponse notificationMessageArgumentsResponse = notification2.messageArguments;
                Objects.requireNonNull(dataConverters);
                String messageArgumentsJson = notificationMessageArgumentsResponse == null ? null : dataConverters.fromNotificationMessageArgumentsResponse(notificationMessageArgumentsResponse);
                if (messageArgumentsJson == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, messageArgumentsJson);
                }
                String str3 = notification2.category;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str3);
                }
                supportSQLiteStatement.bindLong(6, notification2.clicked ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, notification2.seen ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, notification2.created);
                String str4 = notification2.excerpt;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, str4);
                }
                String str5 = notification2.typeName;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, str5);
                }
                String str6 = notification2.targetId;
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, str6);
                }
                DataConverters dataConverters2 = NotificationDaoImpl.this.converters;
                NotificationTargetResponse notificationTargetResponse = notification2.target;
                Objects.requireNonNull(dataConverters2);
                String targetJson = notificationTargetResponse != null ? dataConverters2.fromNotificationTargetResponse(notificationTargetResponse) : null;
                if (targetJson == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, targetJson);
                }
                // The id read at the start is reused as the key. For id "n1", positions 1 and 13
                // both get "n1", so the row keeps its id and only its other columns change. A null
                // id binds NULL here and matches no row, because id = NULL is never true in SQL.
                if (str == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, str);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM notification";
            }
        };
        this.deleteByTargetStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM notification WHERE targetId = ? AND typeName = ? AND created >= ?";
            }
        };
        this.deleteOlderStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM notification WHERE typeName = ? AND created >= ?";
            }
        };
        this.markAllClickedStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE notification SET clicked = 1";
            }
        };
        this.markAllSeenStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE notification SET seen = 1";
            }
        };
    }

    /**
     * Inserts the notification if its id is not yet stored and returns the new row id, or -1 when
     * the insert was ignored because the row exists.
     */
    @Override
    public long findRowId(Notification notification) {
        return insertOrIgnore(notification);
    }

    /**
     * Runs the ignoring insert in a transaction of its own. Room's two assert calls throw when it
     * is called on the main thread or from a suspending Room transaction.
     */
    public long insertOrIgnore(Notification notification) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(notification);
            // Marking success before endTransaction is what commits; without it, the finally block
            // rolls the insert back.
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Batch form of insertOrIgnore, using one transaction for the whole list. It returns one row
     * id per element in list order, with -1 for each skipped one: for [new, existing] the result
     * is [rowId, -1]. An empty list gives an empty result.
     */
    @Override
    public List<Long> findRowIds(List<? extends Notification> list) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            List<Long> rowIds = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes through the UPDATE adapter, so only a row whose id is already stored changes. The
     * affected-row count that handle returns is dropped, so when no row matches the caller gets no
     * signal.
     */
    @Override
    public void insert(Notification notification) {
        Notification notification2 = notification;
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            this.updateAdapter.handle(notification2);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates each element inside one shared transaction. If any update throws, for example on an
     * ABORT, nothing in the batch is committed.
     */
    @Override
    public void insertAll(List<? extends Notification> list) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Notification insertIfAbsent(Notification notification) {
        return elementInsert(notification);
    }

    /**
     * Tries the ignoring insert and, only when that returns -1, runs the update so the stored row
     * takes the new values. Both inner calls open their own transactions nested inside this one,
     * so the pair commits together or not at all. The same instance that was passed in is
     * returned.
     */
    public Notification elementInsert(Notification notification) {
        Notification notification2 = notification;
        this.database.assertNotMainThread();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // an ignored insert returns -1, so the existing row is updated instead
            if (insertOrIgnore(notification2) == -1) {
                insert(notification2);
            }
            this.database.setTransactionSuccessful();
            return notification2;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the inherited insertAllIfAbsent inside one outer transaction, so any transactions this
     * DAO's methods open during that call nest in it and commit together. The caller's own list
     * object is returned, cast.
     */
    @Override
    public List<Notification> insertAllIfAbsent(List<? extends Notification> list) {
        this.database.assertNotMainThread();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            super.insertAllIfAbsent(list);
            this.database.setTransactionSuccessful();
            return (List<Notification>) list;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes every notification. On failure, the catch ends the transaction without success,
     * which rolls it back, then releases the statement and rethrows the original error.
     */
    @Override
    public void clearSync() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable th) {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
            throw th;
        }
        // Normal path: the transaction ends only after setTransactionSuccessful has run, so the
        // delete commits here.
        this.database.endTransaction();
        SharedSQLiteStatement sharedStatement = this.deleteAllStatement;
        // frees the shared statement for the next caller
        if (statement != null) {
            sharedStatement.release(statement);
        }
    }

    /**
     * Counts the rows with a non-null id. An empty table yields 0 from COUNT, and the default of i
     * covers a cursor that has no first row.
     */
    @Override
    public int countSynced() {
        int i = 0;
        // A pooled query with no bind arguments. The finally block closes the cursor and returns
        // the query to the pool, even if reading throws.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM notification", 0);
        this.database.assertNotSuspendingTransaction();
        // The read runs synchronously on the calling thread and opens no transaction, unlike the
        // write methods.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            return i;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes the matching rows through deleteByTarget rather than flagging them.
     */
    @Override
    public void markSynced(String targetId, String typeName, long created) {
        deleteByTarget(targetId, typeName, created);
    }

    /** Deletes the notifications of one target and type; markSynced runs this. */
    public void deleteByTarget(String targetId, String typeName, long created) {
        // Values are bound before the transaction opens. A null targetId or typeName binds NULL,
        // and since a comparison with NULL is never true in SQL, such a call deletes nothing.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByTargetStatement.acquire();
        if (targetId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, targetId);
        }
        if (typeName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, typeName);
        }
        // created is an inclusive lower bound. With created 1000, rows of that target and type
        // stamped 1000 and 1500 are deleted, while a row stamped 999 stays.
        statement.bindLong(3, created);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement sharedStatement = this.deleteByTargetStatement;
            if (statement != null) {
                sharedStatement.release(statement);
            }
        }
    }

    /**
     * Delegates to deleteByType, which removes rows and stores no time.
     */
    @Override
    public void updateSyncTime(String typeName, long created) {
        deleteByType(typeName, created);
    }

    /** Deletes the notifications of one type; updateSyncTime runs this. */
    public void deleteByType(String typeName, long created) {
        // Same pattern as deleteByTarget without the target filter. A null typeName deletes
        // nothing. With created 1000, every row of that type stamped 1000 or later is deleted,
        // across all targets.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOlderStatement.acquire();
        if (typeName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, typeName);
        }
        statement.bindLong(2, created);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement sharedStatement = this.deleteOlderStatement;
            if (statement != null) {
                sharedStatement.release(statement);
            }
        }
    }

    /**
     * Returns a factory whose create builds a new paging source on each call. Every source shares
     * the single query acquired here, which sorts rows newest first by created.
     */
    @Override
    public androidx.paging.DataSource.Factory<Integer, Notification> pageSync() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notification ORDER BY created DESC", 0);
        return new NotificationDataSourceFactory(this) {
            @Override
            public androidx.paging.DataSource create() {
                // Passes true for both the inTransaction and observe parameters, and names
                // notification, the table the query reads, as the only table.
                return new NotificationPagingSource(this, NotificationDaoImpl.this.database, query, true, true, "notification");
            }
        };
    }

    /**
     * Delegates to markAllClicked, which sets clicked on every row.
     */
    @Override
    public void resetSync() {
        markAllClicked();
    }

    /** resetSync runs this. */
    public void markAllClicked() {
        // Follows the same acquire, transaction and release order as clearSync. The UPDATE has no
        // WHERE clause, so rows already clicked are rewritten too.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.markAllClickedStatement.acquire();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable th) {
            this.database.endTransaction();
            this.markAllClickedStatement.release(statement);
            throw th;
        }
        this.database.endTransaction();
        SharedSQLiteStatement sharedStatement = this.markAllClickedStatement;
        if (statement != null) {
            sharedStatement.release(statement);
        }
    }

    /**
     * Delegates to markAllSeen.
     */
    @Override
    public void finishSync() {
        markAllSeen();
    }

    /** finishSync runs this. */
    public void markAllSeen() {
        // After this commits, no row has seen = 0, so any hasUnseen LiveData being observed
        // recomputes to false.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.markAllSeenStatement.acquire();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable th) {
            this.database.endTransaction();
            this.markAllSeenStatement.release(statement);
            throw th;
        }
        this.database.endTransaction();
        SharedSQLiteStatement sharedStatement = this.markAllSeenStatement;
        if (statement != null) {
            sharedStatement.release(statement);
        }
    }

    /**
     * Returns the LiveData from hasUnseen.
     */
    @Override
    public LiveData<Boolean> observeSyncing() {
        return hasUnseen();
    }

    /** observeSyncing returns this. */
    public LiveData<Boolean> hasUnseen() {
        // EXISTS yields 1 when at least one row has seen = 0 and 0 otherwise. The callable maps
        // this to true or false, and returns null only for a missing row or a NULL value.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM notification WHERE seen = 0)", 0);
        // The LiveData reruns the callable whenever the notification table is invalidated while
        // the LiveData is observed; false means the query runs outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"notification"}, false, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Cursor cursor = DBUtil.query(NotificationDaoImpl.this.database, query, false, null);
                try {
                    Boolean bool = null;
                    if (cursor.moveToFirst()) {
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        if (value != null) {
                            bool = Boolean.valueOf(value.intValue() != 0);
                        }
                    }
                    return bool;
                } finally {
                    cursor.close();
                }
            }

            // the query is released only when the observed callable is collected
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /** The paging factory this DAO returns; NotificationCursorMapper reaches the DAO's converters through it. */
    public abstract static class NotificationDataSourceFactory extends androidx.paging.DataSource.Factory<Integer, Notification> {
        /**
         * Set once at construction; pageSync passes the DAO itself.
         */
        public final NotificationDaoImpl outer;

        public NotificationDataSourceFactory(NotificationDaoImpl outer) {
            this.outer = outer;
        }
    }

    /** The paging source of pageSync; it reads the rows as NotificationCursorMapper does. */
    public static class NotificationPagingSource extends NotificationCursorMapper {
        /**
         * Adds nothing of its own: every argument goes straight to the NotificationCursorMapper
         * constructor.
         */
        public NotificationPagingSource(NotificationDataSourceFactory owner, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean observe, String... tables) {
            super(owner, db, query, inTransaction, observe, tables);
        }
    }
}
