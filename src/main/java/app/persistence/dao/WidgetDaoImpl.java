/*
 * Stores Widget rows in the widget table and reads them back. Writes bind a widget's id, parent
 * fields, key name, slot, priority and converted settings, either into an INSERT OR IGNORE adapter
 * or into an UPDATE keyed by id, each in its own transaction. Reads by id or by parentId are
 * suspending Room queries. Each call acquires a query, binds its argument and runs a callable
 * through CoroutinesRoom. The callable maps cursor columns back into Widget objects and converts
 * the key and settings text with the shared DataConverters, and the query is released afterwards.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.Widget;
import app.channel.store.DataConverters;

import com.quaranix.messenger.android.io.persistence.data.WidgetKey;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WidgetDaoImpl extends RoleDao {

    /**
     * Converts settings to and from text and turns stored key names back into WidgetKey values;
     * both bind methods and both readers use this one instance.
     */
    public final DataConverters converters = new DataConverters();

    public final RoomDatabase database;

    /**
     * Skips any row whose key already exists and returns -1 for it; insertOrIgnore and
     * insertOrIgnoreAll use it.
     */
    public final EntityInsertionAdapter<Widget> insertionAdapter;

    /**
     * Rewrites all seven columns of the row matched by id. insert and insertAll use it, so a
     * widget not yet stored is not written.
     */
    public final EntityDeletionOrUpdateAdapter<Widget> updateAdapter;

    public WidgetDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<Widget>(roomDatabase) {
            @Override
            public String createQuery() {
                // The column order matches bind positions 1 to 7 below.
                return "INSERT OR IGNORE INTO `widget` (`id`,`parentId`,`parentType`,`key`,`slot`,`priority`,`settings`) VALUES (?,?,?,?,?,?,?)";
            }

            // Absent nullable strings bind NULL. The key is stored as its name() string, so a
            // widget with no key gets NULL in column 4.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Widget widget) {
                Widget widget2 = widget;
                String str = widget2.id;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                String str2 = widget2.parentId;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str2);
                }
                String str3 = widget2.parentType;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str3);
                }
                DataConverters dataConverters = WidgetDaoImpl.this.converters;
                WidgetKey widgetKey = widget2.key;
                Objects.requireNonNull(dataConverters);
                String name = widgetKey == null ? null : widgetKey.name();
                if (name == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, name);
                }
                String str4 = widget2.slot;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str4);
                }
                // priority is a number and is always bound, never NULL.
                supportSQLiteStatement.bindLong(6, widget2.priority);
                // Unlike the other fields, settings is passed to the converter even when it is
                // null; only the string the converter returns is checked for null.
                String settingsJson = WidgetDaoImpl.this.converters.fromWidgetSettings(widget2.settings);
                if (settingsJson == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, settingsJson);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Widget>(roomDatabase) {
            @Override
            public String createQuery() {
                // Position 8 repeats the id for the WHERE clause; UPDATE OR ABORT turns a
                // constraint violation into an exception.
                return "UPDATE OR ABORT `widget` SET `id` = ?,`parentId` = ?,`parentType` = ?,`key` = ?,`slot` = ?,`priority` = ?,`settings` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Widget widget) {
                Widget widget2 = widget;
                String str = widget2.id;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                String str2 = widget2.parentId;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str2);
                }
                String str3 = widget2.parentType;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str3);
                }
                DataConverters dataConverters = WidgetDaoImpl.this.converters;
                WidgetKey widgetKey = widget2.key;
                Objects.requireNonNull(dataConverters);
                String name = widgetKey == null ? null : widgetKey.name();
                if (name == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, name);
                }
                String str4 = widget2.slot;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str4);
                }
                supportSQLiteStatement.bindLong(6, widget2.priority);
                String settingsJson = WidgetDaoImpl.this.converters.fromWidgetSettings(widget2.settings);
                if (settingsJson == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, settingsJson);
                }
                // Reuses the id from position 1 as the key, so a widget with id "w1" updates row
                // "w1" and keeps its id. A null id matches no row.
                if (str == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str);
                }
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Inserts the widget if it is absent and returns the new row id, or -1 when a row with this id
     * already exists.
     */
    @Override
    public long findRowId(Widget widget) {
        return insertOrIgnore(widget);
    }

    /**
     * Each call opens its own transaction and commits it only after the insert succeeds; Room's
     * asserts throw when it is called on the main thread.
     */
    public long insertOrIgnore(Widget widget) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(widget);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Delegates to insertOrIgnoreAll.
     */
    @Override
    public List<Long> findRowIds(List<? extends Widget> list) {
        return insertOrIgnoreAll(list);
    }

    /**
     * Uses one transaction for the whole list. The returned ids line up with the input, with -1
     * for each skipped widget, and an empty list gives an empty result.
     */
    public List<Long> insertOrIgnoreAll(List<? extends Widget> list) {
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
     * Applies the UPDATE adapter, so only a widget whose id is already stored changes. The
     * affected count is dropped, so when no row matches nothing is written and the caller gets no
     * signal.
     */
    @Override
    public void insert(Widget widget) {
        Widget widget2 = widget;
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            this.updateAdapter.handle(widget2);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the list within one transaction, so a failure on any element rolls back the whole
     * batch.
     */
    @Override
    public void insertAll(List<? extends Widget> list) {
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
    public List<Widget> insertAllIfAbsent(List<? extends Widget> list) {
        return elementInsertAll(list);
    }

    /**
     * Runs the inherited insertAllIfAbsent inside one outer transaction, so transactions that this
     * DAO's methods open during that call nest inside it. The same list object is returned, cast.
     */
    public List<Widget> elementInsertAll(List<? extends Widget> list) {
        this.database.assertNotMainThread();
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            super.insertAllIfAbsent(list);
            this.database.setTransactionSuccessful();
            return (List<Widget>) list;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Suspending lookup by id. It returns the widget built from the first matching row, or null
     * when no row matches. The Object return type carries the coroutine result that
     * CoroutinesRoom.execute produces.
     */
    @Override
    public Object getRole(String str, Continuation<? super Widget> continuation) {
        // One bind argument. A null id binds NULL, which matches no row, so the result is null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM widget WHERE id = ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // false means no transaction is opened. The CancellationSignal lets a cancelled coroutine
        // abort the running query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Widget>() {
            @Override
            public Widget call() throws Exception {
                Cursor cursor = DBUtil.query(WidgetDaoImpl.this.database, query, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter;
                    // a missing column throws.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int parentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentType");
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int slotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slot");
                    int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                    int settingsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settings");
                    Widget widget = null;
                    if (cursor.moveToFirst()) {
                        String string = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String string2 = cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex);
                        String string3 = cursor.isNull(parentTypeIndex) ? null : cursor.getString(parentTypeIndex);
                        String string4 = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                        // The key column holds a name string and is converted back here; a NULL
                        // column reaches the converter as null.
                        WidgetKey widgetKey = WidgetDaoImpl.this.converters.toWidgetKey(string4);
                        widget = new Widget(string, string2, string3, widgetKey, cursor.isNull(slotIndex) ? null : cursor.getString(slotIndex), cursor.getInt(priorityIndex), WidgetDaoImpl.this.converters.toWidgetSettings(cursor.isNull(settingsIndex) ? null : cursor.getString(settingsIndex)));
                    }
                    return widget;
                } finally {
                    cursor.close();
                    // The query is released after this single run, so the callable must not be
                    // executed twice.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Suspending lookup of every widget with the given parentId. No match gives an empty list, and
     * a null parentId binds NULL, so it also returns an empty list.
     */
    @Override
    public Object getRoles(String str, Continuation<? super List<Widget>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM widget WHERE parentId = ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<Widget>>() {
            @Override
            public List<Widget> call() throws Exception {
                Cursor cursor = DBUtil.query(WidgetDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int parentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentType");
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int slotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slot");
                    int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                    int settingsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "settings");
                    // The list is presized with the row count. moveToNext starts before the first
                    // row, so each row is read once, in cursor order.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String string = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String string2 = cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex);
                        String string3 = cursor.isNull(parentTypeIndex) ? null : cursor.getString(parentTypeIndex);
                        String string4 = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                        WidgetKey widgetKey = WidgetDaoImpl.this.converters.toWidgetKey(string4);
                        arrayList.add(new Widget(string, string2, string3, widgetKey, cursor.isNull(slotIndex) ? null : cursor.getString(slotIndex), cursor.getInt(priorityIndex), WidgetDaoImpl.this.converters.toWidgetSettings(cursor.isNull(settingsIndex) ? null : cursor.getString(settingsIndex))));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
