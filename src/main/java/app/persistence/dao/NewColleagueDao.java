package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.channel.store.DataConverters;
import app.model.Contact;
import app.model.NewColleague;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the newColleagues table: inserts, updates, deletes, the seen flag, and paged
 * reads of the matching contacts.
 */
public final class NewColleagueDao extends NotificationDao {
    final public static int DEFAULT_FLAG = 0;
    final public v3.w_2 __db;

    final public v3.s_2<NewColleague> __insertionAdapterOfNewColleague;

    final public v3.r_2<NewColleague> __updateAdapterOfNewColleague;

    final public v3.a0_2 __preparedStmtOfMarkSeen;

    final public v3.a0_2 __preparedStmtOfDeleteAll;

    final public v3.a0_2 __preparedStmtOfDeleteById;

    final public DataConverters converter = new DataConverters();

    public NewColleagueDao(v3.w_2 roomDatabase) {
        super();
        this.__db = roomDatabase;
        this.__insertionAdapterOfNewColleague = new v3.s_2<NewColleague>(roomDatabase) {

            @Override
            public String b() {
                // With INSERT OR IGNORE, a row that would break a constraint is skipped without an
                // error instead of replacing the stored row.
                return "INSERT OR IGNORE INTO `newColleagues` (`id`,`joinedTs`,`firstName`,`lastName`,`email`,`color`,`avatar`,`displayName`,`displayNameInitials`,`userHasSeen`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column order of the INSERT above. A null
            // string field binds SQL NULL.
            @Override
            public void d(z3.f_2 stmt, NewColleague val) {
                if (val.id == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, val.id);
                }
                stmt.W(2, val.joinedTs);
                if (val.firstName == null) {
                    stmt.A0(3);
                } else {
                    stmt.v(3, val.firstName);
                }
                if (val.lastName == null) {
                    stmt.A0(4);
                } else {
                    stmt.v(4, val.lastName);
                }
                if (val.email == null) {
                    stmt.A0(5);
                } else {
                    stmt.v(5, val.email);
                }
                if (val.color == null) {
                    stmt.A0(6);
                } else {
                    stmt.v(6, val.color);
                }
                if (val.avatar == null) {
                    stmt.A0(7);
                } else {
                    stmt.v(7, val.avatar);
                }
                if (val.displayName == null) {
                    stmt.A0(8);
                } else {
                    stmt.v(8, val.displayName);
                }
                if (val.displayNameInitials == null) {
                    stmt.A0(9);
                } else {
                    stmt.v(9, val.displayNameInitials);
                }
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as 1 or 0.
                _tmp = val.userHasSeen ? 1 : 0;
                stmt.W(10, _tmp);
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfNewColleague = new v3.r_2<NewColleague>(roomDatabase) {
            @Override
            public String b() {
                // Rows are matched by id, so SET id = ? writes back the same id. With UPDATE OR
                // ABORT, a constraint violation stops the statement.
                return "UPDATE OR ABORT `newColleagues` SET `id` = ?,`joinedTs` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`color` = ?,`avatar` = ?,`displayName` = ?,`displayNameInitials` = ?,`userHasSeen` = ? WHERE `id` = ?";
            }

            @Override
            public void d(z3.f_2 stmt, NewColleague val) {
                if (val.id == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, val.id);
                }
                stmt.W(2, val.joinedTs);
                if (val.firstName == null) {
                    stmt.A0(3);
                } else {
                    stmt.v(3, val.firstName);
                }
                if (val.lastName == null) {
                    stmt.A0(4);
                } else {
                    stmt.v(4, val.lastName);
                }
                if (val.email == null) {
                    stmt.A0(5);
                } else {
                    stmt.v(5, val.email);
                }
                if (val.color == null) {
                    stmt.A0(6);
                } else {
                    stmt.v(6, val.color);
                }
                if (val.avatar == null) {
                    stmt.A0(7);
                } else {
                    stmt.v(7, val.avatar);
                }
                if (val.displayName == null) {
                    stmt.A0(8);
                } else {
                    stmt.v(8, val.displayName);
                }
                if (val.displayNameInitials == null) {
                    stmt.A0(9);
                } else {
                    stmt.v(9, val.displayNameInitials);
                }
                final int _tmp;
                _tmp = val.userHasSeen ? 1 : 0;
                stmt.W(10, _tmp);
                // Parameter 11 feeds the WHERE clause. A null id binds NULL, and id = NULL is
                // never true in SQL, so nothing is updated.
                if (val.id == null) {
                    stmt.A0(11);
                } else {
                    stmt.v(11, val.id);
                }
            }
        };
        this.__preparedStmtOfMarkSeen = new v3.a0_2(roomDatabase) {
            @Override
            public String b() {
                // There is no WHERE clause, so every row is marked seen.
                final String _query = "UPDATE newColleagues SET userHasSeen = 1";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new v3.a0_2(roomDatabase) {
            @Override
            public String b() {
                final String _query = "DELETE FROM newColleagues";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new v3.a0_2(roomDatabase) {
            @Override
            public String b() {
                // A NULL bound here matches no row, since id = NULL is never true in SQL.
                final String _query = "DELETE FROM newColleagues WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * n() is reached only when the adapter call returns normally. j() in finally runs either way,
     * so a thrown exception skips n(). Every write method below follows this same order.
     */
    @Override
    public long findRowId(NewColleague item) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            long _result = this.__insertionAdapterOfNewColleague.f(item);
            this.__db.n();
            return _result;
        } finally {
            this.__db.j();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends NewColleague> items) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            List<Long> _result = this.__insertionAdapterOfNewColleague.g(items);
            this.__db.n();
            return _result;
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void insert(NewColleague item) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            this.__updateAdapterOfNewColleague.e(item);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void insertAll(List<? extends NewColleague> items) {
        this.__db.b();
        this.__db.a();
        this.__db.i();
        try {
            this.__updateAdapterOfNewColleague.f(items);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    // Runs the inherited implementation inside a transaction.
    @Override
    public List<NewColleague> insertAllIfAbsent(List<? extends NewColleague> items) {
        __db.a();
        __db.i();
        try {
            // Returns the same list it was given, whatever the inherited call did with its
            // elements.
            super.insertAllIfAbsent(items);
            __db.n();
            return (List<NewColleague>) items;
        } finally {
            __db.j();
        }
    }

    @Override
    public Object countNotifications(ni.d_2<? super Integer> $completion) {
        return v3.o_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final z3.f_2 _stmt = __preparedStmtOfDeleteAll.a();
                __db.a();
                __db.i();
                try {
                    final Integer _result = _stmt.A();
                    __db.n();
                    return _result;
                } finally {
                    __db.j();
                    // The statement goes back through c(_stmt) after j(), on success and on
                    // failure alike.
                    __preparedStmtOfDeleteAll.c(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object countNotificationsFor(String id, ni.d_2<? super Integer> $completion) {
        return v3.o_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final z3.f_2 _stmt = __preparedStmtOfDeleteById.a();
                // Binding happens before the try block. A null id binds NULL, so no row matches
                // the delete.
                if (id == null) {
                    _stmt.A0(1);
                } else {
                    _stmt.v(1, id);
                }
                __db.a();
                __db.i();
                try {
                    final Integer _result = _stmt.A();
                    __db.n();
                    return _result;
                } finally {
                    __db.j();
                    __preparedStmtOfDeleteById.c(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Rows not yet seen come first, then the most recent joins first within each group. Only
     * colleagues whose contact row exists and has active = 1 appear.
     */
    @Override
    public r3.f_2.a_2<Integer, Contact> pageNotifications(long minJoinTime) {
        // Active contacts that joined less than seven days (604800000 ms) before the given time
        final String _sql = "SELECT c.* FROM newColleagues AS n JOIN contact AS c ON (n.id = c.id) WHERE ? - n.joinedTs < 604800000 AND c.active = 1 ORDER BY n.userHasSeen ASC, n.joinedTs DESC";
        // The argument is subtracted from, not compared against. With an argument of
        // 1,000,000,000,000 and a joinedTs of 999,500,000,000, the difference is 500,000,000, so
        // the row is included. A joinedTs later than the argument gives a negative difference and
        // is included too.
        final v3.z_2 _statement = v3.z_2.D(_sql, 1);
        int _argIndex = 1;
        // Bound once here, so every data source this factory creates reuses the same value. A
        // different time needs a new call.
        _statement.W(_argIndex, minJoinTime);
        return new r3.f_2.a_2<Integer, Contact>() {
            @Override
            public r3.f_2 a() {
                return new NewColleagueDataSource(this, __db, _statement, false, true, "newColleagues", "contact");
            }
        };
    }

    @Override
    public LiveData<Integer> observeUnreadCount() {
        final String _sql = "SELECT COUNT(*) FROM newColleagues WHERE userHasSeen = 0";
        final v3.z_2 _statement = v3.z_2.D(_sql, 0);
        return __db.e.b(new String[]{"newColleagues"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = y3.c_2.c(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) always yields exactly one non-null row, so an empty table gives 0.
                    // The null branches are never taken for this query.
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

            @Override
            public void finalize() {
                // The statement is reused each time the query re-runs, so F0 is called only from
                // finalize, not after each read.
                _statement.F0();
            }
        });
    }

    @Override
    public Object clearNotifications(ni.d_2<? super Integer> $completion) {
        return v3.o_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Marks every row seen through the statement above and returns the Integer
                // produced by A().
                final z3.f_2 _stmt = __preparedStmtOfMarkSeen.a();
                __db.a();
                __db.i();
                try {
                    final Integer _result = _stmt.A();
                    __db.n();
                    return _result;
                } finally {
                    __db.j();
                    __preparedStmtOfMarkSeen.c(_stmt);
                }
            }
        }, $completion);
    }
}
