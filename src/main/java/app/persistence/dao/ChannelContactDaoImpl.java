package app.persistence.dao;

import app.model.ChannelContact;
import app.livedata.a0_2;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import z3.f_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for channel_contact rows keyed by the pair channelId and contactId. As in the sync
 * marker DAO, findRowId and findRowIds use the INSERT OR IGNORE adapter, and insert and insertAll
 * use the UPDATE OR ABORT adapter.
 */
public final class ChannelContactDaoImpl extends CacheDao {
    public final w_2 database;

    public final s_2<ChannelContact> insertAdapter;
    public final r_2<ChannelContact> updateAdapter;
    public final a0_2 deleteStatement;

    public ChannelContactDaoImpl(final w_2 database) {
        this.database = database;

        this.insertAdapter = new s_2(database) {

            @Override
            public String b() {
                // On a conflict the new row is skipped, so an existing pair keeps its stored
                // active and deleted flags.
                return "INSERT OR IGNORE INTO `channel_contact` (`channelId`,`contactId`,`active`,`deleted`) VALUES (?,?,?,?)";
            }

            @Override
            public void d(f_2 statement, Object entity) {
                final ChannelContact value = (ChannelContact) entity;
                if (value.channelId == null) {
                    statement.A0(1);
                } else {
                    statement.v(1, value.channelId);
                }
                if (value.contactId == null) {
                    statement.A0(2);
                } else {
                    statement.v(2, value.contactId);
                }
                // Nullable flags are stored three ways: true as 1, false as 0 and null as NULL.
                final Integer _tmp;
                if (value.active == null) {
                    _tmp = null;
                } else {
                    _tmp = value.active ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.A0(3);
                } else {
                    statement.W(3, _tmp);
                }
                final Integer _tmp_1;
                if (value.deleted == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.deleted ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.A0(4);
                } else {
                    statement.W(4, _tmp_1);
                }
            }
        };
        new AtomicBoolean(false);

        this.updateAdapter = new r_2(database) {

            @Override
            public String b() {
                // The key pair is bound again at 5 and 6 with the same values as 1 and 2. If
                // either key is null, the WHERE clause compares with NULL and matches no row.
                return "UPDATE OR ABORT `channel_contact` SET `channelId` = ?,`contactId` = ?,`active` = ?,`deleted` = ? WHERE `channelId` = ? AND `contactId` = ?";
            }

            @Override
            public void d(f_2 statement, Object entity) {
                final ChannelContact value = (ChannelContact) entity;
                if (value.channelId == null) {
                    statement.A0(1);
                } else {
                    statement.v(1, value.channelId);
                }
                if (value.contactId == null) {
                    statement.A0(2);
                } else {
                    statement.v(2, value.contactId);
                }
                final Integer _tmp;
                if (value.active == null) {
                    _tmp = null;
                } else {
                    _tmp = value.active ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.A0(3);
                } else {
                    statement.W(3, _tmp);
                }
                final Integer _tmp_1;
                if (value.deleted == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.deleted ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.A0(4);
                } else {
                    statement.W(4, _tmp_1);
                }
                if (value.channelId == null) {
                    statement.A0(5);
                } else {
                    statement.v(5, value.channelId);
                }
                if (value.contactId == null) {
                    statement.A0(6);
                } else {
                    statement.v(6, value.contactId);
                }
            }
        };

        this.deleteStatement = new a0_2(database) {

            @Override
            public String b() {
                // Removes every contact of one channel and leaves other channels untouched.
                return "DELETE FROM channel_contact WHERE channelId= ?";
            }
        };
    }

    @Override
    public long findRowId(Object o) {
        final ChannelContact channelContact = (ChannelContact) o;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            final long insertionResult;
            insertionResult = this.insertAdapter.f(channelContact);
            // n() is reached only when the adapter call returns normally. j() runs in finally, so
            // a failure skips n() but still closes the bracket.
            this.database.n();
            return insertionResult;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> findRowIds(final List<? extends ChannelContact> channelContact) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            final List<Long> insertionResult = this.insertAdapter.g(channelContact);
            this.database.n();
            return insertionResult;
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insert(Object o) {
        final ChannelContact channelContact = (ChannelContact) o;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.e(channelContact);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insertAll(final List<? extends ChannelContact> channelContacts) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.f(channelContacts);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    /**
     * This method does not call b() itself. findRowId and insert each open their own a()/i()...j()
     * bracket nested inside this one. The same object is returned whatever the outcome.
     */
    @Override
    public Object insertIfAbsent(Object o) {
        final ChannelContact channelContact = (ChannelContact) o;
        this.database.a();
        this.database.i();
        try {
            // Insert, falling back to an update when the row already exists
            if (findRowId(channelContact) == -1L) {
                insert(channelContact);
            }
            this.database.n();
        } finally {
            this.database.j();
        }
        return channelContact;
    }

    @Override
    public void clearCache(final String channelId) {
        this.database.b();
        final f_2 stmt = this.deleteStatement.a();
        // A null channelId binds NULL, which matches no row, so nothing is deleted.
        if (channelId == null) {
            stmt.A0(1);
        } else {
            stmt.v(1, channelId);
        }
        // The statement is bound before a()/i() and outside the try.
        this.database.a();
        this.database.i();
        try {
            stmt.A();
            this.database.n();
        } catch (Throwable e) {
            // On failure j() runs before the statement is passed to c(stmt), and the exception is
            // rethrown unchanged.
            this.database.j();
            this.deleteStatement.c(stmt);
            throw e;
        }
        this.database.j();
        // Release the shared statement so it can be reused
        if (stmt == this.deleteStatement.c) {
            this.deleteStatement.a.set(false);
        }
    }
}
