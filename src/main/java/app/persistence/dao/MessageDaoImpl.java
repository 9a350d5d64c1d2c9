/*
 * Room DAO for the `message` table: it writes, updates, deletes and reads message rows, and
 * exposes some reads as RxJava streams, Kotlin coroutine results, a Flow and a paging factory.
 * Each write runs inside its own transaction (begin, mark successful, end in a finally block), so
 * a thrown exception rolls the change back. Precompiled statements and pooled queries are acquired
 * for one call and released afterwards; the reactive queries are the exception and release theirs
 * only when their callable is finalized, because Room re-runs them after each change to the
 * watched tables. Column values pass through `DataConverters` for the enum-like types, and the
 * binding order in each adapter must match the column order of its SQL text.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EmptyResultSetException;

import app.channel.store.DataConverters;
import app.model.AttachmentUpload;
import app.model.FileUpload;
import app.model.Message2;
import app.model.MessageAttachmentUploadFileUpload;
import app.model.MessageContactAttachment;

import com.quaranix.messenger.android.io.model.NotificationType;
import com.quaranix.messenger.android.io.model.UploadState;
import com.quaranix.messenger.android.io.persistence.data.SyncingState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the abstract data-access methods of TagDao against the `message` table, using the
 * Room database passed to the constructor for every statement, query and transaction.
 */
public final class MessageDaoImpl extends TagDao {
  public static final int version;

  static {
    version = 0;
  }

  /**
   * Converters for SyncingState, NotificationType and UploadState. Each bind and each row read in
   * this class uses this one shared instance.
   */
  public final DataConverters converters = new DataConverters();

  /**
   * Database that supplies the transactions, the guard checks and the query execution for every
   * method here; the adapters and shared statements are also tied to it.
   */
  public final androidx.room.RoomDatabase database;

  /**
   * Inserts one or more Message2 rows with INSERT OR IGNORE. findRowId and findRowIds use it.
   */
  public final androidx.room.EntityInsertionAdapter<Message2> insertionAdapter;

  /**
   * Rewrites every column of an existing message row, matched by its id. insert and insertAll both
   * go through this adapter.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<Message2> updateAdapter;

  /**
   * Precompiled DELETE by message id that is reused across calls; countTags acquires it and
   * releases it in a finally block.
   */
  public final androidx.room.SharedSQLiteStatement deleteByIdStatement;

  /**
   * Precompiled DELETE of every message in one channel, used by deleteTag.
   */
  public final androidx.room.SharedSQLiteStatement deleteByChannelStatement;

  /**
   * Precompiled soft delete used by clearTags: the row stays in the table but its text and
   * attachment flag are cleared.
   */
  public final androidx.room.SharedSQLiteStatement markDeletedStatement;

  /**
   * Builds the adapters and shared statements once. Their SQL is compiled lazily by Room, so
   * constructing the DAO does not touch the database.
   */
  public MessageDaoImpl(final androidx.room.RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Message2>(database) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that breaks a constraint such as a duplicate key is skipped and no
        // exception is thrown. The 13 placeholders are filled by bind in the order listed here.
        return "INSERT OR IGNORE INTO `message` (`id`,`serverId`,`channelId`,`message`,`notificationType`,`notificationArg1`,`notificationArg2`,`created`,`contact`,`updatedId`,`syncingState`,`hasAttachments`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement,
          Message2 entity) {
        // Placeholders are 1-based and follow the column list of createQuery: id=1, serverId=2, …
        // deleted=13. Nullable strings become SQL NULL instead of being bound as text.
        final String any = entity.id;
        if (any == null) {
          supportSQLiteStatement.bindNull(1);
        } else {
          supportSQLiteStatement.bindString(1, any);
        }
        final String any1 = entity.serverId;
        if (any1 == null) {
          supportSQLiteStatement.bindNull(2);
        } else {
          supportSQLiteStatement.bindString(2, any1);
        }
        final String any2 = entity.channelId;
        if (any2 == null) {
          supportSQLiteStatement.bindNull(3);
        } else {
          supportSQLiteStatement.bindString(3, any2);
        }
        final String any3 = entity.message;
        if (any3 == null) {
          supportSQLiteStatement.bindNull(4);
        } else {
          supportSQLiteStatement.bindString(4, any3);
        }
        final NotificationType any4 = entity.notificationType;
        // The notification type is written as its toString text, while reads turn it back with
        // converters.parseNotificationType, so the two conversions have to stay in agreement for a
        // value to round-trip.
        Objects.requireNonNull(converters);
        String serializeNotificationType = null;
        if (any4 != null) {
          serializeNotificationType
              = any4.toString();
        }
        if (serializeNotificationType == null) {
          supportSQLiteStatement.bindNull(5);
        } else {
          supportSQLiteStatement.bindString(5, serializeNotificationType);
        }
        final String any5 = entity.notificationArg1;
        if (any5 == null) {
          supportSQLiteStatement.bindNull(6);
        } else {
          supportSQLiteStatement.bindString(6, any5);
        }
        final String any6 = entity.notificationArg2;
        if (any6 == null) {
          supportSQLiteStatement.bindNull(7);
        } else {
          supportSQLiteStatement.bindString(7, any6);
        }
        long anyLong = entity.created;
        supportSQLiteStatement.bindLong(8, anyLong);
        final String any7 = entity.contact;
        if (any7 == null) {
          supportSQLiteStatement.bindNull(9);
        } else {
          supportSQLiteStatement.bindString(9, any7);
        }
        long anyLong1 = entity.getUpdatedId();
        supportSQLiteStatement.bindLong(10, anyLong1);
        final SyncingState any8 = entity.syncingState;
        // The converter decides the stored text; when it returns null the column is written as
        // NULL.
        String serializeSyncingState
            = converters.serializeSyncingState(any8);
        if (serializeSyncingState == null) {
          supportSQLiteStatement.bindNull(11);
        } else {
          supportSQLiteStatement.bindString(11, serializeSyncingState);
        }
        final Boolean any9 = entity.hasAttachments;
        // hasAttachments is a nullable Boolean stored as 1, 0 or NULL, so three states survive the
        // round trip: true→1, false→0, null→NULL.
        Integer someInt1 = null;
        if (any9 != null) {
          someInt1 = any9 ? 1 : 0;
        }
        if (someInt1 == null) {
          supportSQLiteStatement.bindNull(12);
        } else {
          supportSQLiteStatement.bindLong(12, someInt1);
        }
        final boolean any10 = entity.deleted;
        // deleted is a primitive boolean, so it is written as 1 or 0 and never as NULL.
        supportSQLiteStatement.bindLong(13, any10 ? 1 : 0);
      }
    };
    // The created lock is not kept
    new AtomicBoolean(false);
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Message2>(database) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint violation aborts the statement, and the exception
        // propagates out of handle, which rolls back the caller's transaction. The 14th
        // placeholder is the WHERE id.
        return "UPDATE OR ABORT `message` SET `id` = ?,`serverId` = ?,`channelId` = ?,`message` = ?,`notificationType` = ?,`notificationArg1` = ?,`notificationArg2` = ?,`created` = ?,`contact` = ?,`updatedId` = ?,`syncingState` = ?,`hasAttachments` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement supportSQLiteStatement,
          Message2 entity) {
        final String any = entity.id;
        if (any == null) {
          supportSQLiteStatement.bindNull(1);
        } else {
          supportSQLiteStatement.bindString(1, any);
        }
        final String any1 = entity.serverId;
        if (any1 == null) {
          supportSQLiteStatement.bindNull(2);
        } else {
          supportSQLiteStatement.bindString(2, any1);
        }
        final String any2 = entity.channelId;
        if (any2 == null) {
          supportSQLiteStatement.bindNull(3);
        } else {
          supportSQLiteStatement.bindString(3, any2);
        }
        final String any3 = entity.message;
        if (any3 == null) {
          supportSQLiteStatement.bindNull(4);
        } else {
          supportSQLiteStatement.bindString(4, any3);
        }
        final NotificationType any4 = entity.notificationType;
        Objects.requireNonNull(converters);
        String serializeNotificationType = null;
        if (any4 != null) {
          serializeNotificationType
              = any4.toString();
        }
        if (serializeNotificationType == null) {
          supportSQLiteStatement.bindNull(5);
        } else {
          supportSQLiteStatement.bindString(5, serializeNotificationType);
        }
        final String any5 = entity.notificationArg1;
        if (any5 == null) {
          supportSQLiteStatement.bindNull(6);
        } else {
          supportSQLiteStatement.bindString(6, any5);
        }
        final String any6 = entity.notificationArg2;
        if (any6 == null) {
          supportSQLiteStatement.bindNull(7);
        } else {
          supportSQLiteStatement.bindString(7, any6);
        }
        long anyLong = entity.created;
        supportSQLiteStatement.bindLong(8, anyLong);
        final String any7 = entity.contact;
        if (any7 == null) {
          supportSQLiteStatement.bindNull(9);
        } else {
          supportSQLiteStatement.bindString(9, any7);
        }
        long anyLong1 = entity.getUpdatedId();
        supportSQLiteStatement.bindLong(10, anyLong1);
        final SyncingState any8 = entity.syncingState;
        String serializeSyncingState
            = converters.serializeSyncingState(any8);
        if (serializeSyncingState == null) {
          supportSQLiteStatement.bindNull(11);
        } else {
          supportSQLiteStatement.bindString(11, serializeSyncingState);
        }
        final Boolean any9 = entity.hasAttachments;
        Integer someInt1 = null;
        if (any9 != null) {
          someInt1 = any9 ? 1 : 0;
        }
        if (someInt1 == null) {
          supportSQLiteStatement.bindNull(12);
        } else {
          supportSQLiteStatement.bindLong(12, someInt1);
        }
        final boolean any10 = entity.deleted;
        supportSQLiteStatement.bindLong(13, any10 ? 1 : 0);
        // The id is bound a second time at position 14 for the WHERE clause. This means the row
        // keeps its current id; a row whose id is absent from the table is left unchanged.
        final String any11 = entity.id;
        if (any11 == null) {
          supportSQLiteStatement.bindNull(14);
        } else {
          supportSQLiteStatement.bindString(14, any11);
        }
      }
    };
    this.deleteByIdStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM message WHERE id = ?";
        return query;
      }
    };
    this.deleteByChannelStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM message WHERE channelId = ?";
        return query;
      }
    };
    this.markDeletedStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches on either serverId or local id with the same argument, so a message can be
        // cleared using whichever identifier the caller has. Bound to NULL, both comparisons are
        // NULL in SQL and no row changes.
        final String query = "UPDATE message SET hasAttachments=0, message='', deleted=1 WHERE serverId = ? OR id =?";
        return query;
      }
    };
  }

  /**
   * Inserts one message through insertionAdapter inside a transaction and returns the row id that
   * the insert reports. The guards throw if this is called on the main thread or from inside a
   * suspending transaction.
   */
  @Override
  public long findRowId(final Message2 row) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert returns normally; otherwise
      // endTransaction in the finally block rolls back.
      final long res = insertionAdapter.insertAndReturnId(row);
      database.setTransactionSuccessful();
      return res;
    }finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts all rows in one transaction, so either every insert is committed or, after an
   * exception, none is. The returned ids are in the same order as the input list.
   */
  @Override
  public List<Long> findRowIds(final List<? extends Message2> rows) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      final List<Long> res = insertionAdapter.insertAndReturnIdsList(rows);
      database.setTransactionSuccessful();
      return res;
    }finally {
      database.endTransaction();
    }
  }

  /**
   * Writes the row through the UPDATE adapter, not the INSERT one: an existing row with the same
   * id is overwritten, and a row whose id is not yet stored is not added.
   */
  @Override
  public void insert(final Message2 row) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      updateAdapter.handle(row);
      database.setTransactionSuccessful();
    }finally {
      database.endTransaction();
    }
  }

  /**
   * Updates every row in the list inside a single transaction with the same UPDATE matched by id.
   * An empty list commits a transaction that changes nothing.
   */
  @Override
  public void insertAll(final List<? extends Message2> rows) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(rows);
      database.setTransactionSuccessful();
    }finally {
      database.endTransaction();
    }
  }

  /**
   * Wraps TagDao's own insertAllIfAbsent in a transaction so that all of its writes commit or roll
   * back together. It then returns the same list it was given, cast to List<Message2>, and not a
   * list read back from the table.
   */
  @Override
  public List<Message2> insertAllIfAbsent(final List<? extends Message2> rows) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      super.insertAllIfAbsent(rows);
      database.setTransactionSuccessful();
    }finally {
      database.endTransaction();
    }
    return (List<Message2>) rows;
  }

  /**
   * Deletes the message whose id equals the argument and returns how many rows were removed: 0
   * when no row matches or when id is null (id = NULL matches nothing), and normally 1 otherwise.
   */
  @Override
  public int countTags(final String id) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
    int curCounter = 1;
    if (id == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, id);
    }
    // The argument is bound before the transaction starts; the thread check comes just before the
    // write.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      final int res = stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return res;
    }finally {
      database.endTransaction();
      // Releasing the shared statement in finally makes it available to the next call even when
      // the delete throws.
      deleteByIdStatement.release(stmt);
    }
  }

  /**
   * Deletes every message whose channelId equals tagId, in one transaction. The count of deleted
   * rows is dropped, and a null tagId deletes nothing.
   */
  @Override
  public void deleteTag(final String tagId) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement stmt = deleteByChannelStatement.acquire();
    int curCounter = 1;
    if (tagId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, tagId);
    }
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    }finally {
      database.endTransaction();
      deleteByChannelStatement.release(stmt);
    }
  }

  /**
   * Emits the id of one message in the channel tagId: the messages there whose contact is not the
   * given id are ordered newest first, limit rows are skipped, and the next id is taken. The
   * Flowable queries again each time the message table changes.
   */
  @Override
  public io.reactivex.Flowable<String> addTag(final String tagId, final String id, final long limit) {

    // Example: the channel holds messages created at 50, 40 and 30 from other contacts and limit =
    // 1; OFFSET 1 skips the row at 50 and the result is the id of the row at 40. When id is null,
    // `contact != NULL` is never true, so only rows with a NULL contact are counted.
    final androidx.room.RoomSQLiteQuery stmt = androidx.room.RoomSQLiteQuery.acquire(
        "SELECT id FROM message WHERE channelId = ? AND (contact != ? OR contact IS NULL) ORDER BY created DESC LIMIT 1 OFFSET ?", 3);
    int curCounter = 1;
    if (tagId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, tagId);
    }
    curCounter = 2;
    if (id == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, id);
    }
    curCounter = 3;
    stmt.bindLong(curCounter, limit);
    // RxRoom re-runs this callable on subscription and after each invalidation of the `message`
    // table, so the statement has to stay bound and alive between runs.
    return androidx.room.RxRoom.createFlowable(database, new String[]{"message"}, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, stmt, false, null);
        try {
          final String result;
          // When no row is at that offset, or the id column is NULL, the callable returns null.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              result = null;
            } else {
              result = _cursor.getString(0);
            }
          } else {
            result = null;
          }
          return result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query goes back to Room's pool only when this callable is garbage-collected,
      // because it may be run again at any point while the Flowable is in use.
      @Override
      public void finalize() {
        stmt.release();
      }
    });
  }

  /**
   * Streams a list holding the newest created value in the channel. The list has one element when
   * the channel has messages and is empty when it has none, which lets callers detect an empty
   * channel without handling null.
   */
  @Override
  public io.reactivex.Flowable<List<Long>> observeTags(final String channelId) {
    final androidx.room.RoomSQLiteQuery stmt = androidx.room.RoomSQLiteQuery.acquire("SELECT created FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", 1);
    int curCounter = 1;
    if (channelId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, channelId);
    }
    return androidx.room.RxRoom.createFlowable(database, new String[]{"message"}, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, stmt, false, null);
        try {
          // The cursor count sizes the list. LIMIT 1 caps it at one element.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        stmt.release();
      }
    });
  }

  /**
   * Suspending single-shot form of observeTags: the same query is run once on Room's query
   * executor and the list is passed to the continuation. The CancellationSignal allows the query
   * to be abandoned when the coroutine is cancelled.
   */
  @Override
  public Object fetchTagIds(final String channelId, final kotlin.coroutines.Continuation<? super List<Long>> $completion) {
    final androidx.room.RoomSQLiteQuery stmt = androidx.room.RoomSQLiteQuery.acquire("SELECT created FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", 1);
    int curCounter = 1;
    if (channelId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, channelId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, stmt, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so it is released as soon as the cursor is closed, unlike
          // the Flowable versions that release theirs in finalize.
          stmt.release();
        }
      }
    }, $completion);
  }

  /**
   * Reads the newest message in channel tagId and maps every column into a Message2, or returns
   * null when the channel has no messages. The call blocks the current thread.
   */
  @Override
  public Message2 getTag(final String tagId) {
    final androidx.room.RoomSQLiteQuery stmt = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", 1);
    int curCounter = 1;
    if (tagId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, tagId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, stmt, false, null);
    try {
      // Columns are looked up by name, which makes the mapping independent of the order of `SELECT
      // *`. A renamed or missing column throws here before any row is read.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfNotificationType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
      final int _cursorIndexOfNotificationArg1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notificationArg1");
      final int _cursorIndexOfNotificationArg2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notificationArg2");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
      final int _cursorIndexOfUpdatedId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedId");
      final int _cursorIndexOfSyncingState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncingState");
      final int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
      final int _cursorIndexOfDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final Message2 _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNotificationType);
        }
        final NotificationType _tmpNotificationType;
        // The converter turns the stored text, which may be null, back into a NotificationType.
        _tmpNotificationType = converters.parseNotificationType(_tmp);
        final String _tmpNotificationArg1;
        if (_cursor.isNull(_cursorIndexOfNotificationArg1)) {
          _tmpNotificationArg1 = null;
        } else {
          _tmpNotificationArg1 = _cursor.getString(_cursorIndexOfNotificationArg1);
        }
        final String _tmpNotificationArg2;
        if (_cursor.isNull(_cursorIndexOfNotificationArg2)) {
          _tmpNotificationArg2 = null;
        } else {
          _tmpNotificationArg2 = _cursor.getString(_cursorIndexOfNotificationArg2);
        }
        final long _tmpCreated;
        // created is read as a primitive long and not checked for NULL first, unlike the nullable
        // string columns.
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final String _tmpContact;
        if (_cursor.isNull(_cursorIndexOfContact)) {
          _tmpContact = null;
        } else {
          _tmpContact = _cursor.getString(_cursorIndexOfContact);
        }
        final long _tmpUpdatedId;
        _tmpUpdatedId = _cursor.getLong(_cursorIndexOfUpdatedId);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSyncingState)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSyncingState);
        }
        final SyncingState _tmpSyncingState;
        _tmpSyncingState = converters.parseSyncingState(_tmp_1);
        final Boolean _tmpHasAttachments;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHasAttachments)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasAttachments);
        }
        // Rebuilds the three-state flag: NULL→null, 0→false, any other integer→true.
        if (_tmp_2 == null) {
          _tmpHasAttachments = null;
        } else {
          _tmpHasAttachments = _tmp_2 != 0;
        }
        final boolean _tmpDeleted;
        final int _tmp_3;
        // deleted is read with getInt and treated as true for any value other than 0.
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        _result = new Message2(_tmpId,_tmpServerId,_tmpChannelId,_tmpMessage,_tmpNotificationType,_tmpNotificationArg1,_tmpNotificationArg2,_tmpCreated,_tmpContact,_tmpUpdatedId,_tmpSyncingState,_tmpHasAttachments,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      stmt.release();
    }
  }

  /**
   * Returns the first message whose serverId equals the argument, mapped column by column as in
   * getTag, or null when no row matches. The parameter is bound without a null check.
   */
  @Override
  public Message2 findTag(final String serverId) {
    final androidx.room.RoomSQLiteQuery stmt = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM message WHERE serverId = ? LIMIT 1", 1);
    int curCounter = 1;
    stmt.bindString(curCounter, serverId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, stmt, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfNotificationType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
      final int _cursorIndexOfNotificationArg1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notificationArg1");
      final int _cursorIndexOfNotificationArg2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notificationArg2");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
      final int _cursorIndexOfUpdatedId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedId");
      final int _cursorIndexOfSyncingState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncingState");
      final int _cursorIndexOfHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
      final int _cursorIndexOfDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final Message2 _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfNotificationType);
        }
        final NotificationType _tmpNotificationType;
        _tmpNotificationType = converters.parseNotificationType(_tmp);
        final String _tmpNotificationArg1;
        if (_cursor.isNull(_cursorIndexOfNotificationArg1)) {
          _tmpNotificationArg1 = null;
        } else {
          _tmpNotificationArg1 = _cursor.getString(_cursorIndexOfNotificationArg1);
        }
        final String _tmpNotificationArg2;
        if (_cursor.isNull(_cursorIndexOfNotificationArg2)) {
          _tmpNotificationArg2 = null;
        } else {
          _tmpNotificationArg2 = _cursor.getString(_cursorIndexOfNotificationArg2);
        }
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final String _tmpContact;
        if (_cursor.isNull(_cursorIndexOfContact)) {
          _tmpContact = null;
        } else {
          _tmpContact = _cursor.getString(_cursorIndexOfContact);
        }
        final long _tmpUpdatedId;
        _tmpUpdatedId = _cursor.getLong(_cursorIndexOfUpdatedId);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSyncingState)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSyncingState);
        }
        final SyncingState _tmpSyncingState;
        _tmpSyncingState = converters.parseSyncingState(_tmp_1);
        final Boolean _tmpHasAttachments;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHasAttachments)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasAttachments);
        }
        if (_tmp_2 == null) {
          _tmpHasAttachments = null;
        } else {
          _tmpHasAttachments = _tmp_2 != 0;
        }
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        _result = new Message2(_tmpId,_tmpServerId,_tmpChannelId,_tmpMessage,_tmpNotificationType,_tmpNotificationArg1,_tmpNotificationArg2,_tmpCreated,_tmpContact,_tmpUpdatedId,_tmpSyncingState,_tmpHasAttachments,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      stmt.release();
    }
  }

  /**
   * Streams the number of messages in channel tagId whose contact differs from id or is NULL, and
   * re-emits after each change to the message table. With a null id, only rows with a NULL contact
   * are counted.
   */
  @Override
  public io.reactivex.Flowable<Long> observeTagId(final String tagId, final String id) {
    final androidx.room.RoomSQLiteQuery stmt = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM message WHERE channelId = ? AND (contact != ? OR contact IS NULL)", 2);
    int curCounter = 1;
    if (tagId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, tagId);
    }
    curCounter = 2;
    if (id == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, id);
    }
    return androidx.room.RxRoom.createFlowable(database, new String[]{"message"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, stmt, false, null);
        try {
          final Long _result;
          // COUNT(*) always returns one row, so in practice the null branches are reached only if
          // the cursor holds no row.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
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
        stmt.release();
      }
    });
  }

  /**
   * Emits the zero-based position of messageId among the channel's joined rows created at the same
   * time or later, or -1 when no message has that id. Placeholder 1 and 3 both take messageId and
   * placeholder 2 takes channelId.
   */
  @Override
  public io.reactivex.Single<Integer> pageTagIds(final String channelId, final String messageId) {
    // The LEFT JOIN expands each message into one row per message_attachment entry plus one extra
    // row when its text is non-empty; a message with neither still gives one row. Example: target
    // text-only (1 row) and one newer message with text and one attachment (2 rows): COUNT 3,
    // result 2.
    final androidx.room.RoomSQLiteQuery stmt = androidx.room.RoomSQLiteQuery.acquire("SELECT CASE\n"
        + "  WHEN (\n"
        + "    EXISTS (\n"
        + "      SELECT *\n"
        + "      FROM message\n"
        + "      WHERE id = ?\n"
        + "      LIMIT 1\n"
        + "    )\n"
        + "  ) = 0 THEN -1\n"
        + "  ELSE (\n"
        + "    SELECT COUNT(*) - 1\n"
        + "    FROM message\n"
        + "    LEFT JOIN (\n"
        + "      SELECT message_attachment.* FROM message_attachment\n"
        + "      UNION ALL\n"
        + "      SELECT id, NULL FROM message WHERE (message IS NOT NULL AND message != '')\n"
        + "    ) extended_message_attachment ON (extended_message_attachment.messageId = message.id)\n"
        + "    WHERE message.channelId = ? AND message.created >= (\n"
        + "      SELECT created\n"
        + "      FROM message\n"
        + "      WHERE id = ?\n"
        + "      LIMIT 1\n"
        + "    )\n"
        + "    ORDER BY CASE WHEN message.serverId IS NULL THEN 0 ELSE 1 END, message.created DESC\n"
        + ")\n"
        + "END", 3);
    // The order of bindings follows the order of the placeholders in the SQL: the EXISTS check,
    // then the channel filter, then the created-time subquery.
    int curCounter = 1;
    if (messageId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, messageId);
    }
    curCounter = 2;
    if (channelId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, channelId);
    }
    curCounter = 3;
    if (messageId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, messageId);
    }
    final Callable<Integer> callable = new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, stmt, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // A missing or NULL value is turned into EmptyResultSetException, so the Single fails
          // rather than emitting null, which RxJava does not allow as a value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + stmt.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        stmt.release();
      }
    };
    // The value read here is not used
    Object emptyMarker = androidx.room.RxRoom.NOTHING;
    // The Single runs the query on each subscription; the pooled statement is returned to the pool
    // only when the callable is finalized.
    return io.reactivex.Single.fromCallable(callable);
  }

  /**
   * Suspending read of every message whose syncingState equals state, joined to its attachment
   * uploads and their file uploads. The result holds one item per joined row, so a message with
   * two attachment uploads appears twice.
   */
  @Override
  public Object queryTags(final SyncingState state,
      final kotlin.coroutines.Continuation<? super List<MessageAttachmentUploadFileUpload>> $completion) {
    final androidx.room.RoomSQLiteQuery stmt = androidx.room.RoomSQLiteQuery.acquire("SELECT message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, message.message AS message_message, message.notificationType AS message_notificationType, message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, message.created AS message_created, message.contact AS message_contact, message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted,attachment_upload.id AS attachment_upload_id,attachment_upload.attachmentId AS attachment_upload_attachmentId,attachment_upload.channelId AS attachment_upload_channelId,file_upload.id AS file_upload_id,file_upload.serverUid AS file_upload_serverUid,file_upload.localUri AS file_upload_localUri,file_upload.filename AS file_upload_filename,file_upload.contentType AS file_upload_contentType,file_upload.length AS file_upload_length,file_upload.created AS file_upload_created,file_upload.uploaded AS file_upload_uploaded, file_upload.uploadState AS file_upload_uploadState, file_upload.sendOriginalFile AS file_upload_sendOriginalFile  FROM message LEFT JOIN message_attachment ON (message.id = message_attachment.messageId) LEFT JOIN attachment_upload ON (message_attachment.attachmentId = attachment_upload.attachmentId) LEFT JOIN file_upload ON (attachment_upload.id = file_upload.id) WHERE message.syncingState = ?", 1);
    int curCounter = 1;
    // The state is serialized with the same converter used on writes, so the comparison is made
    // against the stored text.
    final String _tmp = converters.serializeSyncingState(state);
    if (_tmp == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, _tmp);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MessageAttachmentUploadFileUpload>>() {
      @Override
      public List<MessageAttachmentUploadFileUpload> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, stmt, false, null);
        try {
          // Every selected column has a prefixed alias, so columns with the same name in different
          // tables (id, channelId, created) can be told apart.
          final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageServerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_serverId");
          final int _cursorIndexOfMessageChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_channelId");
          final int _cursorIndexOfMessageMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_message");
          final int _cursorIndexOfMessageNotificationType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_notificationType");
          final int _cursorIndexOfMessageNotificationArg1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_notificationArg1");
          final int _cursorIndexOfMessageNotificationArg2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_notificationArg2");
          final int _cursorIndexOfMessageCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_created");
          final int _cursorIndexOfMessageContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_contact");
          final int _cursorIndexOfMessageUpdatedId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_updatedId");
          final int _cursorIndexOfMessageSyncingState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_syncingState");
          final int _cursorIndexOfMessageHasAttachments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_hasAttachments");
          final int _cursorIndexOfMessageDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_deleted");
          final int _cursorIndexOfAttachmentUploadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_id");
          final int _cursorIndexOfAttachmentUploadAttachmentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_attachmentId");
          final int _cursorIndexOfAttachmentUploadChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_channelId");
          final int _cursorIndexOfFileUploadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_id");
          final int _cursorIndexOfFileUploadServerUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_serverUid");
          final int _cursorIndexOfFileUploadLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_localUri");
          final int _cursorIndexOfFileUploadFilename = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_filename");
          final int _cursorIndexOfFileUploadContentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_contentType");
          final int _cursorIndexOfFileUploadLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_length");
          final int _cursorIndexOfFileUploadCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_created");
          final int _cursorIndexOfFileUploadUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_uploaded");
          final int _cursorIndexOfFileUploadUploadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_uploadState");
          final int _cursorIndexOfFileUploadSendOriginalFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_sendOriginalFile");
          final List<MessageAttachmentUploadFileUpload> _result = new ArrayList<MessageAttachmentUploadFileUpload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message2 _tmpMessage;
            // A LEFT JOIN that finds nothing fills all of that table's columns with NULL, so an
            // object counts as absent only when every one of its columns is NULL; if even one
            // column is set, the object is built.
            final boolean _tmpMessage_isNull = _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageServerId) && _cursor.isNull(_cursorIndexOfMessageChannelId) && _cursor.isNull(_cursorIndexOfMessageMessage) && _cursor.isNull(_cursorIndexOfMessageNotificationType) && _cursor.isNull(_cursorIndexOfMessageNotificationArg1) && _cursor.isNull(_cursorIndexOfMessageNotificationArg2) && _cursor.isNull(_cursorIndexOfMessageCreated) && _cursor.isNull(_cursorIndexOfMessageContact) && _cursor.isNull(_cursorIndexOfMessageUpdatedId) && _cursor.isNull(_cursorIndexOfMessageSyncingState) && _cursor.isNull(_cursorIndexOfMessageHasAttachments) && _cursor.isNull(_cursorIndexOfMessageDeleted);
            if (_tmpMessage_isNull) {
              _tmpMessage = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfMessageId);
              }
              final String _tmpServerId;
              if (_cursor.isNull(_cursorIndexOfMessageServerId)) {
                _tmpServerId = null;
              } else {
                _tmpServerId = _cursor.getString(_cursorIndexOfMessageServerId);
              }
              final String _tmpChannelId;
              if (_cursor.isNull(_cursorIndexOfMessageChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = _cursor.getString(_cursorIndexOfMessageChannelId);
              }
              final String _tmpMessage_1;
              if (_cursor.isNull(_cursorIndexOfMessageMessage)) {
                _tmpMessage_1 = null;
              } else {
                _tmpMessage_1 = _cursor.getString(_cursorIndexOfMessageMessage);
              }
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfMessageNotificationType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMessageNotificationType);
              }
              final NotificationType _tmpNotificationType;
              _tmpNotificationType = converters.parseNotificationType(_tmp_1);
              final String _tmpNotificationArg1;
              if (_cursor.isNull(_cursorIndexOfMessageNotificationArg1)) {
                _tmpNotificationArg1 = null;
              } else {
                _tmpNotificationArg1 = _cursor.getString(_cursorIndexOfMessageNotificationArg1);
              }
              final String _tmpNotificationArg2;
              if (_cursor.isNull(_cursorIndexOfMessageNotificationArg2)) {
                _tmpNotificationArg2 = null;
              } else {
                _tmpNotificationArg2 = _cursor.getString(_cursorIndexOfMessageNotificationArg2);
              }
              final long _tmpCreated;
              _tmpCreated = _cursor.getLong(_cursorIndexOfMessageCreated);
              final String _tmpContact;
              if (_cursor.isNull(_cursorIndexOfMessageContact)) {
                _tmpContact = null;
              } else {
                _tmpContact = _cursor.getString(_cursorIndexOfMessageContact);
              }
              final long _tmpUpdatedId;
              _tmpUpdatedId = _cursor.getLong(_cursorIndexOfMessageUpdatedId);
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfMessageSyncingState)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfMessageSyncingState);
              }
              final SyncingState _tmpSyncingState;
              _tmpSyncingState = converters.parseSyncingState(_tmp_2);
              final Boolean _tmpHasAttachments;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfMessageHasAttachments)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfMessageHasAttachments);
              }
              if (_tmp_3 == null) {
                _tmpHasAttachments = null;
              } else {
                _tmpHasAttachments = _tmp_3 != 0;
              }
              final boolean _tmpDeleted;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfMessageDeleted);
              _tmpDeleted = _tmp_4 != 0;
              _tmpMessage = new Message2(_tmpId,_tmpServerId,_tmpChannelId,_tmpMessage_1,_tmpNotificationType,_tmpNotificationArg1,_tmpNotificationArg2,_tmpCreated,_tmpContact,_tmpUpdatedId,_tmpSyncingState,_tmpHasAttachments,_tmpDeleted);
            }
            final AttachmentUpload _tmpAttachmentUpload;
            // For a message with no attachment entry, all three attachment_upload columns are NULL
            // and the item carries a null AttachmentUpload.
            final boolean _tmpAttachmentUpload_isNull = _cursor.isNull(_cursorIndexOfAttachmentUploadId) && _cursor.isNull(_cursorIndexOfAttachmentUploadAttachmentId) && _cursor.isNull(_cursorIndexOfAttachmentUploadChannelId);
            if (_tmpAttachmentUpload_isNull) {
              _tmpAttachmentUpload = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfAttachmentUploadId)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfAttachmentUploadId);
              }
              final String _tmpAttachmentId;
              if (_cursor.isNull(_cursorIndexOfAttachmentUploadAttachmentId)) {
                _tmpAttachmentId = null;
              } else {
                _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentUploadAttachmentId);
              }
              final String _tmpChannelId_1;
              if (_cursor.isNull(_cursorIndexOfAttachmentUploadChannelId)) {
                _tmpChannelId_1 = null;
              } else {
                _tmpChannelId_1 = _cursor.getString(_cursorIndexOfAttachmentUploadChannelId);
              }
              _tmpAttachmentUpload = new AttachmentUpload(_tmpId_1,_tmpAttachmentId,_tmpChannelId_1);
            }
            final FileUpload _tmpFileUpload;
            // The file upload is joined through attachment_upload.id, so it is null whenever the
            // attachment upload is missing or has no file_upload row with that id.
            final boolean _tmpFileUpload_isNull = _cursor.isNull(_cursorIndexOfFileUploadId) && _cursor.isNull(_cursorIndexOfFileUploadServerUid) && _cursor.isNull(_cursorIndexOfFileUploadLocalUri) && _cursor.isNull(_cursorIndexOfFileUploadFilename) && _cursor.isNull(_cursorIndexOfFileUploadContentType) && _cursor.isNull(_cursorIndexOfFileUploadLength) && _cursor.isNull(_cursorIndexOfFileUploadCreated) && _cursor.isNull(_cursorIndexOfFileUploadUploaded) && _cursor.isNull(_cursorIndexOfFileUploadUploadState) && _cursor.isNull(_cursorIndexOfFileUploadSendOriginalFile);
            if (_tmpFileUpload_isNull) {
              _tmpFileUpload = null;
            } else {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfFileUploadId)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfFileUploadId);
              }
              final String _tmpServerUid;
              if (_cursor.isNull(_cursorIndexOfFileUploadServerUid)) {
                _tmpServerUid = null;
              } else {
                _tmpServerUid = _cursor.getString(_cursorIndexOfFileUploadServerUid);
              }
              final String _tmpLocalUri;
              if (_cursor.isNull(_cursorIndexOfFileUploadLocalUri)) {
                _tmpLocalUri = null;
              } else {
                _tmpLocalUri = _cursor.getString(_cursorIndexOfFileUploadLocalUri);
              }
              final String _tmpFilename;
              if (_cursor.isNull(_cursorIndexOfFileUploadFilename)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(_cursorIndexOfFileUploadFilename);
              }
              final String _tmpContentType;
              if (_cursor.isNull(_cursorIndexOfFileUploadContentType)) {
                _tmpContentType = null;
              } else {
                _tmpContentType = _cursor.getString(_cursorIndexOfFileUploadContentType);
              }
              final Long _tmpLength;
              if (_cursor.isNull(_cursorIndexOfFileUploadLength)) {
                _tmpLength = null;
              } else {
                _tmpLength = _cursor.getLong(_cursorIndexOfFileUploadLength);
              }
              final long _tmpCreated_1;
              _tmpCreated_1 = _cursor.getLong(_cursorIndexOfFileUploadCreated);
              final Long _tmpUploaded;
              if (_cursor.isNull(_cursorIndexOfFileUploadUploaded)) {
                _tmpUploaded = null;
              } else {
                _tmpUploaded = _cursor.getLong(_cursorIndexOfFileUploadUploaded);
              }
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfFileUploadUploadState)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfFileUploadUploadState);
              }
              final UploadState _tmpUploadState;
              // Upload state text is parsed back through the shared converter; sendOriginalFile
              // just below is read as 0/1 without a null check.
              _tmpUploadState = converters.parseUploadState(_tmp_5);
              final boolean _tmpSendOriginalFile;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfFileUploadSendOriginalFile);
              _tmpSendOriginalFile = _tmp_6 != 0;
              _tmpFileUpload = new FileUpload(_tmpId_2,_tmpServerUid,_tmpLocalUri,_tmpFilename,_tmpContentType,_tmpLength,_tmpCreated_1,_tmpUploaded,_tmpUploadState,_tmpSendOriginalFile);
            }
            final MessageAttachmentUploadFileUpload _item;
            // Example: a message in the wanted state with no attachments produces one item of
            // (message, null, null).
            _item = new MessageAttachmentUploadFileUpload(_tmpMessage,_tmpAttachmentUpload,_tmpFileUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          stmt.release();
        }
      }
    }, $completion);
  }

  /**
   * Soft-deletes the message whose serverId or id equals the argument: its text becomes the empty
   * string, hasAttachments becomes 0 and deleted becomes 1, in one transaction. The row itself
   * stays in the table.
   */
  @Override
  public void clearTags(final String channelIdOrId) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement stmt = markDeletedStatement.acquire();
    int curCounter = 1;
    if (channelIdOrId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, channelIdOrId);
    }
    curCounter = 2;
    // The same value is bound to both placeholders, so a single string is tried as a serverId and
    // as a local id in one statement.
    if (channelIdOrId == null) {
      stmt.bindNull(curCounter);
    } else {
      stmt.bindString(curCounter, channelIdOrId);
    }
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    }finally {
      database.endTransaction();
      markDeletedStatement.release(stmt);
    }
  }

  /**
   * Flow that emits 0 while at least one message with a NULL serverId exists, and null when there
   * are none, because the query selects the constant 0 for each matching row and only the first
   * row is read.
   */
  @Override
  public Flow<Integer> observeTagCount() {
    final androidx.room.RoomSQLiteQuery stmt = androidx.room.RoomSQLiteQuery.acquire("SELECT 0 FROM message LEFT JOIN message_attachment ON (message.id = message_attachment.messageId) LEFT JOIN attachment ON (message_attachment.attachmentId = attachment.id) LEFT JOIN file_upload ON (file_upload.serverUid = attachment.serverId) WHERE message.serverId IS NULL", 0);
    // Those four tables are watched so that the query runs again whenever any of them changes,
    // even though only the message condition decides whether a row is returned.
    return androidx.room.CoroutinesRoom.createFlow(database, false, new String[]{"message","message_attachment","attachment","file_upload"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, stmt, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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
        stmt.release();
      }
    });
  }

  /**
   * Returns a paging factory that runs the caller-supplied query. Each call to create builds a new
   * MessagePagingSource over this database.
   */
  @Override
  public androidx.paging.DataSource.Factory<Integer, MessageContactAttachment> pageTags(final androidx.sqlite.db.SupportSQLiteQuery query
      ) {
    return new androidx.paging.DataSource.Factory<Integer, MessageContactAttachment>() {
      @Override
      public androidx.paging.DataSource create() {
        // The table names given here are the ones passed to MessagePagingSource together with the
        // query and the two flags.
        return new MessagePagingSource(this,database, query, false, true, "message","attachment");
      }
    };
  }
}
