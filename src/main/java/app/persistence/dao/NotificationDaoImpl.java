package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.Notification2;
import app.channel.store.DataConverters;

import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse;

import app.livedata.a0_2;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import app.livedata.z_2;
import y3.c_2;
import z3.f_2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the `notification` table. Every write below runs inside a try whose finally
 * block makes the same closing call on the database, so that call runs whether the statement
 * succeeds or throws.
 */
public final class NotificationDaoImpl extends SyncDao {

    public final DataConverters converters = new DataConverters();

    public final w_2 database;

    public final s_2<Notification2> insertionAdapter;

    public final r_2<Notification2> updateAdapter;

    public final a0_2 deleteAllStatement;

    public final a0_2 deleteByTargetStatement;

    public final a0_2 deleteOlderStatement;

    public final a0_2 markAllClickedStatement;

    public final a0_2 markAllSeenStatement;

    public NotificationDaoImpl(w_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new s_2<Notification2>(roomDatabase) {
            @Override
            public String b() {
                // OR IGNORE leaves a row whose id is already stored untouched instead of failing.
                // elementInsert relies on this to decide when to fall back to the update
                // statement.
                return "INSERT OR IGNORE INTO `notification` (`id`,`author`,`messageKey`,`messageArguments`,`category`,`clicked`,`seen`,`created`,`excerpt`,`typeName`,`targetId`,`target`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(f_2 supportSQLiteStatement, Notification2 notification) {
                Notification2 notification2 = notification;
                String str = notification2.notificationId;
                if (str == null) {
                    supportSQLiteStatement.A0(1);
                } else {
                    supportSQLiteStatement.v(1, str);
                }
                DataConverters dataConverters = NotificationDaoImpl.this.converters;
                NotificationAuthorResponse notificationAuthorResponse = notification2.author;
                // author, messageArguments and target are stored as the text their converter
                // adapter produces. A null object skips the adapter and takes the same branch as a
                // null string.
                Objects.requireNonNull(dataConverters);
                String authorJson = notificationAuthorResponse == null ? null : dataConverters.authorAdapter.e(notificationAuthorResponse);
                if (authorJson == null) {
                    supportSQLiteStatement.A0(2);
                } else {
                    supportSQLiteStatement.v(2, authorJson);
                }
                String str2 = notification2.messageKey;
                if (str2 == null) {
                    supportSQLiteStatement.A0(3);
                } else {
                    supportSQLiteStatement.v(3, str2);
                }
                NotificationMessageArgumentsResponse notificationMessageArgumentsResponse = notification2.messageArguments;
                Objects.requireNonNull(dataConverters);
                String messageArgumentsJson = notificationMessageArgumentsResponse == null ? null : dataConverters.messageArgumentsAdapter.e(notificationMessageArgumentsResponse);
                if (messageArgumentsJson == null) {
                    supportSQLiteStatement.A0(4);
                } else {
                    supportSQLiteStatement.v(4, messageArgumentsJson);
                }
                String str3 = notification2.category;
                if (str3 == null) {
                    supportSQLiteStatement.A0(5);
                } else {
                    supportSQLiteStatement.v(5, str3);
                }
                // clicked and seen are stored as 1 or 0, matching the `SET clicked = 1`, `SET seen
                // = 1` and `seen = 0` statements. created is stored as a raw long, which the
                // `created >= ?` deletes and the `ORDER BY created DESC` compare directly.
                supportSQLiteStatement.W(6, notification2.clicked ? 1L : 0L);
                supportSQLiteStatement.W(7, notification2.seen ? 1L : 0L);
                supportSQLiteStatement.W(8, notification2.created);
                String str4 = notification2.excerpt;
                if (str4 == null) {
                    supportSQLiteStatement.A0(9);
                } else {
                    supportSQLiteStatement.v(9, str4);
                }
                String str5 = notification2.typeName;
                if (str5 == null) {
                    supportSQLiteStatement.A0(10);
                } else {
                    supportSQLiteStatement.v(10, str5);
                }
                String str6 = notification2.targetId;
                if (str6 == null) {
                    supportSQLiteStatement.A0(11);
                } else {
                    supportSQLiteStatement.v(11, str6);
                }
                DataConverters dataConverters2 = NotificationDaoImpl.this.converters;
                NotificationTargetResponse notificationTargetResponse = notification2.target;
                Objects.requireNonNull(dataConverters2);
                String targetJson = notificationTargetResponse != null ? dataConverters2.targetAdapter.e(notificationTargetResponse) : null;
                if (targetJson == null) {
                    supportSQLiteStatement.A0(12);
                } else {
                    supportSQLiteStatement.v(12, targetJson);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new r_2<Notification2>(roomDatabase) {
            @Override
            public String b() {
                // The id is both written at position 1 and matched in the WHERE clause at position
                // 13. An UPDATE whose WHERE matches no row changes nothing, so this statement
                // never adds a notification.
                return "UPDATE OR ABORT `notification` SET `id` = ?,`author` = ?,`messageKey` = ?,`messageArguments` = ?,`category` = ?,`clicked` = ?,`seen` = ?,`created` = ?,`excerpt` = ?,`typeName` = ?,`targetId` = ?,`target` = ? WHERE `id` = ?";
            }

            @Override
            public void d(f_2 supportSQLiteStatement, Notification2 notification) {
                Notification2 notification2 = notification;
                String str = notification2.notificationId;
                if (str == null) {
                    supportSQLiteStatement.A0(1);
                } else {
                    supportSQLiteStatement.v(1, str);
                }
                DataConverters dataConverters = NotificationDaoImpl.this.converters;
                NotificationAuthorResponse notificationAuthorResponse = notification2.author;
                Objects.requireNonNull(dataConverters);
                String authorJson = notificationAuthorResponse == null ? null : dataConverters.authorAdapter.e(notificationAuthorResponse);
                if (authorJson == null) {
                    supportSQLiteStatement.A0(2);
                } else {
                    supportSQLiteStatement.v(2, authorJson);
                }
                String str2 = notification2.messageKey;
                if (str2 == null) {
                    supportSQLiteStatement.A0(3);
                } else {
                    supportSQLiteStatement.v(3, str2);
                }
                NotificationMessageArgumentsResponse notificationMessageArgumentsResponse = notification2.messageArguments;
                Objects.requireNonNull(dataConverters);
                String messageArgumentsJson = notificationMessageArgumentsResponse == null ? null : dataConverters.messageArgumentsAdapter.e(notificationMessageArgumentsResponse);
                if (messageArgumentsJson == null) {
                    supportSQLiteStatement.A0(4);
                } else {
                    supportSQLiteStatement.v(4, messageArgumentsJson);
                }
                String str3 = notification2.category;
                if (str3 == null) {
                    supportSQLiteStatement.A0(5);
                } else {
                    supportSQLiteStatement.v(5, str3);
                }
                supportSQLiteStatement.W(6, notification2.clicked ? 1L : 0L);
                supportSQLiteStatement.W(7, notification2.seen ? 1L : 0L);
                supportSQLiteStatement.W(8, notification2.created);
                String str4 = notification2.excerpt;
                if (str4 == null) {
                    supportSQLiteStatement.A0(9);
                } else {
                    supportSQLiteStatement.v(9, str4);
                }
                String str5 = notification2.typeName;
                if (str5 == null) {
                    supportSQLiteStatement.A0(10);
                } else {
                    supportSQLiteStatement.v(10, str5);
                }
                String str6 = notification2.targetId;
                if (str6 == null) {
                    supportSQLiteStatement.A0(11);
                } else {
                    supportSQLiteStatement.v(11, str6);
                }
                DataConverters dataConverters2 = NotificationDaoImpl.this.converters;
                NotificationTargetResponse notificationTargetResponse = notification2.target;
                Objects.requireNonNull(dataConverters2);
                String targetJson = notificationTargetResponse != null ? dataConverters2.targetAdapter.e(notificationTargetResponse) : null;
                if (targetJson == null) {
                    supportSQLiteStatement.A0(12);
                } else {
                    supportSQLiteStatement.v(12, targetJson);
                }
                // Reuses the id read for position 1, so the row matched is the one whose id is
                // being written.
                if (str == null) {
                    supportSQLiteStatement.A0(13);
                } else {
                    supportSQLiteStatement.v(13, str);
                }
            }
        };
        this.deleteAllStatement = new a0_2(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM notification";
            }
        };
        this.deleteByTargetStatement = new a0_2(roomDatabase) {
            @Override
            public String b() {
                // Removes rows for one target and type whose created value is equal to or later
                // than the given one. For example, with created = 1000, rows at 1000 and 1500 go
                // and a row at 999 stays.
                return "DELETE FROM notification WHERE targetId = ? AND typeName = ? AND created >= ?";
            }
        };
        this.deleteOlderStatement = new a0_2(roomDatabase) {
            @Override
            public String b() {
                // Same time rule as the target delete, across every target of the type: created >=
                // the bound value is removed.
                return "DELETE FROM notification WHERE typeName = ? AND created >= ?";
            }
        };
        this.markAllClickedStatement = new a0_2(roomDatabase) {
            @Override
            public String b() {
                return "UPDATE notification SET clicked = 1";
            }
        };
        this.markAllSeenStatement = new a0_2(roomDatabase) {
            @Override
            public String b() {
                return "UPDATE notification SET seen = 1";
            }
        };
    }

    /**
     * Returns the row id from the OR IGNORE insert. For an id already stored, this is the value
     * elementInsert compares with -1.
     */
    @Override
    public long insertOrIgnore(Notification2 notification) {
        this.database.b();
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            long rowId = this.insertionAdapter.f(notification);
            this.database.n();
            return rowId;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> insertOrIgnoreAll(List<? extends Notification2> list) {
        this.database.b();
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            List<Long> rowIds = this.insertionAdapter.g(list);
            this.database.n();
            return rowIds;
        } finally {
            this.database.j();
        }
    }

    /**
     * Despite the name, this runs the UPDATE statement, so it only overwrites a notification whose
     * id is already stored.
     */
    @Override
    public void insert(Notification2 notification) {
        Notification2 notification2 = notification;
        this.database.b();
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            this.updateAdapter.e(notification2);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insertAll(List<? extends Notification2> list) {
        this.database.b();
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            this.updateAdapter.f(list);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    /**
     * Upsert. It inserts, and if that insert was ignored, overwrites the stored row with this
     * object. Both steps sit inside one outer try/finally wrapping. It returns the object passed
     * in, not a row read back.
     */
    @Override
    public Object elementInsert(Notification2 notification) {
        Notification2 notification2 = notification;
        this.database.a();
        w_2 roomDatabase = this.database;
        roomDatabase.i();
        try {
            // an ignored insert returns -1, so the existing row is updated instead
            if (insertOrIgnore(notification2) == -1) {
                insert(notification2);
            }
            this.database.n();
            return notification2;
        } finally {
            this.database.j();
        }
    }

    /**
     * The per-element work is done by the superclass method inside this wrapping. The list
     * returned is the caller's own list, cast.
     */
    @Override
    public List<Notification2> elementInsertAll(List<? extends Notification2> list) {
        this.database.a();
        w_2 roomDatabase = this.database;
        roomDatabase.i();
        try {
            super.elementInsertAll(list);
            this.database.n();
            return (List<Notification2>) list;
        } finally {
            this.database.j();
        }
    }

    /**
     * Deletes every notification, whatever its type, target or state.
     */
    @Override
    public void clearSync() {
        this.database.b();
        f_2 statement = this.deleteAllStatement.a();
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            statement.A();
            this.database.n();
        } catch (Throwable th) {
            this.database.j();
            this.deleteAllStatement.c(statement);
            throw th;
        }
        this.database.j();
        a0_2 sharedStatement = this.deleteAllStatement;
        // frees the shared statement for the next caller
        if (statement == sharedStatement.c) {
            sharedStatement.a.set(false);
        }
    }

    /**
     * Counts all stored notifications, clicked or not and seen or not. An empty cursor leaves the
     * result at 0. The query is released in finally only after the cursor is closed.
     */
    @Override
    public int countSynced() {
        int i = 0;
        z_2 query = z_2.D("SELECT COUNT(id) FROM notification", 0);
        this.database.b();
        Cursor cursor = c_2.c(this.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                i = cursor.getInt(0);
            }
            return i;
        } finally {
            cursor.close();
            query.F0();
        }
    }

    @Override
    public void deleteByTarget(String targetId, String typeName, long created) {
        this.database.b();
        f_2 statement = this.deleteByTargetStatement.a();
        if (targetId == null) {
            statement.A0(1);
        } else {
            statement.v(1, targetId);
        }
        if (typeName == null) {
            statement.A0(2);
        } else {
            statement.v(2, typeName);
        }
        statement.W(3, created);
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            statement.A();
            this.database.n();
        } finally {
            this.database.j();
            // The same release as in clearSync, done here in finally, so it also runs when the
            // delete throws.
            a0_2 sharedStatement = this.deleteByTargetStatement;
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }

    @Override
    public void deleteByType(String typeName, long created) {
        this.database.b();
        f_2 statement = this.deleteOlderStatement.a();
        if (typeName == null) {
            statement.A0(1);
        } else {
            statement.v(1, typeName);
        }
        statement.W(2, created);
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            statement.A();
            this.database.n();
        } finally {
            this.database.j();
            // As in deleteByTarget, the release runs in finally on both success and failure.
            a0_2 sharedStatement = this.deleteOlderStatement;
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }

    @Override
    public r3.f_2.a_2<Integer, Notification2> getDataSourceFactory() {
        // Newest first by created. The paging source is built from this one query, with
        // "notification" as the table it reads.
        final z_2 query = z_2.D("SELECT * FROM notification ORDER BY created DESC", 0);
        return new r3.f_2.a_2<Integer, Notification2>() {
            @Override
            public r3.f_2 a() {
                return new NotificationPagingSource(this, NotificationDaoImpl.this.database, query, true, true, "notification");
            }
        };
    }

    /**
     * No WHERE clause: every row is set to clicked = 1, including rows already clicked.
     */
    @Override
    public void markAllClicked() {
        this.database.b();
        f_2 statement = this.markAllClickedStatement.a();
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            statement.A();
            this.database.n();
        } catch (Throwable th) {
            this.database.j();
            this.markAllClickedStatement.c(statement);
            throw th;
        }
        this.database.j();
        // The same release step as in clearSync, after a successful update.
        a0_2 sharedStatement = this.markAllClickedStatement;
        if (statement == sharedStatement.c) {
            sharedStatement.a.set(false);
        }
    }

    /**
     * No WHERE clause: every row is set to seen = 1. This is what turns hasUnseen to false.
     */
    @Override
    public void markAllSeen() {
        this.database.b();
        f_2 statement = this.markAllSeenStatement.a();
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            statement.A();
            this.database.n();
        } catch (Throwable th) {
            this.database.j();
            this.markAllSeenStatement.c(statement);
            throw th;
        }
        this.database.j();
        // The same release step as in clearSync, after a successful update.
        a0_2 sharedStatement = this.markAllSeenStatement;
        if (statement == sharedStatement.c) {
            sharedStatement.a.set(false);
        }
    }

    @Override
    public LiveData<Boolean> hasUnseen() {
        // EXISTS always yields exactly one row holding 0 or 1. The null result is therefore only
        // reached if the cursor returns no row at all.
        final z_2 query = z_2.D("SELECT EXISTS(SELECT * FROM notification WHERE seen = 0)", 0);
        return this.database.e.b(new String[]{"notification"}, false, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Cursor cursor = c_2.c(NotificationDaoImpl.this.database, query, false, null);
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
                query.F0();
            }
        });
    }
}
