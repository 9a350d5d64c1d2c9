/*
 * Room-style DAO over the newColleagues table, whose rows record when a colleague joined and
 * whether the user has seen them. Prepared adapters insert with INSERT OR IGNORE (findRowId,
 * findRowIds) and update by id (insert, insertAll). Three shared statements delete every row,
 * delete one row by id, or mark every row as seen, and each runs as a suspending call through
 * CoroutinesRoom. pageNotifications joins newColleagues to contact to page recent active contacts,
 * and observeUnreadCount gives a live count of unseen rows that follows every write to the table.
 */
package app.persistence.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.channel.store.DataConverters;
import app.model.Contact;
import app.model.NewColleague;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NewColleagueDao extends NotificationDao {
    final public static int DEFAULT_FLAG = 0;
    /**
     * Shared by all adapters, statements and queries below, and passed on to each paging source.
     */
    final public androidx.room.RoomDatabase __db;

    final public androidx.room.EntityInsertionAdapter<NewColleague> __insertionAdapterOfNewColleague;

    final public androidx.room.EntityDeletionOrUpdateAdapter<NewColleague> __updateAdapterOfNewColleague;

    final public androidx.room.SharedSQLiteStatement __preparedStmtOfMarkSeen;

    final public androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

    final public androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Built once, together with the DAO.
     */
    final public DataConverters converter = new DataConverters();
    /** The same converters, under the name the user row reader uses. */
    final public DataConverters converters = converter;

    public NewColleagueDao(androidx.room.RoomDatabase roomDatabase) {
        super();
        this.__db = roomDatabase;
        this.__insertionAdapterOfNewColleague = new androidx.room.EntityInsertionAdapter<NewColleague>(roomDatabase) {

            @Override
            public String createQuery() {
                // Ten columns are bound in this order. A row that breaks a table constraint is
                // skipped, and insertAndReturnId then returns -1 for it.
                return "INSERT OR IGNORE INTO `newColleagues` (`id`,`joinedTs`,`firstName`,`lastName`,`email`,`color`,`avatar`,`displayName`,`displayNameInitials`,`userHasSeen`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewColleague val) {
                if (val.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, val.id);
                }
                // joinedTs is a primitive, so it is always bound as a number and never as NULL.
                stmt.bindLong(2, val.joinedTs);
                if (val.firstName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, val.firstName);
                }
                if (val.lastName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, val.lastName);
                }
                if (val.email == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, val.email);
                }
                if (val.color == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, val.color);
                }
                if (val.avatar == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, val.avatar);
                }
                if (val.displayName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, val.displayName);
                }
                if (val.displayNameInitials == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, val.displayNameInitials);
                }
                final int _tmp;
                // The flag is stored as 1 or 0, which the queries below compare against.
                _tmp = val.userHasSeen ? 1 : 0;
                stmt.bindLong(10, _tmp);
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfNewColleague = new androidx.room.EntityDeletionOrUpdateAdapter<NewColleague>(roomDatabase) {
            @Override
            public String createQuery() {
                // Parameters 1 to 10 repeat the insert's column order and parameter 11 is the id
                // for the WHERE clause, so an item whose id has no row updates nothing.
                return "UPDATE OR ABORT `newColleagues` SET `id` = ?,`joinedTs` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`color` = ?,`avatar` = ?,`displayName` = ?,`displayNameInitials` = ?,`userHasSeen` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewColleague val) {
                if (val.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, val.id);
                }
                stmt.bindLong(2, val.joinedTs);
                if (val.firstName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, val.firstName);
                }
                if (val.lastName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, val.lastName);
                }
                if (val.email == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, val.email);
                }
                if (val.color == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, val.color);
                }
                if (val.avatar == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, val.avatar);
                }
                if (val.displayName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, val.displayName);
                }
                if (val.displayNameInitials == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, val.displayNameInitials);
                }
                final int _tmp;
                _tmp = val.userHasSeen ? 1 : 0;
                stmt.bindLong(10, _tmp);
                if (val.id == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, val.id);
                }
            }
        };
        // There is no WHERE clause, so every row is set to seen at once.
        this.__preparedStmtOfMarkSeen = new androidx.room.SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE newColleagues SET userHasSeen = 1";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM newColleagues";
                return _query;
            }
        };
        // Each SharedSQLiteStatement compiles its SQL once and lends it out through acquire; every
        // use below gives it back with release in a finally block.
        this.__preparedStmtOfDeleteById = new androidx.room.SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM newColleagues WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public long findRowId(NewColleague item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The new rowid, or -1 when the row was ignored.
            long _result = this.__insertionAdapterOfNewColleague.insertAndReturnId(item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends NewColleague> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            List<Long> _result = this.__insertionAdapterOfNewColleague.insertAndReturnIdsList(items);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(NewColleague item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // This only updates: an item with no matching row is not inserted, and the updated-row
            // count is dropped.
            this.__updateAdapterOfNewColleague.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends NewColleague> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Every item is updated within this one transaction, so a failure rolls back the
            // earlier items too.
            this.__updateAdapterOfNewColleague.handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Runs the inherited implementation inside a transaction.
    @Override
    public List<NewColleague> insertAllIfAbsent(List<? extends NewColleague> items) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            super.insertAllIfAbsent(items);
            __db.setTransactionSuccessful();
            // Returns the caller's list cast back, not rows read from the table.
            return (List<NewColleague>) items;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs DELETE FROM newColleagues and returns how many rows were removed, for example 5 when
     * five rows existed. Seen from Java this is a Kotlin suspend function. CoroutinesRoom.execute,
     * called with true, runs the callable inside a transaction on Room's transaction executor. The
     * returned Object is either the result or a suspension marker.
     */
    @Override
    public Object countNotifications(kotlin.coroutines.Continuation<? super Integer> $completion) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The statement is acquired before the transaction and released only after
                // endTransaction, so it is never handed out again while this call still uses it.
                final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    // executeUpdateDelete gives the number of deleted rows, boxed as the Integer
                    // result.
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Deletes the one row whose id matches and returns the count: 1 when the row existed, 0
     * otherwise. A null id is bound as NULL, which equals nothing, so it deletes no row.
     */
    @Override
    public Object countNotificationsFor(String id, kotlin.coroutines.Continuation<? super Integer> $completion) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, id);
                }
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * The bound value minus joinedTs must be below the limit. With minJoinTime 1000000000, a row
     * with joinedTs 500000000 differs by 500000000 and is kept, and one with joinedTs 300000000
     * differs by 700000000 and is left out. A joinedTs later than minJoinTime gives a negative
     * difference and is kept. The inner join drops colleagues with no contact row. Unseen rows (0)
     * sort before seen ones, newest first within each group.
     */
    @Override
    public androidx.paging.DataSource.Factory<Integer, Contact> pageNotifications(long minJoinTime) {
        // Active contacts that joined less than seven days (604800000 ms) before the given time
        final String _sql = "SELECT c.* FROM newColleagues AS n JOIN contact AS c ON (n.id = c.id) WHERE ? - n.joinedTs < 604800000 AND c.active = 1 ORDER BY n.userHasSeen ASC, n.joinedTs DESC";
        // Acquired once here; every data source the factory creates runs this same bound
        // statement.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, minJoinTime);
        return new UserQueryHost(this) {
            @Override
            public androidx.paging.DataSource create() {
                // Each call builds a new source over that statement and names the two tables the
                // query reads.
                return new NewColleagueDataSource(this, __db, _statement, false, true, "newColleagues", "contact");
            }
        };
    }

    /**
     * COUNT(*) without GROUP BY returns exactly one row, so the value is read from column 0 of the
     * first row.
     */
    @Override
    public LiveData<Integer> observeUnreadCount() {
        final String _sql = "SELECT COUNT(*) FROM newColleagues WHERE userHasSeen = 0";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // The callable reruns whenever Room reports a write to newColleagues while the LiveData is
        // observed, so marking rows seen or deleting them updates the count.
        return __db.getInvalidationTracker().createLiveData(new String[]{"newColleagues"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when this callable is garbage-collected, because the
            // LiveData may run the query many times.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Sets userHasSeen to 1 on every row and returns how many rows were updated. Afterwards
     * observeUnreadCount reports 0, and pageNotifications orders all rows by joinedTs alone.
     */
    @Override
    public Object clearNotifications(kotlin.coroutines.Continuation<? super Integer> $completion) {
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfMarkSeen.acquire();
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfMarkSeen.release(_stmt);
                }
            }
        }, $completion);
    }

    /** The paging source of the new-colleague query; it reads the rows as UserRowMapper does. */
    public static class NewColleagueDataSource extends UserRowMapper {
        /**
         * Every argument goes to UserRowMapper unchanged; this class adds no behaviour of its own.
         */
        public NewColleagueDataSource(UserQueryHost owner, androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query, boolean inTransaction, boolean computeInTransaction, String... tableNames) {
            super(owner, db, query, inTransaction, computeInTransaction, tableNames);
        }
    }
}
