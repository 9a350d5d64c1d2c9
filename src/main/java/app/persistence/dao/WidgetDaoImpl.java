package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.Widget;
import app.channel.store.DataConverters;

import com.quaranix.messenger.android.io.persistence.data.WidgetKey;

import ni.d_2;
import app.livedata.o_2;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import app.livedata.z_2;
import y3.b_2;
import y3.c_2;
import z3.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the `widget` table. Its writes use the same try/finally wrapping as the
 * notification access class.
 */
public final class WidgetDaoImpl extends RoleDao {

    public final DataConverters converters = new DataConverters();

    public final w_2 database;

    public final s_2<Widget> insertionAdapter;

    public final r_2<Widget> updateAdapter;

    public WidgetDaoImpl(w_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new s_2<Widget>(roomDatabase) {
            @Override
            public String b() {
                // OR IGNORE keeps an already stored widget with the same id unchanged instead of
                // failing.
                return "INSERT OR IGNORE INTO `widget` (`id`,`parentId`,`parentType`,`key`,`slot`,`priority`,`settings`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void d(f_2 supportSQLiteStatement, Widget widget) {
                Widget widget2 = widget;
                String str = widget2.id;
                if (str == null) {
                    supportSQLiteStatement.A0(1);
                } else {
                    supportSQLiteStatement.v(1, str);
                }
                String str2 = widget2.parentId;
                if (str2 == null) {
                    supportSQLiteStatement.A0(2);
                } else {
                    supportSQLiteStatement.v(2, str2);
                }
                String str3 = widget2.parentType;
                if (str3 == null) {
                    supportSQLiteStatement.A0(3);
                } else {
                    supportSQLiteStatement.v(3, str3);
                }
                DataConverters dataConverters = WidgetDaoImpl.this.converters;
                WidgetKey widgetKey = widget2.key;
                Objects.requireNonNull(dataConverters);
                // The key is stored as the text from name(). The finders turn it back with
                // toWidgetKey, so both sides must agree on that text.
                String name = widgetKey == null ? null : widgetKey.name();
                if (name == null) {
                    supportSQLiteStatement.A0(4);
                } else {
                    supportSQLiteStatement.v(4, name);
                }
                String str4 = widget2.slot;
                if (str4 == null) {
                    supportSQLiteStatement.A0(5);
                } else {
                    supportSQLiteStatement.v(5, str4);
                }
                // priority is bound as a long but read back with getInt, and it has no null check
                // on reading.
                supportSQLiteStatement.W(6, widget2.priority);
                // settings are written through fromWidgetSettings and read back through
                // toWidgetSettings. Changing one requires the matching change in the other.
                String settingsJson = WidgetDaoImpl.this.converters.fromWidgetSettings(widget2.settings);
                if (settingsJson == null) {
                    supportSQLiteStatement.A0(7);
                } else {
                    supportSQLiteStatement.v(7, settingsJson);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new r_2<Widget>(roomDatabase) {
            @Override
            public String b() {
                // The id is both written at position 1 and matched at position 8. A widget whose
                // id is not stored is left unchanged, because UPDATE never adds rows.
                return "UPDATE OR ABORT `widget` SET `id` = ?,`parentId` = ?,`parentType` = ?,`key` = ?,`slot` = ?,`priority` = ?,`settings` = ? WHERE `id` = ?";
            }

            @Override
            public void d(f_2 supportSQLiteStatement, Widget widget) {
                Widget widget2 = widget;
                String str = widget2.id;
                if (str == null) {
                    supportSQLiteStatement.A0(1);
                } else {
                    supportSQLiteStatement.v(1, str);
                }
                String str2 = widget2.parentId;
                if (str2 == null) {
                    supportSQLiteStatement.A0(2);
                } else {
                    supportSQLiteStatement.v(2, str2);
                }
                String str3 = widget2.parentType;
                if (str3 == null) {
                    supportSQLiteStatement.A0(3);
                } else {
                    supportSQLiteStatement.v(3, str3);
                }
                DataConverters dataConverters = WidgetDaoImpl.this.converters;
                WidgetKey widgetKey = widget2.key;
                Objects.requireNonNull(dataConverters);
                String name = widgetKey == null ? null : widgetKey.name();
                if (name == null) {
                    supportSQLiteStatement.A0(4);
                } else {
                    supportSQLiteStatement.v(4, name);
                }
                String str4 = widget2.slot;
                if (str4 == null) {
                    supportSQLiteStatement.A0(5);
                } else {
                    supportSQLiteStatement.v(5, str4);
                }
                supportSQLiteStatement.W(6, widget2.priority);
                String settingsJson = WidgetDaoImpl.this.converters.fromWidgetSettings(widget2.settings);
                if (settingsJson == null) {
                    supportSQLiteStatement.A0(7);
                } else {
                    supportSQLiteStatement.v(7, settingsJson);
                }
                // Position 8 reuses the id from position 1, so the WHERE clause matches the same
                // widget being written.
                if (str == null) {
                    supportSQLiteStatement.A0(8);
                } else {
                    supportSQLiteStatement.v(8, str);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public long insertOrIgnore(Widget widget) {
        this.database.b();
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            long rowId = this.insertionAdapter.f(widget);
            this.database.n();
            return rowId;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> insertOrIgnoreAll(List<? extends Widget> list) {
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
     * Despite the name, this runs the UPDATE statement and only overwrites a widget whose id is
     * already stored.
     */
    @Override
    public void insert(Widget widget) {
        Widget widget2 = widget;
        this.database.b();
        w_2 roomDatabase = this.database;
        roomDatabase.a();
        roomDatabase.i();
        try {
            this.updateAdapter.e(widget2);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insertAll(List<? extends Widget> list) {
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
     * The superclass does the per-element work inside this wrapping. The caller's own list is
     * returned, cast.
     */
    @Override
    public List<Widget> elementInsertAll(List<? extends Widget> list) {
        this.database.a();
        w_2 roomDatabase = this.database;
        roomDatabase.i();
        try {
            super.elementInsertAll(list);
            this.database.n();
            return (List<Widget>) list;
        } finally {
            this.database.j();
        }
    }

    /**
     * Returns at most one widget, the first row for the id, or null when no row matches. The query
     * is released in the callable's finally, after the cursor is closed.
     */
    @Override
    public Object findById(String str, d_2<? super Widget> continuation) {
        final z_2 query = z_2.D("SELECT * FROM widget WHERE id = ?", 1);
        if (str == null) {
            query.A0(1);
        } else {
            query.v(1, str);
        }
        return o_2.b(this.database, false, new CancellationSignal(), new Callable<Widget>() {
            @Override
            public Widget call() throws Exception {
                Cursor cursor = c_2.c(WidgetDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes are resolved once, before any row is read, from the column
                    // names of `SELECT *`.
                    int idIndex = b_2.b(cursor, "id");
                    int parentIdIndex = b_2.b(cursor, "parentId");
                    int parentTypeIndex = b_2.b(cursor, "parentType");
                    int keyIndex = b_2.b(cursor, "key");
                    int slotIndex = b_2.b(cursor, "slot");
                    int priorityIndex = b_2.b(cursor, "priority");
                    int settingsIndex = b_2.b(cursor, "settings");
                    Widget widget = null;
                    // Only the first row is read. Nullable text columns are checked with isNull
                    // before getString, so a missing value becomes null rather than being read as
                    // text.
                    if (cursor.moveToFirst()) {
                        String string = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String string2 = cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex);
                        String string3 = cursor.isNull(parentTypeIndex) ? null : cursor.getString(parentTypeIndex);
                        String string4 = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                        WidgetKey widgetKey = WidgetDaoImpl.this.converters.toWidgetKey(string4);
                        widget = new Widget(string, string2, string3, widgetKey, cursor.isNull(slotIndex) ? null : cursor.getString(slotIndex), cursor.getInt(priorityIndex), WidgetDaoImpl.this.converters.toWidgetSettings(cursor.isNull(settingsIndex) ? null : cursor.getString(settingsIndex)));
                    }
                    return widget;
                } finally {
                    cursor.close();
                    query.F0();
                }
            }
        }, continuation);
    }

    /**
     * Returns every widget of one parent, or an empty list when none match. With no ORDER BY, the
     * order is whatever SQLite returns.
     */
    @Override
    public Object findByParentId(String str, d_2<? super List<Widget>> continuation) {
        final z_2 query = z_2.D("SELECT * FROM widget WHERE parentId = ?", 1);
        if (str == null) {
            query.A0(1);
        } else {
            query.v(1, str);
        }
        return o_2.b(this.database, false, new CancellationSignal(), new Callable<List<Widget>>() {
            @Override
            public List<Widget> call() throws Exception {
                Cursor cursor = c_2.c(WidgetDaoImpl.this.database, query, false, null);
                try {
                    int idIndex = b_2.b(cursor, "id");
                    int parentIdIndex = b_2.b(cursor, "parentId");
                    int parentTypeIndex = b_2.b(cursor, "parentType");
                    int keyIndex = b_2.b(cursor, "key");
                    int slotIndex = b_2.b(cursor, "slot");
                    int priorityIndex = b_2.b(cursor, "priority");
                    int settingsIndex = b_2.b(cursor, "settings");
                    // Sized from the row count so the list does not grow while the rows are read.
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
                    query.F0();
                }
            }
        }, continuation);
    }
}
