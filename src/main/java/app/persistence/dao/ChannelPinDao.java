/*
 * Stores whether a channel is pinned in the channel_pin table, one row per channelId. Despite
 * their names, findRowId and findRowIds insert with INSERT OR IGNORE, insert and insertAll update
 * existing rows matched by channelId, and insertIfAbsent chains the insert attempt with the update
 * fallback. Each of these write methods asserts it is off the main thread and commits only when
 * setTransactionSuccessful is reached before endTransaction.
 */
package app.persistence.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import app.model.ChannelPinned;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.sqlite.db.SupportSQLiteStatement;
public final class ChannelPinDao extends DeleteRepository {
    public final RoomDatabase database;
    /**
     * Conflicting inserts are dropped instead of failing, so a repeated channelId leaves the
     * stored pinned value unchanged and the insert reports row id -1.
     */
    public final EntityInsertionAdapter<ChannelPinned> insertAdapter;
    /**
     * Rows are located by channelId, so an update changes nothing when no row with that id exists.
     */
    public final EntityDeletionOrUpdateAdapter<ChannelPinned> updateAdapter;
    /**
     * One compiled statement reused by every delete call; it must be released after each use.
     */
    public final SharedSQLiteStatement deleteQuery;

    public ChannelPinDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ChannelPinned>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `channel_pin` (`channelId`,`pinned`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelPinned value) {
                if (value.channelId == null)
                    stmt.bindNull(1);
                else
                    stmt.bindString(1, value.channelId);
                stmt.bindLong(2, value.pinned);
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChannelPinned>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `channel_pin` SET `channelId` = ?,`pinned` = ? WHERE `channelId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelPinned value) {
                if (value.channelId == null)
                    stmt.bindNull(1);
                else
                    stmt.bindString(1, value.channelId);
                stmt.bindLong(2, value.pinned);
                // Parameter 3 feeds the WHERE clause; binding the same channelId there keeps the
                // key fixed while parameter 2 replaces pinned.
                if (value.channelId == null)
                    stmt.bindNull(3);
                else
                    stmt.bindString(3, value.channelId);
            }
        };
        this.deleteQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM channel_pin WHERE channelId = ?";
            }
        };
    }

    /**
     * Inserts the entity in its own transaction and returns the new row id, or -1 when a row with
     * the same channelId already exists and the insert was ignored.
     */
    @Override
    public long findRowId(final ChannelPinned entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        long ret = 0L;
        try {
            ret = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return ret;
    }

    /**
     * Batch form of findRowId: one id per entity in list order, -1 for each ignored one, all in
     * one transaction so a thrown failure keeps none of the batch.
     */
    @Override
    public List<Long> findRowIds(final List<? extends ChannelPinned> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        List<Long> ret = null;
        try {
            ret = this.insertAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return (List<Long>) ret;
    }

    // Updates the existing row of the entity.
    @Override
    public void insert(final ChannelPinned entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates each entity by channelId in one transaction; entities without a matching row are
     * skipped, not inserted.
     */
    @Override
    public void insertAll(final List<? extends ChannelPinned> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Inserts the entity and falls back to an update when the insert was ignored.
    @Override
    public ChannelPinned insertIfAbsent(final ChannelPinned entity) {
        // The outer transaction wraps the ones opened by findRowId and insert, so the insert
        // attempt and the fallback update commit together. Example: with a stored row ("c1", 1),
        // passing ("c1", 0) makes the insert return -1, the update then writes pinned 0, and the
        // same entity object is returned.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            if (this.findRowId(entity) == -1L) {
                this.insert(entity);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return entity;
    }

    @Override
    public void delete(final String channelId) {
        this.database.assertNotSuspendingTransaction();
        // The statement is bound before the transaction and released in the finally block, so it
        // goes back to reuse even when the delete throws; a null channelId binds NULL, which "= ?"
        // never matches.
        final SupportSQLiteStatement stmt = this.deleteQuery.acquire();
        if (channelId == null) {
            stmt.bindNull(1);
        }
        else {
            stmt.bindString(1, channelId);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteQuery.release(stmt);
        }
    }
}
