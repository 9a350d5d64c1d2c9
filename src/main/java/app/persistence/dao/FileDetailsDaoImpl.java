/*
 * Keeps FileDetails rows in the `file_details` table of a Room database and rebuilds them from
 * cursors on the way back out. One ignore-on-conflict insert adapter and one update adapter each
 * bind all twenty columns, and four shared statements run three single-column updates and one
 * delete. Nested objects (like counts, permissions, sender) cross the boundary as strings through
 * the one DataConverters instance, in both directions. Every write method checks it is off the
 * main thread and runs inside a transaction. Reads come as a one-shot suspending query, as Flows
 * that re-query whenever the table changes, and as a paging factory.
 */
package app.persistence.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import android.os.CancellationSignal;

import app.channel.store.DataConverters;

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;

/**
 * Concrete FileDao bound to a single RoomDatabase. The constructor builds every adapter and shared
 * statement once, and the methods below reuse them for the DAO's lifetime.
 */
public final class FileDetailsDaoImpl extends FileDao {
    /**
     * Every statement, transaction, cursor query and Flow below goes through this database. The
     * transaction calls on it nest, which insertIfAbsent relies on.
     */
    public final androidx.room.RoomDatabase __db;

    /**
     * Writes a whole FileDetails with INSERT OR IGNORE. findRowId and findRowIds use it, and a
     * conflicting row is skipped rather than replaced.
     */
    public final androidx.room.EntityInsertionAdapter<FileDetails> __insertionAdapterOfFileDetails;

    /**
     * The same converter instance serializes nested objects in the bind methods and parses them
     * back in the cursor readers. Both directions must agree on the string format.
     */
    public final DataConverters converters = new DataConverters();

    /**
     * In spite of its name, this adapter runs the UPDATE OR ABORT below and never deletes. insert
     * and insertAll use it to overwrite an existing row.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<FileDetails> __deletionAdapterOfFileDetails;

    /**
     * Sets subscribedForNotifications for one id. setLiked uses it.
     */
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfSetLiked;

    /**
     * Sets commentCount for one id. updateFileState uses it.
     */
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateCommentsCount;

    /**
     * Replaces the serialized likeCountResponse for one id. updateFileLikes uses it.
     */
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateLikesCount;

    /**
     * Deletes every row with a given parentId and senderId. countFileLinks uses it, and it returns
     * the number of rows removed.
     */
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfSetFilesLiked;

    /**
     * Only builds the adapters and statements; no SQL runs against the database here.
     */
    public FileDetailsDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileDetails = new androidx.room.EntityInsertionAdapter<FileDetails>(__db) {
            public String createQuery() {
                // The column list order fixes the placeholder numbers used in bind below. Adding
                // or moving a column means renumbering every bindX call to match, and the update
                // adapter's numbers too.
                return "INSERT OR IGNORE INTO `file_details` (`id`,`senderId`,`name`,`displayName`,`created`,`modified`,`typeName`,`contentType`,`description`,`length`,`folder`,`parentId`,`appRoot`,`subscriptionToken`,`likeCountResponse`,`commentCount`,`permissions`,`subscribedForNotifications`,`authorName`,`sender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Maps each field to its 1-based placeholder. Nullable reference fields bind SQL NULL
            // when null, and everything else binds its value.
            public void bind(SupportSQLiteStatement stmt, FileDetails value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getSenderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSenderId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDisplayName());
                }
                // created and modified are primitive longs, so they never bind NULL.
                stmt.bindLong(5, value.getCreated());
                stmt.bindLong(6, value.getModified());
                if (value.getTypeName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTypeName());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContentType());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                // length is a boxed Long and can be stored as NULL, unlike created and modified.
                if (value.getLength() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getLength());
                }
                // Boolean columns are stored as integers with three states: null becomes NULL,
                // true becomes 1 and false becomes 0. The readers map NULL back to null and any
                // nonzero value back to true.
                Integer _tmp;
                if (value.getFolder() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getFolder() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp);
                }
                if (value.getParentId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getParentId());
                }
                // appRoot follows the same three-state integer encoding as folder.
                Integer _tmp_1;
                if (value.getAppRoot() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getAppRoot() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_1);
                }
                if (value.getSubscriptionToken() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSubscriptionToken());
                }
                // The converter turns the like counts into a string. A null result from it is
                // stored as NULL rather than as text.
                String _tmp_2 = converters.serializeLikeCountResponse(value.getLikeCountResponse());
                if (_tmp_2 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_2);
                }
                // commentCount is nullable and stored as an integer.
                if (value.getCommentCount() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getCommentCount());
                }
                // Permissions go through the converter the same way as the like counts.
                String _tmp_3 = converters.serializePermissionsResponse(value.getPermissions());
                if (_tmp_3 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_3);
                }
                // subscribedForNotifications is a primitive boolean, so it is always stored as 0
                // or 1 and never as NULL.
                final int _tmp_4 = value.getSubscribedForNotifications() ? 1 : 0;
                stmt.bindLong(18, _tmp_4);
                if (value.getAuthorName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getAuthorName());
                }
                // The sender object is serialized last, into column 20.
                String _tmp_5 = converters.serializeSenderItemResponse(value.getSender());
                if (_tmp_5 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_5);
                }
            }
        };
        new AtomicBoolean(false);
        this.__deletionAdapterOfFileDetails = new androidx.room.EntityDeletionOrUpdateAdapter<FileDetails>(__db) {
            public String createQuery() {
                // Overwrites all twenty columns of the row whose id and senderId match the
                // entity's own. OR ABORT makes a constraint violation fail this statement with an
                // exception instead of skipping the row.
                return "UPDATE OR ABORT `file_details` SET `id` = ?,`senderId` = ?,`name` = ?,`displayName` = ?,`created` = ?,`modified` = ?,`typeName` = ?,`contentType` = ?,`description` = ?,`length` = ?,`folder` = ?,`parentId` = ?,`appRoot` = ?,`subscriptionToken` = ?,`likeCountResponse` = ?,`commentCount` = ?,`permissions` = ?,`subscribedForNotifications` = ?,`authorName` = ?,`sender` = ? WHERE `id` = ? AND `senderId` = ?";
            }

            // Placeholders 1 to 20 are bound exactly as in the insert adapter. The last two repeat
            // the key for the WHERE clause.
            public void bind(SupportSQLiteStatement stmt, FileDetails value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getSenderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSenderId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDisplayName());
                }
                stmt.bindLong(5, value.getCreated());
                stmt.bindLong(6, value.getModified());
                if (value.getTypeName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTypeName());
                }
                if (value.getContentType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getContentType());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                if (value.getLength() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getLength());
                }
                Integer _tmp;
                if (value.getFolder() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getFolder() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp);
                }
                if (value.getParentId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getParentId());
                }
                Integer _tmp_1;
                if (value.getAppRoot() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getAppRoot() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_1);
                }
                if (value.getSubscriptionToken() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSubscriptionToken());
                }
                String _tmp_2 = converters.serializeLikeCountResponse(value.getLikeCountResponse());
                if (_tmp_2 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_2);
                }
                if (value.getCommentCount() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getCommentCount());
                }
                String _tmp_3 = converters.serializePermissionsResponse(value.getPermissions());
                if (_tmp_3 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_3);
                }
                final int _tmp_4 = value.getSubscribedForNotifications() ? 1 : 0;
                stmt.bindLong(18, _tmp_4);
                if (value.getAuthorName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getAuthorName());
                }
                String _tmp_5 = converters.serializeSenderItemResponse(value.getSender());
                if (_tmp_5 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_5);
                }
                // Placeholders 21 and 22 take id and senderId again as the match key. Because SQL
                // `= NULL` is never true, an entity with a null id or senderId matches no row and
                // writes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getId());
                }
                if (value.getSenderId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSenderId());
                }
            }
        };
        this.__preparedStmtOfSetLiked = new androidx.room.SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Despite the method name setLiked, this statement writes the
                // notification-subscription flag.
                final String _query = "UPDATE file_details SET subscribedForNotifications = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCommentsCount = new androidx.room.SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Sets commentCount for one id and leaves every other column as it is.
                final String _query = "UPDATE file_details SET commentCount = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateLikesCount = new androidx.room.SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The like counts are stored as one serialized string, so the whole value is
                // replaced and not incremented.
                final String _query = "UPDATE file_details SET likeCountResponse = ? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetFilesLiked = new androidx.room.SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Deletes rather than counts. Placeholder 1 is parentId and placeholder 2 is
                // senderId, which is the reverse of the parameter order in countFileLinks.
                final String _query = "DELETE FROM file_details WHERE parentId = ? AND senderId = ?";
                return _query;
            }
        };
    }

    /**
     * Stores postLiked as 0 or 1 in subscribedForNotifications for the row with this id. For
     * example, setLiked("f1", true) writes 1 to row f1.
     */
    @Override
    public void setLiked(final String id, final boolean postLiked) {
        // Throws if called from a thread that holds a suspending Room transaction, since this
        // blocking call would not join it.
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement. It is handed back in the finally block so later
        // calls can reuse it.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfSetLiked.acquire();
        int _argIndex = 1;
        final int _tmp = postLiked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null id binds NULL, and `id = NULL` matches nothing, so the update then changes no
        // row.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // Room throws here when the call is on the main thread and main-thread queries are not
        // allowed.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The count of changed rows is discarded, so a missing id passes silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release the shared statement
            if (_stmt != null) {
                __preparedStmtOfSetLiked.release(_stmt);
            }
        }
    }

    /**
     * Performs the insert, not a lookup. It inserts with INSERT OR IGNORE and returns the new row
     * id, or -1 when a conflicting row already exists and the insert was skipped.
     */
    @Override
    public long findRowId(final FileDetails details) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Returns a SQLite rowid such as 42 for a fresh row, or -1 for an ignored one.
            // insertIfAbsent tests for exactly -1.
            long _result = __insertionAdapterOfFileDetails.insertAndReturnId(details);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts each entity with INSERT OR IGNORE and returns ids in input order, with -1 for each
     * entity whose insert was skipped. For example, [new, existing] gives [n, -1].
     */
    @Override
    public List<Long> findRowIds(final List<? extends FileDetails>  entities) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // All rows are inserted in one transaction, so an exception rolls back every row in
            // the batch.
            List<Long> _result = __insertionAdapterOfFileDetails.insertAndReturnIdsList(entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates rather than inserts. It overwrites the row whose id and senderId equal the entity's
     * own, and when no such row exists nothing is written.
     */
    @Override
    public void insert(final FileDetails details) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The returned count of updated rows is discarded.
            __deletionAdapterOfFileDetails.handle(details);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each entity in turn through the update adapter inside one transaction. Entities with
     * no matching row are passed over without error.
     */
    @Override
    public void insertAll(final List<? extends FileDetails>  details) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // One failing update (OR ABORT) throws, and endTransaction without success then rolls
            // back the whole list.
            __deletionAdapterOfFileDetails.handleMultiple(details);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Upsert built from two steps: try the ignore-on-conflict insert, and if it was skipped,
     * overwrite the existing row. For example, a new id gives a rowid and stops, while a known id
     * gives -1 and then runs the update.
     */
    @Override
    public FileDetails insertIfAbsent(final FileDetails details) {
        __db.assertNotMainThread();
        // findRowId and insert open their own transactions, and these nest inside this one. The
        // insert attempt and the follow-up update therefore commit or roll back together.
        __db.beginTransaction();
        try {
            // an ignored insert returns -1, then the row is updated instead
            if (findRowId(details) == -1L) {
                insert(details);
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // Returns the same object that was passed in, unchanged. No fields such as the row id are
        // copied back into it.
        return details;
    }

    /**
     * Runs the superclass's implementation inside one outer transaction, so every nested write
     * commits together or not at all.
     */
    @Override
    public List<FileDetails>  insertAllIfAbsent(final List<? extends FileDetails>  details) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            super.insertAllIfAbsent(details);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // Hands back the caller's own list, cast to List<FileDetails>, not a new list.
        return (List<FileDetails>) details;
    }

    /**
     * Deletes every row with this senderId and parentId, for instance all entries under one
     * folder, and returns how many rows were removed. For example, a folder with 3 children
     * returns 3.
     */
    @Override
    public int countFileLinks(final String senderId, final String parentId) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfSetFilesLiked.acquire();
        int _argIndex = 1;
        // parentId goes to placeholder 1 and senderId to placeholder 2 to match the DELETE's WHERE
        // order. Swapping them would delete the wrong set or nothing.
        if (parentId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, parentId);
        }
        _argIndex = 2;
        if (senderId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, senderId);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows. A null argument matches
            // nothing and yields 0.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // release the shared statement
            if (_stmt != null) {
                __preparedStmtOfSetFilesLiked.release(_stmt);
            }
        }
    }

    /**
     * Counts the rows with this senderId and parentId without changing anything. A null argument
     * makes the count 0, because `= NULL` is never true.
     */
    @Override
    public int countFileRefs(final String senderId, final String parentId) {
        final String _sql = "SELECT COUNT(*) FROM file_details WHERE senderId =? AND parentId = ?";
        // Takes a pooled query object sized for 2 arguments. It is released in the finally block
        // so the pool can reuse it.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Here senderId is bound first, matching this query's WHERE order, unlike countFileLinks.
        if (senderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, senderId);
        }
        _argIndex = 2;
        if (parentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parentId);
        }
        // The read runs on the calling thread, so the caller must already be off the main thread
        // if Room forbids main-thread queries.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields one row. The 0 branch only covers a cursor with no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, since the cursor
            // still refers to it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspending lookup of one file by id and senderId. It resumes the continuation with the
     * FileDetails, or with null when no row matches or either argument is null.
     */
    @Override
    public Object getFile(final String fileId, final String senderId,
                          final kotlin.coroutines.Continuation<? super FileDetails>  continuation) {
        // `? = senderId` is plain equality written in reverse order. Placeholder 1 is senderId and
        // placeholder 2 is fileId.
        final String _sql = "SELECT * FROM file_details WHERE ? = senderId AND id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (senderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, senderId);
        }
        _argIndex = 2;
        if (fileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // CoroutinesRoom.execute runs the Callable on Room's query dispatcher and returns a
        // suspend result. The false argument means it is not wrapped in a transaction.
        return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FileDetails>() {
            public FileDetails call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name, so the readers do not depend on the
                    // column order in the table. A missing column throws at this point.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    final int _cursorIndexOfContentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "length");
                    final int _cursorIndexOfFolder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
                    final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfAppRoot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "appRoot");
                    final int _cursorIndexOfSubscriptionToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionToken");
                    final int _cursorIndexOfLikeCountResponse = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "likeCountResponse");
                    final int _cursorIndexOfCommentCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
                    final int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final int _cursorIndexOfSubscribedForNotifications = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedForNotifications");
                    final int _cursorIndexOfAuthorName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
                    final int _cursorIndexOfSender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final FileDetails _result;
                    // Only the first row is read. When the query returns nothing, the result is
                    // null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final long _tmpCreated;
                        // created and modified are read without a NULL check. A NULL there would
                        // be read by the Android cursor as 0.
                        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                        final long _tmpModified;
                        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                        final String _tmpTypeName;
                        if (_cursor.isNull(_cursorIndexOfTypeName)) {
                            _tmpTypeName = null;
                        } else {
                            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        }
                        final String _tmpContentType;
                        if (_cursor.isNull(_cursorIndexOfContentType)) {
                            _tmpContentType = null;
                        } else {
                            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Long _tmpLength;
                        if (_cursor.isNull(_cursorIndexOfLength)) {
                            _tmpLength = null;
                        } else {
                            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                        }
                        // Three-state decode: NULL gives null, and any nonzero integer gives true,
                        // so a stored 2 also reads as true.
                        final Boolean _tmpFolder;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfFolder)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfFolder);
                        }
                        if (_tmp == null) {
                            _tmpFolder = null;
                        } else {
                            _tmpFolder = _tmp != 0;
                        }
                        final String _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final Boolean _tmpAppRoot;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfAppRoot)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfAppRoot);
                        }
                        if (_tmp_1 == null) {
                            _tmpAppRoot = null;
                        } else {
                            _tmpAppRoot = _tmp_1 != 0;
                        }
                        final String _tmpSubscriptionToken;
                        if (_cursor.isNull(_cursorIndexOfSubscriptionToken)) {
                            _tmpSubscriptionToken = null;
                        } else {
                            _tmpSubscriptionToken = _cursor.getString(_cursorIndexOfSubscriptionToken);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLikeCountResponse)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfLikeCountResponse);
                        }
                        final LikeCountResponse _tmpLikeCountResponse;
                        // The converter decides what a NULL column (a null string) turns into.
                        _tmpLikeCountResponse = converters.parseLikeCountResponse(_tmp_2);
                        final Integer _tmpCommentCount;
                        if (_cursor.isNull(_cursorIndexOfCommentCount)) {
                            _tmpCommentCount = null;
                        } else {
                            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        final PermissionsResponse _tmpPermissions;
                        _tmpPermissions = converters.parsePermissionsResponse(_tmp_3);
                        final boolean _tmpSubscribedForNotifications;
                        final int _tmp_4;
                        // Read without a NULL check, so a NULL here becomes 0 and therefore false.
                        _tmp_4 = _cursor.getInt(_cursorIndexOfSubscribedForNotifications);
                        _tmpSubscribedForNotifications = _tmp_4 != 0;
                        final String _tmpAuthorName;
                        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                            _tmpAuthorName = null;
                        } else {
                            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSender)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfSender);
                        }
                        final SenderItemResponse _tmpSender;
                        _tmpSender = converters.parseSenderItemResponse(_tmp_5);
                        // Arguments follow the FileDetails constructor order, which is the same as
                        // the column order in the insert statement.
                        _result = new FileDetails(_tmpId,_tmpSenderId,_tmpName,_tmpDisplayName,_tmpCreated,_tmpModified,_tmpTypeName,_tmpContentType,_tmpDescription,_tmpLength,_tmpFolder,_tmpParentId,_tmpAppRoot,_tmpSubscriptionToken,_tmpLikeCountResponse,_tmpCommentCount,_tmpPermissions,_tmpSubscribedForNotifications,_tmpAuthorName,_tmpSender);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The query object is released after this single run, so each getFile call
                    // acquires a fresh one.
                    _cursor.close();
                    _statement.release();
                }
            }

        }, continuation);
    }

    /**
     * Emits the file with this id, or null when it is absent. It emits again every time anything
     * in file_details changes, even rows with other ids.
     */
    @Override
    public Flow<FileDetails> observeFiles(final String fileId) {
        final String _sql = "SELECT * FROM file_details WHERE id = ?";
        // This query object is shared by every re-run of the Flow, so it is released only in
        // finalize below and not after each read.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (fileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileId);
        }
        // Listing file_details makes Room re-invoke the Callable after every write to that table.
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"file_details"}, new Callable<FileDetails>() {
            public FileDetails call() throws Exception {
                // Each emission opens a new cursor and builds a new FileDetails from its first
                // row.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    final int _cursorIndexOfContentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "length");
                    final int _cursorIndexOfFolder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
                    final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfAppRoot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "appRoot");
                    final int _cursorIndexOfSubscriptionToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionToken");
                    final int _cursorIndexOfLikeCountResponse = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "likeCountResponse");
                    final int _cursorIndexOfCommentCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
                    final int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final int _cursorIndexOfSubscribedForNotifications = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedForNotifications");
                    final int _cursorIndexOfAuthorName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
                    final int _cursorIndexOfSender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    final FileDetails _result;
                    // The decoding below mirrors getFile field for field. Changes to the mapping
                    // must be made in both places.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final long _tmpCreated;
                        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                        final long _tmpModified;
                        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                        final String _tmpTypeName;
                        if (_cursor.isNull(_cursorIndexOfTypeName)) {
                            _tmpTypeName = null;
                        } else {
                            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        }
                        final String _tmpContentType;
                        if (_cursor.isNull(_cursorIndexOfContentType)) {
                            _tmpContentType = null;
                        } else {
                            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Long _tmpLength;
                        if (_cursor.isNull(_cursorIndexOfLength)) {
                            _tmpLength = null;
                        } else {
                            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                        }
                        final Boolean _tmpFolder;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfFolder)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfFolder);
                        }
                        if (_tmp == null) {
                            _tmpFolder = null;
                        } else {
                            _tmpFolder = _tmp != 0;
                        }
                        final String _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final Boolean _tmpAppRoot;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfAppRoot)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfAppRoot);
                        }
                        if (_tmp_1 == null) {
                            _tmpAppRoot = null;
                        } else {
                            _tmpAppRoot = _tmp_1 != 0;
                        }
                        final String _tmpSubscriptionToken;
                        if (_cursor.isNull(_cursorIndexOfSubscriptionToken)) {
                            _tmpSubscriptionToken = null;
                        } else {
                            _tmpSubscriptionToken = _cursor.getString(_cursorIndexOfSubscriptionToken);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLikeCountResponse)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfLikeCountResponse);
                        }
                        final LikeCountResponse _tmpLikeCountResponse;
                        _tmpLikeCountResponse = converters.parseLikeCountResponse(_tmp_2);
                        final Integer _tmpCommentCount;
                        if (_cursor.isNull(_cursorIndexOfCommentCount)) {
                            _tmpCommentCount = null;
                        } else {
                            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        final PermissionsResponse _tmpPermissions;
                        _tmpPermissions = converters.parsePermissionsResponse(_tmp_3);
                        final boolean _tmpSubscribedForNotifications;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfSubscribedForNotifications);
                        _tmpSubscribedForNotifications = _tmp_4 != 0;
                        final String _tmpAuthorName;
                        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                            _tmpAuthorName = null;
                        } else {
                            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSender)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfSender);
                        }
                        final SenderItemResponse _tmpSender;
                        _tmpSender = converters.parseSenderItemResponse(_tmp_5);
                        _result = new FileDetails(_tmpId,_tmpSenderId,_tmpName,_tmpDisplayName,_tmpCreated,_tmpModified,_tmpTypeName,_tmpContentType,_tmpDescription,_tmpLength,_tmpFolder,_tmpParentId,_tmpAppRoot,_tmpSubscriptionToken,_tmpLikeCountResponse,_tmpCommentCount,_tmpPermissions,_tmpSubscribedForNotifications,_tmpAuthorName,_tmpSender);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement must stay bound for the next
                    // re-query.
                    _cursor.close();
                }
            }

            // The pooled query is returned when the Callable is garbage-collected, meaning once
            // the Flow no longer uses it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Builds a paging factory over one folder's children for a sender. The two arguments are bound
     * once and shared by every DataSource the factory creates.
     */
    @Override
    public androidx.paging.DataSource.Factory<Integer, FileDetails>  pageFiles(final String senderId,
                                                       final String parentId) {
        // Folders come first (folder 1 before 0), and SQLite sorts NULL lowest, so NULL folder
        // rows come last. Ties are broken by name in ascending order.
        final String _sql = "SELECT * FROM file_details WHERE ? = senderId AND ? = parentId ORDER BY folder DESC, name ASC";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (senderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, senderId);
        }
        _argIndex = 2;
        if (parentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parentId);
        }
        // The factory keeps a reference to this DAO in its dao field.
        return new FileDetailsDataSourceFactory(this) {
            @Override
            public androidx.paging.DataSource create() {
                // Each call to create makes a new FileDetailsQuery over the same bound statement.
                // It receives the factory, the database and the table name to watch.
                return new FileDetailsQuery(this, __db, _statement, false, true, "file_details");
            }
        };
    }

    /**
     * Emits just the parsed like counts for one id, and emits again after every change to
     * file_details. A missing row emits null.
     */
    @Override
    public Flow<LikeCountResponse> observeFileLikes(final String fileId) {
        final String _sql = "SELECT likeCountResponse FROM file_details WHERE id = ?";
        // The query object is shared across all re-runs and is released in finalize, as in
        // observeFiles.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (fileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileId);
        }
        return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"file_details"}, new Callable<LikeCountResponse>() {
            public LikeCountResponse call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final LikeCountResponse _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        // The query selects a single column, so index 0 is read directly without a
                        // name lookup.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        // The stored string goes back through the same converter that
                        // updateFileLikes and the adapters used to write it.
                        _result = converters.parseLikeCountResponse(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Writes commentsCount into the commentCount column of the row with this id. A null id or an
     * unknown id changes nothing.
     */
    @Override
    public void updateFileState(final String fileId, final int commentsCount) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCommentsCount.acquire();
        int _argIndex = 1;
        // The int is bound as a long, which SQLite stores as an INTEGER.
        _stmt.bindLong(_argIndex, commentsCount);
        _argIndex = 2;
        if (fileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileId);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release the shared statement
            if (_stmt != null) {
                __preparedStmtOfUpdateCommentsCount.release(_stmt);
            }
        }
    }

    /**
     * Replaces the serialized like counts for one id and returns the number of rows changed. For
     * example, it returns 1 when the id exists and 0 when it does not.
     */
    @Override
    public int updateFileLikes(final String fileId, final LikeCountResponse likeCountResponse) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikesCount.acquire();
        int _argIndex = 1;
        // The value is serialized before binding, and a null string from the converter stores
        // NULL.
        final String _tmp = converters.serializeLikeCountResponse(likeCountResponse);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (fileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileId);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The changed-row count is returned only after the transaction has been marked
            // successful.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // release the shared statement
            if (_stmt != null) {
                __preparedStmtOfUpdateLikesCount.release(_stmt);
            }
        }
    }

    /**
     * Writes the same subscription flag to all listed ids in one statement. The SQL is built per
     * call because the number of ids varies, and a null list throws at size().
     */
    @Override
    public void setFilesLiked(final List<String>  fileIds, final boolean postLiked) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE file_details SET subscribedForNotifications = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id IN (");
        final int _inputSize = fileIds.size();
        // One placeholder is added per id. For example, three ids give "... = ? WHERE id IN
        // (?,?,?)".
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh for this exact placeholder count instead of being taken
        // from a shared statement.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        final int _tmp = postLiked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Placeholder 1 holds the flag, so the ids fill placeholders 2 through n+1. With three ids
        // these are 2, 3 and 4, and a null id binds NULL, which matches nothing.
        _argIndex = 2;
        for (String _item : fileIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The number of updated rows is not returned, so ids that are not found go unreported.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** The paging factory this DAO returns; FileDetailsQuery reaches the DAO's converters through it. */
    public abstract static class FileDetailsDataSourceFactory extends androidx.paging.DataSource.Factory<Integer, FileDetails> {
        /**
         * The DAO that created this factory. It is set once in the constructor and never
         * reassigned.
         */
        public final FileDetailsDaoImpl dao;

        /**
         * Subclasses supply create(). pageFiles passes in the DAO that builds the factory.
         */
        public FileDetailsDataSourceFactory(FileDetailsDaoImpl dao) {
            this.dao = dao;
        }
    }
}
