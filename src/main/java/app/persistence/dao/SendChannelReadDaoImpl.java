/*
 * Room data-access code for send_channel_read, whose rows hold a channelId and contactId pair. The
 * constructor prepares an INSERT OR IGNORE adapter, used by findRowId and findRowIds, and an
 * UPDATE OR ABORT adapter, used by insert and insertAll. Each method asserts it is off the main
 * thread and wraps its work in a transaction of its own.
 */
package app.persistence.dao;

import app.model.SendChannelRead;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SendChannelReadDaoImpl extends EventDao {

    public SendChannelReadDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SendChannelRead>(__db) {
            @Override
            public String createQuery() {
                // A conflicting row is skipped without error, and findRowId then returns -1
                // instead of a new rowid.
                return "INSERT OR IGNORE INTO `send_channel_read` (`channelId`,`contactId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SendChannelRead value) {
                // Positions 1 and 2 follow the column list, and a null field binds SQL NULL.
                if (value.channelId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.channelId);
                }
                if (value.contactId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.contactId);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SendChannelRead>(__db) {
            @Override
            public String createQuery() {
                // SET and WHERE take the same pair: for channel c1 and contact k1 the binds are
                // c1, k1, c1, k1, so a matched row keeps its values. NULL in either field matches
                // no row.
                return "UPDATE OR ABORT `send_channel_read` SET `channelId` = ?,`contactId` = ? WHERE `channelId` = ? AND `contactId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SendChannelRead value) {
                if (value.channelId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.channelId);
                }
                if (value.contactId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.contactId);
                }
                if (value.channelId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.channelId);
                }
                if (value.contactId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.contactId);
                }
            }
        };
    }

    @Override
    public long findRowId(SendChannelRead model) {
        SendChannelRead insertedItem = (SendChannelRead) model;
        db.assertNotSuspendingTransaction();
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            long result = insertionAdapter.insertAndReturnId(insertedItem);
            db.setTransactionSuccessful();
            return result;
        }  finally {
            db.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends SendChannelRead> items) {
        db.assertNotSuspendingTransaction();
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            List<Long> result = insertionAdapter.insertAndReturnIdsList(items);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insert(SendChannelRead model) {
        SendChannelRead value = (SendChannelRead) model;
        db.assertNotSuspendingTransaction();
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            updateAdapter.handle(value);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends SendChannelRead> items) {
        db.assertNotSuspendingTransaction();
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            updateAdapter.handleMultiple(items);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Set once in the constructor and used by each method for thread checks and transactions.
    public final RoomDatabase db;

    public final EntityInsertionAdapter<SendChannelRead> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<SendChannelRead> updateAdapter;

}
