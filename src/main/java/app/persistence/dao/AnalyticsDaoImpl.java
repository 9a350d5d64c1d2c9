package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType;

import app.channel.store.DataConverters;
import app.model.AnalyticsEntity;

import app.livedata.o_2;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import app.livedata.z_2;
import y3.b_2;
import y3.c_2;
import y3.d_2;
import z3.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores analytics events in analytics_data, keyed by id. sentToServer decides which rows
 * getAllEntries still returns.
 */
public final class AnalyticsDaoImpl extends TimedSyncDao {
    public final w_2 database;
    public final DataConverters eventTypeConverter = new DataConverters();
    public final s_2<AnalyticsEntity> insertAdapter;
    public final r_2<AnalyticsEntity> updateAdapter;

    public AnalyticsDaoImpl(w_2 database) {
        this.database = database;
        this.insertAdapter = new s_2(database) {
            @Override
            public String b() {
                // Positions 1 to 5 follow this column list. eventTime and sentToServerDate are
                // bound as plain numbers and have no NULL branch.
                return "INSERT OR IGNORE INTO `analytics_data` (`id`,`eventTime`,`eventType`,`sentToServer`,`sentToServerDate`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void d(f_2 stmt, Object obj) {
                AnalyticsEntity value = (AnalyticsEntity) obj;
                String eventId = value.eventId;
                if (eventId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, eventId);
                }
                stmt.W(2, value.eventTime);
                DataConverters converters = AnalyticsDaoImpl.this.eventTypeConverter;
                AnalyticsEventType eventType = value.eventType;
                Objects.requireNonNull(converters);
                // A null eventType fails here, before anything is bound at position 3.
                Intrinsics.checkNotNullParameter(eventType, "eventType");
                // The enum constant's name is what gets stored. Renaming a constant leaves earlier
                // rows holding a name that no longer resolves on read.
                String eventTypeName = eventType.name();
                if (eventTypeName == null) {
                    stmt.A0(3);
                } else {
                    stmt.v(3, eventTypeName);
                }
                // sentToServer is stored as 1 or 0, which the sentToServer = 0 filter in
                // getAllEntries depends on.
                stmt.W(4, value.sentToServer ? 1 : 0);
                stmt.W(5, value.sentToServerDate);
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new r_2(database) {
            @Override
            public String b() {
                // Position 6 rebinds id from the same entity, so the update matches by id and
                // writes the same id back.
                return "UPDATE OR ABORT `analytics_data` SET `id` = ?,`eventTime` = ?,`eventType` = ?,`sentToServer` = ?,`sentToServerDate` = ? WHERE `id` = ?";
            }

            @Override
            public void d(f_2 stmt, Object obj) {
                AnalyticsEntity value = (AnalyticsEntity) obj;
                String eventId = value.eventId;
                if (eventId == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, eventId);
                }
                stmt.W(2, value.eventTime);
                DataConverters converters = AnalyticsDaoImpl.this.eventTypeConverter;
                AnalyticsEventType eventType = value.eventType;
                Objects.requireNonNull(converters);
                Intrinsics.checkNotNullParameter(eventType, "eventType");
                String eventTypeName = eventType.name();
                if (eventTypeName == null) {
                    stmt.A0(3);
                } else {
                    stmt.v(3, eventTypeName);
                }
                stmt.W(4, value.sentToServer ? 1 : 0);
                stmt.W(5, value.sentToServerDate);
                String whereEventId = value.eventId;
                if (whereEventId == null) {
                    stmt.A0(6);
                } else {
                    stmt.v(6, whereEventId);
                }
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Despite its name, this passes the entity to the INSERT OR IGNORE adapter and returns the
     * long it produces.
     */
    @Override
    public long findRowId(Object obj) {
        AnalyticsEntity analyticsEntity = (AnalyticsEntity) obj;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            long id = this.insertAdapter.f(analyticsEntity);
            this.database.n();
            return id;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends AnalyticsEntity> list) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            List<Long> rowIds = this.insertAdapter.g(list);
            this.database.n();
            return rowIds;
        } finally {
            this.database.j();
        }
    }

    /**
     * This goes through the UPDATE OR ABORT adapter, so only an existing row with the same id is
     * changed and none is created.
     */
    @Override
    public void insert(Object obj) {
        AnalyticsEntity analyticsEntity = (AnalyticsEntity) obj;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.e(analyticsEntity);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insertAll(List<? extends AnalyticsEntity> list) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.f(list);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public Object getAllEntries(Continuation<? super List<AnalyticsEntity>> continuation) {
        // Only rows with sentToServer = 0 are returned. syncEntries sets the flag to 1, which
        // drops those rows from later results.
        final z_2 query = z_2.D("SELECT * FROM analytics_data WHERE sentToServer = 0", 0);
        return o_2.b(this.database, false, new CancellationSignal(), new Callable<List<AnalyticsEntity>>() {
            @Override
            public List<AnalyticsEntity> call() throws Exception {
                String eventId;
                AnalyticsEventType analyticsEventType;
                Cursor cursor = c_2.c(AnalyticsDaoImpl.this.database, query, false, (CancellationSignal) null);
                try {
                    int idIndex = b_2.b(cursor, "id");
                    int eventTimeIndex = b_2.b(cursor, "eventTime");
                    int eventTypeIndex = b_2.b(cursor, "eventType");
                    int sentToServerIndex = b_2.b(cursor, "sentToServer");
                    int sentToServerDateIndex = b_2.b(cursor, "sentToServerDate");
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
                        if (analyticsEventType == null) {
                            analyticsEventType = AnalyticsEventType.TIMELINE_ITEM;
                        }
                        // Any nonzero sentToServer reads as true.
                        entries.add(new AnalyticsEntity(eventId, eventTime, analyticsEventType, cursor.getInt(sentToServerIndex) != 0, cursor.getLong(sentToServerDateIndex)));
                    }
                    return entries;
                } finally {
                    cursor.close();
                    query.F0();
                }
            }
        }, continuation);
    }

    @Override
    public Object syncEntries(final List<String> ids, final long sentDate, Continuation<? super Unit> continuation) {
        return o_2.c(this.database, true, (Callable) new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL is built on every call because the number of placeholders depends on
                // ids.size().
                StringBuilder builder = androidx.activity.result.d_2.a("UPDATE analytics_data SET sentToServer=1, sentToServerDate =", "?", " WHERE id in (");
                // one placeholder per id
                d_2.a(builder, ids.size());
                builder.append(") ");
                // SQLite caps the number of host parameters per statement, so ids.size() plus one
                // must stay within that cap.
                f_2 statement = AnalyticsDaoImpl.this.database.d(builder.toString());
                // sentDate takes position 1, so the ids start at 2. For ids a and b, a goes to 2
                // and b to 3. A null id binds NULL and matches no row.
                statement.W(1, sentDate);
                int i = 2;
                for (String id : ids) {
                    if (id == null) {
                        statement.A0(i);
                    } else {
                        statement.v(i, id);
                    }
                    i++;
                }
                AnalyticsDaoImpl.this.database.a();
                AnalyticsDaoImpl.this.database.i();
                try {
                    // All listed ids are updated by this single statement. An exception skips n()
                    // and still reaches j().
                    statement.A();
                    AnalyticsDaoImpl.this.database.n();
                    return Unit.INSTANCE;
                } finally {
                    AnalyticsDaoImpl.this.database.j();
                }
            }
        }, continuation);
    }
}
