/*
 * Room data-access code for the message_attachment link table, whose rows pair a messageId with an
 * attachmentId. The constructor builds four SQL pieces that the methods share: an INSERT OR IGNORE
 * adapter behind findRowId and findRowIds, an UPDATE OR ABORT adapter behind insert and insertAll,
 * and two DELETE statements behind countBadges and countUnread. Every public method asserts it is
 * off the main thread and runs inside its own transaction, which commits only if
 * setTransactionSuccessful is reached. insertIfAbsent nests two of those calls inside its own
 * transaction.
 */
package app.persistence.dao;

import app.model.MessageAttachment;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageAttachmentDaoImpl extends BadgeDao {
    public MessageAttachmentDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<MessageAttachment>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE turns a conflicting insert into a no-op instead of an exception;
                // insertIfAbsent relies on the -1 id that results.
                return "INSERT OR IGNORE INTO `message_attachment` (`messageId`,`attachmentId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageAttachment value) {
                // Values bind in column-list order, and a null field binds SQL NULL instead of
                // failing.
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.messageId);
                }
                if (value.attachmentId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.attachmentId);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MessageAttachment>(__db) {
            @Override
            public String createQuery() {
                // The same pair fills both SET and WHERE, so a matching row is rewritten with its
                // own values. With messageId m1 and attachmentId a1, the binds are m1, a1, m1, a1.
                return "UPDATE OR ABORT `message_attachment` SET `messageId` = ?,`attachmentId` = ? WHERE `messageId` = ? AND `attachmentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageAttachment value) {
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.messageId);
                }
                if (value.attachmentId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.attachmentId);
                }
                // A null key binds NULL in the WHERE clause; since NULL = NULL is not true in SQL,
                // that update matches no row.
                if (value.messageId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.messageId);
                }
                if (value.attachmentId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.attachmentId);
                }
            }
        };
        this.deleteByMessageIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM message_attachment WHERE messageId= ?";
                return _query;
            }
        };
        this.deleteByAttachmentIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM message_attachment WHERE attachmentId= ?";
                return _query;
            }
        };
    }

    @Override
    public long findRowId(MessageAttachment model) {
        MessageAttachment insertedItem = (MessageAttachment) model;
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
    public List<Long> findRowIds(List<? extends MessageAttachment> items) {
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
    public void insert(MessageAttachment model) {
        MessageAttachment value = (MessageAttachment) model;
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
    public void insertAll(List<? extends MessageAttachment> items) {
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

    @Override
    public MessageAttachment insertIfAbsent(MessageAttachment model) {
        MessageAttachment insertedItem = (MessageAttachment)model;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            if(findRowId(insertedItem) == -1)
                insert(insertedItem);
            db.setTransactionSuccessful();
            return insertedItem;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int countBadges(String attachmentId) {
        db.assertNotSuspendingTransaction();
        // The argument is bound before db.assertNotMainThread() and db.beginTransaction(). The finally block calls db.endTransaction() and then
        // c, so the statement is given back even when execution throws.
        final SupportSQLiteStatement _stmt = deleteByAttachmentIdStatement.acquire();
        int _argIndex = 1;
        if (attachmentId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, attachmentId);
        }
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
            deleteByAttachmentIdStatement.release(_stmt);
        }
    }

    @Override
    public int countUnread(String messageId) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByMessageIdStatement.acquire();
        int _argIndex = 1;
        if (messageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, messageId);
        }
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
            deleteByMessageIdStatement.release(_stmt);
        }
    }

    // Set once in the constructor; every method uses it for its thread checks and transactions.
    public final RoomDatabase db;

    // Used by findRowId and findRowIds; the update adapter below backs insert and insertAll.
    public final EntityInsertionAdapter<MessageAttachment> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<MessageAttachment> updateAdapter;

    // The two DELETE statements are acquired before binding and released in finally, so the
    // compiled statement can be reused on later calls.
    public final SharedSQLiteStatement deleteByAttachmentIdStatement;

    public final SharedSQLiteStatement deleteByMessageIdStatement;
}
