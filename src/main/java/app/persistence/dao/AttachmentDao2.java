/*
 * Data access for the attachment table, built on Room's statement adapters. The constructor
 * prepares three SQL statements over one RoomDatabase: an INSERT OR IGNORE of all eighteen
 * columns, an UPDATE OR ABORT of every column keyed by id, and a one-column update of webViewLink.
 * findRowId and findRowIds run the insert, while insert and insertAll run the full-row update, so
 * they change only rows whose id already exists. countAttachmentFiles runs the webViewLink update
 * as a suspending call. Each blocking method wraps its work in begin, mark-successful and end, so
 * a batch either commits whole or rolls back.
 */
package app.persistence.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.livedata.SingleInstanceProvider;
import app.channel.store.DataConverters;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("ALL")
public final class AttachmentDao2 extends AttachmentFileDao {
    /**
     * Database shared by every adapter and method here: the adapters compile their SQL against it
     * and the methods open their transactions on it.
     */
    public final RoomDatabase __db;

    /**
     * Binds an Attachment to the 18 insert placeholders; with OR IGNORE, a row that breaks a
     * uniqueness or primary-key constraint is skipped instead of raising an error.
     */
    public final EntityInsertionAdapter<Attachment> __insertionAdapterOfAttachment;

    /**
     * Turns the content-type and storage values into column strings; a null result is stored as
     * SQL NULL.
     */
    public final DataConverters __converters = new DataConverters();

    /**
     * Rewrites every column of the row matched by the entity's id; OR ABORT makes a constraint
     * violation throw and undo that statement.
     */
    public final EntityDeletionOrUpdateAdapter<Attachment> __updateAdapterOfAttachment;

    /**
     * Source of the one-column webViewLink statement that countAttachmentFiles acquires and
     * releases.
     */
    public final SingleInstanceProvider __preparedStmtOfUpdateWebViewLink;

    public AttachmentDao2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAttachment = new EntityInsertionAdapter<Attachment>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used in bind: position 1 is
                // id, 6 is contentType, 13 is storage, 14 is storageAvailable and 18 is
                // displayName.
                return "INSERT OR IGNORE INTO `attachment` (`id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Attachment value) {
                // Each nullable value goes to its 1-based position as SQL NULL when absent, and
                // otherwise as text or a long; the null checks matter because unboxing a null Long
                // or binding a null string would fail.
                if (value.getId() ==null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getServerId() ==null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getServerId());
                }
                if (value.getChannelId() ==null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getChannelId());
                }
                if (value.getName() ==null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getOriginalMimeType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOriginalMimeType());
                }
                // The converter may itself yield null, which becomes NULL rather than a string.
                final String _tmp = __converters.serializeAttachmentType(value.getContentType());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                if (value.getLength() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getLength());
                }
                if (value.getCreated() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getCreated());
                }
                if (value.getModified() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getModified());
                }
                if (value.getDownloadUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDownloadUrl());
                }
                if (value.getLocalUri() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLocalUri());
                }
                if (value.getFileId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getFileId());
                }
                final String _tmp_1 = __converters.serializeAttachmentStorage(value.getStorage());
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_1);
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0, and a null
                // Boolean stays NULL.
                final Integer _tmp_2 = value.getStorageAvailable() == null ? null : (value.getStorageAvailable() ? 1 : 0);
                if (_tmp_2 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_2.longValue());
                }
                if (value.getWebViewLink() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getWebViewLink());
                }
                if (value.getWidth() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getWidth());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getHeight());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDisplayName());
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfAttachment = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
            @Override
            public String createQuery() {
                // Nineteen placeholders: the first eighteen set the columns in the insert's order,
                // and the last one selects the row by id.
                return "UPDATE OR ABORT `attachment` SET `id` = ?,`serverId` = ?,`channelId` = ?,`name` = ?,`originalMimeType` = ?,`contentType` = ?,`length` = ?,`created` = ?,`modified` = ?,`downloadUrl` = ?,`localUri` = ?,`fileId` = ?,`storage` = ?,`storageAvailable` = ?,`webViewLink` = ?,`width` = ?,`height` = ?,`displayName` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Attachment value) {
                if (value.getId() ==null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getServerId() ==null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getServerId());
                }
                if (value.getChannelId() ==null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getChannelId());
                }
                if (value.getName() ==null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getOriginalMimeType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOriginalMimeType());
                }
                final String _tmp = __converters.serializeAttachmentType(value.getContentType());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                if (value.getLength() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getLength());
                }
                if (value.getCreated() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getCreated());
                }
                if (value.getModified() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getModified());
                }
                if (value.getDownloadUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDownloadUrl());
                }
                if (value.getLocalUri() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLocalUri());
                }
                if (value.getFileId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getFileId());
                }
                final String _tmp_1 = __converters.serializeAttachmentStorage(value.getStorage());
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_1);
                }
                final Integer _tmp_2 = value.getStorageAvailable() == null ? null : (value.getStorageAvailable() ? 1 : 0);
                if (_tmp_2 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_2.longValue());
                }
                if (value.getWebViewLink() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getWebViewLink());
                }
                if (value.getWidth() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getWidth());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getHeight());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDisplayName());
                }
                // The id is bound again at position 19 for the WHERE clause, so the row is found
                // by the id it already has and position 1 writes that same value back; an entity
                // whose id matches no row changes nothing.
                if (value.getId() ==null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getId());
                }
            }
        };
        this.__preparedStmtOfUpdateWebViewLink = new SingleInstanceProvider(__db) {
            @Override
            public String getKey() {
                return createQuery();
            }

            public String createQuery() {
                final String _query = "UPDATE attachment SET webViewLink = ? WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public long findRowId(final Attachment value) {
        // Fails fast when called inside a suspending Room transaction, where a blocking
        // transaction on this thread is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts despite the method name and returns the new rowid, or -1 when OR IGNORE
            // skipped the row.
            long _result = __insertionAdapterOfAttachment.insertAndReturnId(value);
            // Without this mark, endTransaction in the finally block rolls the work back, so an
            // exception from the insert leaves nothing written.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(final List<? extends Attachment> value) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one rowid per entity in input order, with -1 for each skipped one; an empty
            // list gives an empty result.
            List<Long> _result = __insertionAdapterOfAttachment.insertAndReturnIdsList(value);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final Attachment value) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the full-row update, not an insert: an Attachment whose id is not yet stored is
            // not added.
            __updateAdapterOfAttachment.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<? extends Attachment> emojis) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Updates each attachment in turn inside this single transaction, so a constraint
            // failure on any entity also rolls back the ones before it.
            __updateAdapterOfAttachment.handleMultiple(emojis);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Attachment> insertAllIfAbsent(List<? extends Attachment> attachments) {
        __db.beginTransaction();
        try {
            // The base class's version runs inside this transaction, so writes it makes through
            // this database commit together or not at all.
            super.insertAllIfAbsent(attachments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // Returns the list it was given, cast, rather than rows read back from the table.
        return (List<Attachment>) attachments;
    }

    // Sets webViewLink to the second argument on the attachment whose id is the first argument.
    @Override
    public Object countAttachmentFiles(final String channelId, final String attachmentId, final Continuation<? super Integer> continuation) {
        // Passing true runs the callable in a transaction on Room's coroutine dispatcher; as a
        // compiled suspend function, this method returns either the Integer or a suspension
        // marker.
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWebViewLink.acquire();
                int _argIndex = 1;
                // attachmentId fills the webViewLink placeholder and channelId fills the id
                // placeholder; a null channelId turns the WHERE clause into a comparison with
                // NULL, which matches no row.
                if (attachmentId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, attachmentId);
                }
                _argIndex = 2;
                if (channelId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, channelId);
                }
                Integer _result;
                __db.beginTransaction();
                try {
                    // Gives the number of rows changed, for example 0 when no attachment has the
                    // id passed as channelId.
                    _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    // The statement goes back to the provider even if the update throws, and only
                    // after the transaction has ended.
                    __preparedStmtOfUpdateWebViewLink.release(_stmt);
                }
                return _result;
            }
        }, continuation);
    }

}
