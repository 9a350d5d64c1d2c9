/*
 * Stores analytics events in the analytics_data table through Room. The constructor builds two
 * statement adapters that bind an AnalyticsEntity's id, eventTime, eventType name, sentToServer
 * flag and sentToServerDate. The four blocking write methods assert they are off the main thread
 * and wrap those adapters in a transaction. getAllEntries reads back the rows not yet sent, and
 * syncEntries marks a set of ids as sent with one timestamp; both run as suspend calls through
 * CoroutinesRoom. Event types are stored by enum name and read back with valueOf, so renaming an
 * enum constant changes what older rows map to.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType;

import app.channel.store.DataConverters;
import app.model.AnalyticsEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * All statements run against the RoomDatabase given at construction, and the two adapters are the
 * only sources of prepared statements for the blocking writes.
 */
public final class AnalyticsDaoImpl extends TimedSyncDao {
    public final RoomDatabase database;
    /**
     * It is only checked for null before event types are bound or parsed; the conversion itself is
     * done inline with name() and valueOf.
     */
    public final DataConverters eventTypeConverter = new DataConverters();
    /**
     * Backs findRowId and findRowIds; INSERT OR IGNORE skips a row that would violate a constraint
     * instead of throwing.
     */
    public final EntityInsertionAdapter<AnalyticsEntity> insertAdapter;
    /**
     * insert and insertAll run this adapter, which issues an UPDATE keyed on id, so an entity
     * whose id has no row changes nothing and adds nothing.
     */
    public final EntityDeletionOrUpdateAdapter<AnalyticsEntity> updateAdapter;

    public AnalyticsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 5 follow the column list order, which bind() below must match
                // position for position.
                return "INSERT OR IGNORE INTO `analytics_data` (`id`,`eventTime`,`eventType`,`sentToServer`,`sentToServerDate`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object obj) {
                AnalyticsEntity value = (AnalyticsEntity) obj;
                String eventId = value.getId();
                if (eventId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, eventId);
                }
                stmt.bindLong(2, value.eventTime);
                DataConverters converters = AnalyticsDaoImpl.this.eventTypeConverter;
                AnalyticsEventType eventType = value.eventType;
                Objects.requireNonNull(converters);
                Intrinsics.checkNotNullParameter(eventType, "eventType");
                // The type is stored by enum constant name: TIMELINE_ITEM is written as the text
                // TIMELINE_ITEM, which getAllEntries parses back with valueOf.
                String eventTypeName = eventType.name();
                if (eventTypeName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, eventTypeName);
                }
                // The flag is stored as 1 or 0, and getAllEntries treats any non-zero value as
                // true.
                stmt.bindLong(4, value.sentToServer ? 1 : 0);
                stmt.bindLong(5, value.sentToServerDate);
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // The id is both set (parameter 1) and matched (parameter 6) with the same value,
                // so the key stays as it is while the other four columns are overwritten from the
                // entity; OR ABORT makes a constraint violation throw out of handle.
                return "UPDATE OR ABORT `analytics_data` SET `id` = ?,`eventTime` = ?,`eventType` = ?,`sentToServer` = ?,`sentToServerDate` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object obj) {
                AnalyticsEntity value = (AnalyticsEntity) obj;
                String eventId = value.getId();
                if (eventId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, eventId);
                }
                stmt.bindLong(2, value.eventTime);
                DataConverters converters = AnalyticsDaoImpl.this.eventTypeConverter;
                AnalyticsEventType eventType = value.eventType;
                Objects.requireNonNull(converters);
                Intrinsics.checkNotNullParameter(eventType, "eventType");
                String eventTypeName = eventType.name();
                if (eventTypeName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, eventTypeName);
                }
                stmt.bindLong(4, value.sentToServer ? 1 : 0);
                stmt.bindLong(5, value.sentToServerDate);
                // Parameter 6 is the WHERE id, read again from getId() so the row lookup and the
                // id column use one value.
                String whereEventId = value.getId();
                if (whereEventId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, whereEventId);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public long findRowId(AnalyticsEntity obj) {
        AnalyticsEntity analyticsEntity = (AnalyticsEntity) obj;
        // The work below blocks, so the call fails fast from the main thread or from a coroutine
        // holding a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(analyticsEntity);
            // Only after this call does endTransaction commit; if insertAndReturnId throws, the
            // finally block rolls the transaction back instead.
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends AnalyticsEntity> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            List<Long> rowIds = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(AnalyticsEntity obj) {
        AnalyticsEntity analyticsEntity = (AnalyticsEntity) obj;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(analyticsEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends AnalyticsEntity> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object getAllEntries(Continuation<? super List<AnalyticsEntity>> continuation) {
        // The query takes no arguments, so it is acquired with 0 bindings and released in the
        // finally block below after its single run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM analytics_data WHERE sentToServer = 0", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<AnalyticsEntity>>() {
            @Override
            public List<AnalyticsEntity> call() throws Exception {
                String eventId;
                AnalyticsEventType analyticsEventType;
                Cursor cursor = DBUtil.query(AnalyticsDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int eventTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventTime");
                    int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventType");
                    int sentToServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentToServer");
                    int sentToServerDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentToServerDate");
                    // Sized to the row count so the list does not need to grow while filling; no
                    // unsent rows gives an empty list.
                    ArrayList entries = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        if (cursor.isNull(idIndex)) {
                            eventId = null;
                        } else {
                            eventId = cursor.getString(idIndex);
                        }
                        long eventTime = cursor.getLong(eventTimeIndex);
                        String eventTypeName = cursor.isNull(eventTypeIndex) ? null : cursor.getString(eventTypeIndex);
                        Objects.requireNonNull(AnalyticsDaoImpl.this.eventTypeConverter);
                        // unknown or missing event types fall back to TIMELINE_ITEM
                        if (eventTypeName == null) {
                            analyticsEventType = null;
                        } else {
                            try {
                                analyticsEventType = AnalyticsEventType.valueOf(eventTypeName);
                            } catch (Exception ignored) {
                                analyticsEventType = AnalyticsEventType.TIMELINE_ITEM;
                            }
                        }
                        // Also covers the NULL column branch, so every entity gets a non-null
                        // type: a NULL or a name no longer in the enum both become TIMELINE_ITEM.
                        if (analyticsEventType == null) {
                            analyticsEventType = AnalyticsEventType.TIMELINE_ITEM;
                        }
                        // Any non-zero sentToServer reads as true, mirroring the 1/0 written by
                        // the adapters.
                        entries.add(new AnalyticsEntity(eventId, eventTime, analyticsEventType, cursor.getInt(sentToServerIndex) != 0, cursor.getLong(sentToServerDateIndex)));
                    }
                    return entries;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object syncEntries(final List<String> ids, final long sentDate, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // For ids ["a","b"] the SQL becomes UPDATE analytics_data SET sentToServer=1,
                // sentToServerDate =? WHERE id in (?,?) , with sentDate at 1, "a" at 2 and "b" at
                // 3.
                StringBuilder builder = new StringBuilder("UPDATE analytics_data SET sentToServer=1, sentToServerDate =").append("?").append(" WHERE id in (");
                // one placeholder per id
                StringUtil.appendPlaceholders(builder, ids.size());
                builder.append(") ");
                // The statement is compiled on each call because the number of placeholders
                // depends on ids.size().
                SupportSQLiteStatement statement = AnalyticsDaoImpl.this.database.compileStatement(builder.toString());
                statement.bindLong(1, sentDate);
                // Id placeholders start at 2 because 1 holds sentDate.
                int i = 2;
                for (String id : ids) {
                    // A null id is bound as NULL, which never equals any id in SQL, so it updates
                    // nothing.
                    if (id == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, id);
                    }
                    i++;
                }
                AnalyticsDaoImpl.this.database.assertNotMainThread();
                AnalyticsDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    AnalyticsDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AnalyticsDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
