/*
 * Stores and removes rows of the channel_contact table on a Room database, where each row links a
 * channel id to a contact id and carries two nullable flags. Two prepared statements handle all
 * writes. One is an INSERT OR IGNORE that yields the new rowid, or -1 when a row with the same key
 * already exists. The other is an UPDATE keyed on channelId plus contactId. insertIfAbsent chains
 * them, inserting first and updating only when the insert was ignored, and clearCache deletes
 * every link of one channel.
 */
package app.persistence.dao;

import app.model.ChannelContact;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChannelContactDaoImpl extends CacheDao {
    public final RoomDatabase database;

    /**
     * Prepared once and reused for every insert. With the IGNORE conflict clause a duplicate key
     * becomes a silent no-op rather than an exception, so callers learn that a row already exists
     * from the -1 id.
     */
    public final EntityInsertionAdapter<ChannelContact> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<ChannelContact> updateAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public ChannelContactDaoImpl(final RoomDatabase database) {
        this.database = database;

        this.insertAdapter = new EntityInsertionAdapter(database) {

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `channel_contact` (`channelId`,`contactId`,`active`,`deleted`) VALUES (?,?,?,?)";
            }

            // Each nullable Boolean flag maps to one of three SQL states: null binds NULL, true
            // binds 1 and false binds 0. A missing id binds NULL rather than throwing. Parameters
            // 1 to 4 follow the column order of the query above.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                final ChannelContact value = (ChannelContact) entity;
                if (value.channelId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.channelId);
                }
                if (value.contactId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.contactId);
                }
                final Integer _tmp;
                if (value.active == null) {
                    _tmp = null;
                } else {
                    _tmp = value.active ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                final Integer _tmp_1;
                if (value.deleted == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.deleted ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1);
                }
            }
        };
        new AtomicBoolean(false);

        // The WHERE clause reuses the entity's own channelId and contactId. An update can
        // therefore rewrite only the two flags of a row whose key already matches; it never moves
        // a row to another key.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `channel_contact` SET `channelId` = ?,`contactId` = ?,`active` = ?,`deleted` = ? WHERE `channelId` = ? AND `contactId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                final ChannelContact value = (ChannelContact) entity;
                if (value.channelId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.channelId);
                }
                if (value.contactId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.contactId);
                }
                final Integer _tmp;
                if (value.active == null) {
                    _tmp = null;
                } else {
                    _tmp = value.active ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                final Integer _tmp_1;
                if (value.deleted == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.deleted ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1);
                }
                // Parameters 5 and 6 feed the WHERE clause and must carry the same values as 1 and
                // 2. A null id binds NULL here, and since NULL equals nothing in SQL, the update
                // then changes no row.
                if (value.channelId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.channelId);
                }
                if (value.contactId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.contactId);
                }
            }
        };

        // Filters only on the channel, so every contact linked to that channel is removed in one
        // statement.
        this.deleteStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM channel_contact WHERE channelId= ?";
            }
        };
    }

    /**
     * This writes rather than reads. It inserts the entity and returns its SQLite rowid, or -1
     * when the IGNORE clause skipped it because the key already existed. The transaction commits
     * only after the insert returns; an exception ends it without setTransactionSuccessful, which
     * rolls the insert back.
     */
    @Override
    public long findRowId(ChannelContact o) {
        final ChannelContact channelContact = (ChannelContact) o;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final long insertionResult;
            insertionResult = this.insertAdapter.insertAndReturnId(channelContact);
            this.database.setTransactionSuccessful();
            return insertionResult;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Batch form of findRowId, run in one transaction for the whole list. It returns one id per
     * entity in input order, with -1 for each duplicate that was skipped.
     */
    @Override
    public List<Long> findRowIds(final List<? extends ChannelContact> channelContact) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final List<Long> insertionResult = this.insertAdapter.insertAndReturnIdsList(channelContact);
            this.database.setTransactionSuccessful();
            return insertionResult;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the UPDATE, not an insert. A ChannelContact with no matching row is left unwritten, and
     * the count of changed rows is discarded.
     */
    @Override
    public void insert(ChannelContact o) {
        final ChannelContact channelContact = (ChannelContact) o;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(channelContact);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Every update shares one transaction, so a failure on any entity rolls back all the updates
     * of the batch before it.
     */
    @Override
    public void insertAll(final List<? extends ChannelContact> channelContacts) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(channelContacts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The outer transaction makes the insert attempt and the follow-up update commit or roll back
     * together, because the transactions opened by findRowId and insert nest inside it. Example:
     * the stored pair (c1, u1) has active 0 and is passed in with active true; the insert returns
     * -1 and the update then writes active 1. The argument itself is returned, not a row read
     * back.
     */
    @Override
    public ChannelContact insertIfAbsent(ChannelContact o) {
        final ChannelContact channelContact = (ChannelContact) o;
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Insert, falling back to an update when the row already exists
            if (findRowId(channelContact) == -1L) {
                insert(channelContact);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return channelContact;
    }

    /**
     * The pooled statement is acquired and bound before the transaction starts, and a null
     * channelId binds NULL, which matches no row. On failure the transaction ends without being
     * committed, the statement goes back to its pool and the throwable is rethrown, so the
     * statement is released on both paths.
     */
    @Override
    public void clearCache(final String channelId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        if (channelId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, channelId);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            this.database.endTransaction();
            this.deleteStatement.release(stmt);
            throw e;
        }
        this.database.endTransaction();
        // Release the shared statement so it can be reused
        if (stmt != null) {
            this.deleteStatement.release(stmt);
        }
    }
}
