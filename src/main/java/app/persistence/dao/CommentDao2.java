/*
 * Maps Comment objects to and from the comment table of a Room database, and reads the attachment
 * rows keyed by channel id. Writes go through an INSERT OR IGNORE adapter, an UPDATE-by-id adapter
 * and three shared one-parameter statements, and each write runs inside a transaction off the main
 * thread. insertIfAbsent chains the insert and the update in one outer transaction. Reads bind
 * their arguments into pooled RoomSQLiteQuery objects and turn cursor rows back into Comment
 * objects. One DataConverters instance turns the target type, permissions, like counts and
 * attachment enums to and from strings for every adapter and reader. The loadAttachments and
 * fetchCommentAttachments aliases both lead to fillAttachmentsByChannel, which batches channel ids
 * into IN queries.
 */
package app.persistence.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import android.os.CancellationSignal;

import app.channel.store.DataConverters;
import app.repository.CommentAttachmentSender;
import com.quaranix.messenger.android.io.model.AttachmentType;
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;

/**
 * Extends CommentDao and overrides its methods. Every instance holds its own adapters, shared
 * statements and converters, all tied to the one database passed to the constructor.
 */
public final class CommentDao2 extends CommentDao {
  /**
   * Database that every adapter, shared statement and query here runs against; the write methods
   * begin and end their transactions on it.
   */
  public final androidx.room.RoomDatabase __db;

  /**
   * Writes one Comment with INSERT OR IGNORE. findRowId and findRowIds use it, and insertIfAbsent
   * reaches it through findRowId.
   */
  public final androidx.room.EntityInsertionAdapter<Comment> __insertionAdapterOfComment;

  /**
   * Rewrites every column of the row whose id equals the comment's id. insert, insertAll and
   * insertIfAbsent use it.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<Comment> __updateAdapterOfComment;

  /**
   * Single converter instance shared by both adapters and all readers, so each enum or response
   * object is written and read back with the same string form.
   */
  public final DataConverters __converters = new DataConverters();

  /** The comment row readers reach the same converters under these names. */
  public final DataConverters converters = __converters;

  public final DataConverters userSessionHolder = __converters;

  /**
   * Sets only the likeCountResponse column of rows matched by id; updateLikeCount acquires and
   * releases it.
   */
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateLikeCount;

  /**
   * Deletes all comment rows of one targetId; countComments acquires and releases it.
   */
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByTarget;


  /**
   * Deletes the comment rows matched by id; countReplies acquires and releases it.
   */
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Stores the database and wires up the two adapters and three shared statements from it; each
   * one supplies its SQL through a createQuery override.
   */
  public CommentDao2(final androidx.room.RoomDatabase __db) {

    this.__db = __db;

    // Anonymous adapter: createQuery supplies the SQL and bind fills the statement for one
    // comment, so bind's positions must stay in step with the column list.
    this.__insertionAdapterOfComment = new androidx.room.EntityInsertionAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        // The 15 placeholders follow the column list in order, so bind must set positions 1 to 15
        // in exactly this order. OR IGNORE makes a row that hits a constraint leave the table
        // unchanged instead of throwing.
        return "INSERT OR IGNORE INTO `comment` (`id`,`targetId`,`targetTypeName`,`senderId`,`created`,`modified`,`message`,`edited`,`isReported`,`permissions`,`subCommentCount`,`likeCountResponse`,`subscriptionToken`,`parentId`,`subscribedForNotifications`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // binds the comment's columns to the insert statement
      @Override
      public void bind(SupportSQLiteStatement stmt, Comment value) {
        // Each nullable String is bound as NULL when absent, so the column holds NULL rather than
        // some default text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.targetId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.targetId);
        }
        // The target type is stored as the converter's string. A null from the converter becomes a
        // NULL column.
        final String _tmp = __converters.serializeTargetType(value.getTargetType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderId());
        }
        // created and modified are primitive longs, so they always bind a number, never NULL.
        stmt.bindLong(5, value.created);
        stmt.bindLong(6, value.modified);
        if (value.message == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.message);
        }
        // A nullable Boolean maps to three states: true to 1, false to 0 and null to NULL.
        // getComment and observeComments read them back the same way.
        final Integer _tmp_1;
        if (value.edited == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.edited ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isReported == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isReported ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // The permissions object is stored as the converter's string, with NULL when the converter
        // returns null.
        final String _tmp_3 = __converters.serializePermissionsResponse(value.getPermissions());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        if (value.subCommentCount == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.subCommentCount);
        }
        // The like count is stored as one serialized string. updateLikeCount later rewrites only
        // this column, using the same converter.
        final String _tmp_4 = __converters.serializeLikeCountResponse(value.likeCountResponse);
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        if (value.subscriptionToken == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.subscriptionToken);
        }
        if (value.parentId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.parentId);
        }
        // subscribedForNotifications is a primitive boolean, so it never binds NULL and always
        // stores 0 or 1.
        final int _tmp_5 = value.getSubscribedForNotifications() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
      }
    };
    new AtomicBoolean(false);
    this.__updateAdapterOfComment = new androidx.room.EntityDeletionOrUpdateAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        // Position 16 is the WHERE id. The SET list also rewrites id with the same value, so the
        // row keeps its key. If no row has that id, nothing changes and no error is raised. With
        // OR ABORT a constraint conflict throws; setTransactionSuccessful is then skipped, so the
        // caller's transaction rolls back.
        return "UPDATE OR ABORT `comment` SET `id` = ?,`targetId` = ?,`targetTypeName` = ?,`senderId` = ?,`created` = ?,`modified` = ?,`message` = ?,`edited` = ?,`isReported` = ?,`permissions` = ?,`subCommentCount` = ?,`likeCountResponse` = ?,`subscriptionToken` = ?,`parentId` = ?,`subscribedForNotifications` = ? WHERE `id` = ?";
      }

      // binds the comment's columns and, last, its id for the WHERE clause
      @Override
      public void bind(SupportSQLiteStatement stmt, Comment value) {
        // Positions 1 to 15 mirror the insertion adapter's bind exactly, so any added column must
        // be added to both.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.targetId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.targetId);
        }
        final String _tmp = __converters.serializeTargetType(value.getTargetType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderId());
        }
        stmt.bindLong(5, value.created);
        stmt.bindLong(6, value.modified);
        if (value.message == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.message);
        }
        final Integer _tmp_1;
        if (value.edited == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.edited ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isReported == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isReported ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final String _tmp_3 = __converters.serializePermissionsResponse(value.getPermissions());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        if (value.subCommentCount == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.subCommentCount);
        }
        final String _tmp_4 = __converters.serializeLikeCountResponse(value.likeCountResponse);
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_4);
        }
        if (value.subscriptionToken == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.subscriptionToken);
        }
        if (value.parentId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.parentId);
        }
        final int _tmp_5 = value.getSubscribedForNotifications() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        // Binds the id a second time for the WHERE clause. A null id binds NULL, and id = NULL
        // never matches, so such a comment updates nothing.
        if (value.getId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getId());
        }
      }
    };
    // One compiled statement is reused across calls while it is not in use, which is why
    // updateLikeCount must release it in a finally.
    this.__preparedStmtOfUpdateLikeCount = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _builder = new StringBuilder();
        _builder.append("UPDATE comment SET likeCountResponse = ? WHERE id = ?");
        return _builder.toString();
      }
    };
    // countComments binds a targetId as the only argument of this statement.
    this.__preparedStmtOfDeleteByTarget = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _builder = new StringBuilder();
        _builder.append("DELETE FROM comment WHERE targetId = ?");
        return _builder.toString();
      }
    };
    // countReplies binds a comment id as the only argument of this statement.
    this.__preparedStmtOfDeleteById = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _builder = new StringBuilder();
        _builder.append("DELETE FROM comment WHERE id = ?");
        return _builder.toString();
      }
    };
  }



  // inserts the comment (ignoring conflicts) in a transaction and returns its row id
  @Override
  public long findRowId(final Comment entity) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The returned id is -1 when OR IGNORE skipped the row. insertIfAbsent relies on that value
      // to decide whether to update.
      long _result = __insertionAdapterOfComment.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all comments in one transaction and returns one row id per comment, with -1 for each
   * one OR IGNORE skipped. If any insert throws, none are committed.
   */
  @Override
  public List<Long> findRowIds(final List<? extends Comment> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfComment.insertAndReturnIdsList(entityList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // updates the comment in a transaction
  @Override
  public void insert(final Comment entity) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Runs the UPDATE by id. A comment whose id has no row leaves the table unchanged, and the
      // affected-row count is dropped.
      __updateAdapterOfComment.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each comment by its id within one transaction, so either all updates commit or, if one
   * throws, none do.
   */
  @Override
  public void insertAll(final List<? extends Comment> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfComment.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // inserts the comment, or updates it when the insert was ignored
  @Override
  public Comment insertIfAbsent(final Comment entity) {
    __db.assertNotMainThread();
    // The outer transaction spans both steps. findRowId and insert open nested transactions, which
    // commit only when this one is marked successful and ended.
    __db.beginTransaction();
    try {
      final long rowId = findRowId(entity);
      // Example: if a row with the comment's id already exists, the insert is skipped and returns
      // -1, so insert() overwrites that row with the new field values. A new id returns its row id
      // and no update runs.
      if (rowId == -1L) {
        insert(entity);
      }
      __db.setTransactionSuccessful();
      // Returns the same object that was passed in; nothing from the database is read back into
      // it.
      return entity;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Comment> insertAllIfAbsent(final List<? extends Comment> entities) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Wraps the superclass's implementation in one transaction, so the writes it makes through
      // this database commit together or not at all.
      super.insertAllIfAbsent(entities);
      __db.setTransactionSuccessful();
      // Returns the argument list itself, cast unchecked to List<Comment>. It is not a copy and is
      // not re-read from the table.
      return (List<Comment>) entities;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every comment row whose targetId equals the argument and returns how many rows were
   * removed. A null argument binds NULL, which targetId = NULL never matches, so 0 rows are
   * deleted.
   */
  @Override
  public int countComments(final String commentId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and is handed back in the outer finally even if the
    // transaction throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTarget.acquire();
    try {
      int _argIndex = 1;
      if (commentId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, commentId);
      }
      // The main-thread check comes after binding but before the transaction starts, so a
      // main-thread caller fails without writing anything.
      __db.assertNotMainThread();
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // hands the shared statement back
      __preparedStmtOfDeleteByTarget.release(_stmt);
    }
  }

  /**
   * Deletes the comment rows whose id equals the argument and returns the deleted count, 0 when no
   * row has that id. It follows the same acquire, bind, transaction and release order as
   * countComments.
   */
  @Override
  public int countReplies(final String commentId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    try {
      int _argIndex = 1;
      if (commentId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, commentId);
      }
      __db.assertNotMainThread();
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Reads one comment by id on the calling thread. Returns null when no row matches; if several
   * rows match, only the first the cursor yields is used.
   */
  @Override
  public Comment getComment(final String commentId) {
    final String _sql = "SELECT * FROM comment WHERE id = ?";
    // Borrows a pooled query sized for one argument. It goes back to the pool in the finally,
    // after the cursor is closed.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (commentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commentId);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag keeps the cursor from being copied into memory, and the null passes no
    // cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the cursor moves. A missing column
      // throws IllegalArgumentException instead of giving -1.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTargetId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
      final int _cursorIndexOfTargetType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "targetTypeName");
      final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfEdited = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
      final int _cursorIndexOfIsReported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
      final int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final int _cursorIndexOfSubCommentCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subCommentCount");
      final int _cursorIndexOfLikeCountResponse = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "likeCountResponse");
      final int _cursorIndexOfSubscriptionToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionToken");
      final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfSubscribedForNotifications = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedForNotifications");
      final Comment _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTargetId;
        if (_cursor.isNull(_cursorIndexOfTargetId)) {
          _tmpTargetId = null;
        } else {
          _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTargetType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTargetType);
        }
        // A NULL column reaches the converter as null; which enum value that gives is decided by
        // the converter.
        final TargetTypeEnum _tmpTargetType = __converters.parseTargetType(_tmp);
        final String _tmpSenderId;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmpSenderId = null;
        } else {
          _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        }
        final long _tmpCreated;
        // created and modified are read with getLong and no null check, which matches the
        // primitive longs they were written from.
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpModified;
        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        // The two-step read keeps three states: NULL stays null, 0 becomes false and any other
        // integer, for example 2, becomes true.
        final Boolean _tmpEdited;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEdited)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfEdited);
        }
        if (_tmp_1 == null) {
          _tmpEdited = null;
        } else {
          _tmpEdited = _tmp_1 != 0;
        }
        final Boolean _tmpIsReported;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsReported)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
        }
        if (_tmp_2 == null) {
          _tmpIsReported = null;
        } else {
          _tmpIsReported = _tmp_2 != 0;
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPermissions)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPermissions);
        }
        final PermissionsResponse _tmpPermissions = __converters.parsePermissionsResponse(_tmp_3);
        final Integer _tmpSubCommentCount;
        if (_cursor.isNull(_cursorIndexOfSubCommentCount)) {
          _tmpSubCommentCount = null;
        } else {
          _tmpSubCommentCount = _cursor.getInt(_cursorIndexOfSubCommentCount);
        }
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLikeCountResponse)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLikeCountResponse);
        }
        final LikeCountResponse _tmpLikeCountResponse = __converters.parseLikeCountResponse(_tmp_4);
        final String _tmpSubscriptionToken;
        if (_cursor.isNull(_cursorIndexOfSubscriptionToken)) {
          _tmpSubscriptionToken = null;
        } else {
          _tmpSubscriptionToken = _cursor.getString(_cursorIndexOfSubscriptionToken);
        }
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        final boolean _tmpSubscribedForNotifications;
        final int _tmp_5;
        // Read without a null check, since the adapters always write 0 or 1 here.
        _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribedForNotifications);
        _tmpSubscribedForNotifications = _tmp_5 != 0;
        // The arguments follow the Comment constructor order, which matches the column order the
        // adapters bind.
        _result = new Comment(_tmpId,_tmpTargetId,_tmpTargetType,_tmpSenderId,_tmpCreated,_tmpModified,_tmpMessage,_tmpEdited,_tmpIsReported,_tmpPermissions,_tmpSubCommentCount,_tmpLikeCountResponse,_tmpSubscriptionToken,_tmpParentId,_tmpSubscribedForNotifications);
      } else {
        // When no row matches, the result is null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a Flow that runs the same id lookup as getComment and runs it again whenever Room
   * reports that the comment table changed. It emits null while no row has the id.
   */
  @Override
  public Flow<Comment> observeComments(final String commentId) {
    final String _sql = "SELECT * FROM comment WHERE id = ?";
    // The id is bound once, when the flow is built, and every later re-query reuses that binding.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (commentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commentId);
    }
    // The table list names only comment, so changes to other tables do not trigger a re-query. The
    // false flag means the read is not wrapped in a transaction.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"comment"}, new Callable<Comment>() {
      @Override
      public Comment call() throws Exception {
        // Each run opens a new cursor on the same bound statement, which is why only the cursor is
        // closed here.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTargetId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
          final int _cursorIndexOfTargetType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "targetTypeName");
          final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfEdited = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
          final int _cursorIndexOfIsReported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
          final int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfSubCommentCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subCommentCount");
          final int _cursorIndexOfLikeCountResponse = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "likeCountResponse");
          final int _cursorIndexOfSubscriptionToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionToken");
          final int _cursorIndexOfParentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfSubscribedForNotifications = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedForNotifications");
          final Comment _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTargetId;
            if (_cursor.isNull(_cursorIndexOfTargetId)) {
              _tmpTargetId = null;
            } else {
              _tmpTargetId = _cursor.getString(_cursorIndexOfTargetId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTargetType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTargetType);
            }
            final TargetTypeEnum _tmpTargetType = __converters.parseTargetType(_tmp);
            final String _tmpSenderId;
            if (_cursor.isNull(_cursorIndexOfSenderId)) {
              _tmpSenderId = null;
            } else {
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            }
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final long _tmpModified;
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final Boolean _tmpEdited;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEdited)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfEdited);
            }
            if (_tmp_1 == null) {
              _tmpEdited = null;
            } else {
              _tmpEdited = _tmp_1 != 0;
            }
            final Boolean _tmpIsReported;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsReported)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
            }
            if (_tmp_2 == null) {
              _tmpIsReported = null;
            } else {
              _tmpIsReported = _tmp_2 != 0;
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPermissions);
            }
            final PermissionsResponse _tmpPermissions = __converters.parsePermissionsResponse(_tmp_3);
            final Integer _tmpSubCommentCount;
            if (_cursor.isNull(_cursorIndexOfSubCommentCount)) {
              _tmpSubCommentCount = null;
            } else {
              _tmpSubCommentCount = _cursor.getInt(_cursorIndexOfSubCommentCount);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLikeCountResponse)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLikeCountResponse);
            }
            final LikeCountResponse _tmpLikeCountResponse = __converters.parseLikeCountResponse(_tmp_4);
            final String _tmpSubscriptionToken;
            if (_cursor.isNull(_cursorIndexOfSubscriptionToken)) {
              _tmpSubscriptionToken = null;
            } else {
              _tmpSubscriptionToken = _cursor.getString(_cursorIndexOfSubscriptionToken);
            }
            final String _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            final boolean _tmpSubscribedForNotifications;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribedForNotifications);
            _tmpSubscribedForNotifications = _tmp_5 != 0;
            _result = new Comment(_tmpId,_tmpTargetId,_tmpTargetType,_tmpSenderId,_tmpCreated,_tmpModified,_tmpMessage,_tmpEdited,_tmpIsReported,_tmpPermissions,_tmpSubCommentCount,_tmpLikeCountResponse,_tmpSubscriptionToken,_tmpParentId,_tmpSubscribedForNotifications);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // the query is released only once the flow's callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts comment rows that have both the given targetId and the converter's string for the type.
   * A null targetId, or a type that serializes to null, matches nothing and gives 0.
   */
  @Override
  public int countLikesByType(final String targetId, final TargetTypeEnum type) {
    final String _sql = "SELECT COUNT(*) FROM comment WHERE targetId = ? AND targetTypeName = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (targetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetId);
    }
    // Argument positions follow this SQL: targetId first, then type. pageLikesByType binds them
    // the other way round because its SQL names targetTypeName first.
    _argIndex = 2;
    final String _tmp = __converters.serializeTargetType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row, so the 0 fallback only guards an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a paging factory over the comments of one target and type, newest created first, each
   * joined with its sender. The bound statement is captured by the factory.
   */
  @Override
  public androidx.paging.DataSource.Factory<Integer, CommentAttachmentSender> pageLikesByType(
      final String targetId, final TargetTypeEnum type) {
    // The LEFT JOIN keeps comments whose senderId has no sender row, leaving their sender_ columns
    // NULL. The comment_ and sender_ prefixes keep the two tables' id, created and modified
    // columns apart.
    final String _sql = "SELECT comment.id AS comment_id, comment.targetId AS comment_targetId, comment.targetTypeName AS comment_targetTypeName, comment.senderId AS comment_senderId, comment.created AS comment_created, comment.modified AS comment_modified, comment.message AS comment_message, comment.edited AS comment_edited, comment.isReported AS comment_isReported, comment.permissions AS comment_permissions, comment.subCommentCount AS comment_subCommentCount, comment.likeCountResponse AS comment_likeCountResponse,comment.subscriptionToken AS comment_subscriptionToken, comment.subscribedForNotifications AS comment_subscribedForNotifications , sender.id AS sender_id, sender.slug AS sender_slug, sender.created AS sender_created, sender.modified AS sender_modified, sender.displayName AS sender_displayName, sender.displayNameInitials AS sender_displayNameInitials, sender.color AS sender_color, sender.senderIsPublic AS sender_senderIsPublic, sender.imageUrls AS sender_imageUrls, sender.typeName AS sender_typeName, sender.externalWorkspaceMember AS sender_externalWorkspaceMember FROM comment LEFT JOIN sender ON comment.senderId = sender.id WHERE comment.targetTypeName = ? AND comment.targetId = ? ORDER BY comment.created DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The type is bound first because targetTypeName comes first in the WHERE clause.
    final String _tmp = __converters.serializeTargetType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (targetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetId);
    }
    return new CommentListOwnerA(this) {
      @Override
      public androidx.paging.DataSource<Integer, CommentAttachmentSender> create() {
        // Every data source created gets the same bound statement, along with the database and the
        // attachment, comment and sender table names.
        return new CommentWithSenderCursorMapper(this,__db,_statement,true,true,"attachment","comment","sender");
      }
    };
  }

  /**
   * Coroutine form of a single-column read. CoroutinesRoom.execute runs the callable and resumes
   * the continuation with the parsed like count, or with null when no row has the id.
   */
  @Override
  public Object fetchLikeCount(final String commentId,
      final kotlin.coroutines.Continuation<? super LikeCountResponse> continuation) {
    // Selects only the serialized like count, so the rest of the row is not read.
    final String _sql = "SELECT likeCountResponse FROM comment WHERE id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (commentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commentId);
    }
    // A fresh cancellation signal lets Room cancel the query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LikeCountResponse>() {
      @Override
      public LikeCountResponse call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final LikeCountResponse _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            // A NULL column is handed to the converter as null rather than skipped.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = __converters.parseLikeCountResponse(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after this one run, unlike observeComments, which keeps its
          // statement for re-runs.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Paging factory over comments whose id equals the argument, joined with their senders. The
   * inner query filters and orders the rows, and the outer SELECT * passes its columns through
   * unchanged.
   */
  @Override
  public androidx.paging.DataSource.Factory<Integer, CommentAttachmentSender> pageComments(final String commentId) {
    final String _sql = "SELECT * FROM ( SELECT comment.id AS comment_id, comment.targetId AS comment_targetId, comment.targetTypeName AS comment_targetTypeName, comment.senderId AS comment_senderId, comment.created AS comment_created, comment.modified AS comment_modified, comment.message AS comment_message, comment.edited AS comment_edited, comment.isReported AS comment_isReported, comment.permissions AS comment_permissions, comment.subCommentCount AS comment_subCommentCount, comment.likeCountResponse AS comment_likeCountResponse,comment.subscriptionToken AS comment_subscriptionToken, comment.subscribedForNotifications AS comment_subscribedForNotifications , sender.id AS sender_id, sender.slug AS sender_slug, sender.created AS sender_created, sender.modified AS sender_modified, sender.displayName AS sender_displayName, sender.displayNameInitials AS sender_displayNameInitials, sender.color AS sender_color, sender.senderIsPublic AS sender_senderIsPublic, sender.imageUrls AS sender_imageUrls, sender.typeName AS sender_typeName, sender.externalWorkspaceMember AS sender_externalWorkspaceMember FROM comment LEFT JOIN sender ON comment.senderId = sender.id WHERE comment.id = ? ORDER BY comment.created DESC)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (commentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commentId);
    }
    // The factory captures the bound statement. Each create call gives a new
    // CommentListCursorReader over it, the database and the three table names.
    return new CommentDataSourceFactory(this) {
      @Override
      public androidx.paging.DataSource<Integer, CommentAttachmentSender> create() {
        return new CommentListCursorReader(this,__db,_statement,true,true,"attachment","comment","sender");
      }
    };
  }

  /**
   * Uses the same SQL and binding order as pageLikesByType, wrapped in a different factory and
   * cursor reader type.
   */
  @Override
  public androidx.paging.DataSource.Factory<Integer, CommentAttachmentSender> pageCommentsByType(
      final String targetId, final TargetTypeEnum type) {
    final String _sql = "SELECT comment.id AS comment_id, comment.targetId AS comment_targetId, comment.targetTypeName AS comment_targetTypeName, comment.senderId AS comment_senderId, comment.created AS comment_created, comment.modified AS comment_modified, comment.message AS comment_message, comment.edited AS comment_edited, comment.isReported AS comment_isReported, comment.permissions AS comment_permissions, comment.subCommentCount AS comment_subCommentCount, comment.likeCountResponse AS comment_likeCountResponse,comment.subscriptionToken AS comment_subscriptionToken, comment.subscribedForNotifications AS comment_subscribedForNotifications , sender.id AS sender_id, sender.slug AS sender_slug, sender.created AS sender_created, sender.modified AS sender_modified, sender.displayName AS sender_displayName, sender.displayNameInitials AS sender_displayNameInitials, sender.color AS sender_color, sender.senderIsPublic AS sender_senderIsPublic, sender.imageUrls AS sender_imageUrls, sender.typeName AS sender_typeName, sender.externalWorkspaceMember AS sender_externalWorkspaceMember FROM comment LEFT JOIN sender ON comment.senderId = sender.id WHERE comment.targetTypeName = ? AND comment.targetId = ? ORDER BY comment.created DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The converter string for the type goes to position 1 and targetId to position 2, in the
    // order the WHERE clause names them.
    final String _tmp = __converters.serializeTargetType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (targetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetId);
    }
    return new CommentListOwnerB(this) {
      @Override
      public androidx.paging.DataSource<Integer, CommentAttachmentSender> create() {
        return new CommentWithSenderCursorMapperAlt(this,__db,_statement,true,true,"attachment","comment","sender");
      }
    };
  }

  /**
   * Rewrites only the likeCountResponse column of rows with the given id and returns how many rows
   * changed, 0 when the id is absent. If the converter returns null, the column is set to NULL.
   */
  @Override
  public int updateLikeCount(final String commentId, final LikeCountResponse likeCountResponse) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikeCount.acquire();
    try {
      int _argIndex = 1;
      // Serialized with the same converter the adapters use, so fetchLikeCount parses back the
      // same string form.
      final String _tmp = __converters.serializeLikeCountResponse(likeCountResponse);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _tmp);
      }
      _argIndex = 2;
      if (commentId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, commentId);
      }
      __db.assertNotMainThread();
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the shared statement goes back even when the main-thread
      // check or the transaction throws.
      __preparedStmtOfUpdateLikeCount.release(_stmt);
    }
  }

  /** The name the comment list reader calls; see fillAttachmentsByChannel. */
  public final void loadAttachments(final androidx.collection.ArrayMap<String, ArrayList<Attachment>> _map) {
    fillAttachmentsByChannel(_map);
  }

  /** The name the comment-with-sender readers call; see fillAttachmentsByChannel. */
  public final void fetchCommentAttachments(final androidx.collection.ArrayMap<String, ArrayList<Attachment>> _map) {
    fillAttachmentsByChannel(_map);
  }

  // Fills the map's lists with the attachments of each channel id key, querying at most 999 keys at once.
  public final void fillAttachmentsByChannel(final androidx.collection.ArrayMap<String, ArrayList<Attachment>> _map) {
    // Each key is a channel id, and its value is the list that matching attachments are appended
    // to. Existing list contents are kept, so two calls with the same lists add each attachment
    // twice.
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map returns before any query is built, so no statement with an empty IN list is
    // ever made.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 keys the map is split, since SQLite by default allows at most 999 bound parameters
    // per statement. Example: 2500 keys go out as recursive calls with 999, 999 and 502 keys.
    if (_map.size() > 999) {
      androidx.collection.ArrayMap<String, ArrayList<Attachment>> _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<Attachment>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner maps hold the same list objects as the caller's map, so attachments added in
        // the recursive calls land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk reaches 999 keys it is queried and a fresh map is started. Resetting the
        // counter keeps every chunk at 999 keys or fewer.
        if (_tmpIndex == 999) {
          fillAttachmentsByChannel(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<Attachment>>(999);
          _tmpIndex = 0;
        }
      }
      // Queries the last partial chunk, the 502 keys in the 2500 example. It is skipped when the
      // size is an exact multiple of 999.
      if (_tmpIndex > 0) {
        fillAttachmentsByChannel(_tmpInnerMap);
      }
      // Returns after the chunks, so the large map itself is never bound as one statement.
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName` FROM `attachment` WHERE `channelId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, comma-separated, so 3 keys give IN (?,?,?) and the argument
    // count equals the key count.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order. A null key binds NULL, which IN never matches, so
    // that key gets no attachments.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs the read outside any transaction and without copying the cursor.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "channelId");
      // If the result has no channelId column, the method returns without filling any list; the
      // finally still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfChannelId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOriginalMimeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "originalMimeType");
      final int _cursorIndexOfContentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDownloadUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
      final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfStorage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
      final int _cursorIndexOfStorageAvailable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "storageAvailable");
      final int _cursorIndexOfWebViewLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "webViewLink");
      final int _cursorIndexOfWidth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      while (_cursor.moveToNext()) {
        // Each row goes to the list for its channelId. A row whose channelId is not a key gets a
        // null list and is skipped.
        final ArrayList<Attachment> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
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
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpOriginalMimeType;
          if (_cursor.isNull(_cursorIndexOfOriginalMimeType)) {
            _tmpOriginalMimeType = null;
          } else {
            _tmpOriginalMimeType = _cursor.getString(_cursorIndexOfOriginalMimeType);
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContentType);
          }
          // Content type and storage are parsed by the same converter instance that reads the
          // comment columns.
          final AttachmentType _tmpContentType = __converters.parseAttachmentType(_tmp);
          final Long _tmpLength;
          if (_cursor.isNull(_cursorIndexOfLength)) {
            _tmpLength = null;
          } else {
            _tmpLength = _cursor.getLong(_cursorIndexOfLength);
          }
          final Long _tmpCreated;
          if (_cursor.isNull(_cursorIndexOfCreated)) {
            _tmpCreated = null;
          } else {
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
          }
          final Long _tmpModified;
          if (_cursor.isNull(_cursorIndexOfModified)) {
            _tmpModified = null;
          } else {
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
          }
          final String _tmpDownloadUrl;
          if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
            _tmpDownloadUrl = null;
          } else {
            _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
          }
          final String _tmpLocalUri;
          if (_cursor.isNull(_cursorIndexOfLocalUri)) {
            _tmpLocalUri = null;
          } else {
            _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
          }
          final String _tmpFileId;
          if (_cursor.isNull(_cursorIndexOfFileId)) {
            _tmpFileId = null;
          } else {
            _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfStorage)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfStorage);
          }
          final AttachmentStorage _tmpStorage = __converters.parseAttachmentStorage(_tmp_1);
          // storageAvailable keeps three states: NULL becomes null, 0 becomes false and anything
          // else becomes true.
          final Boolean _tmpStorageAvailable;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfStorageAvailable)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfStorageAvailable);
          }
          if (_tmp_2 == null) {
            _tmpStorageAvailable = null;
          } else {
            _tmpStorageAvailable = _tmp_2 != 0;
          }
          final String _tmpWebViewLink;
          if (_cursor.isNull(_cursorIndexOfWebViewLink)) {
            _tmpWebViewLink = null;
          } else {
            _tmpWebViewLink = _cursor.getString(_cursorIndexOfWebViewLink);
          }
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          // Attachments are appended in cursor order. The query has no ORDER BY, so SQLite decides
          // that order.
          _tmpRelation.add(new Attachment(_tmpId,_tmpServerId,_tmpChannelId,_tmpName,_tmpOriginalMimeType,_tmpContentType,_tmpLength,_tmpCreated,_tmpModified,_tmpDownloadUrl,_tmpLocalUri,_tmpFileId,_tmpStorage,_tmpStorageAvailable,_tmpWebViewLink,_tmpWidth,_tmpHeight,_tmpDisplayName));
        }
      }
    } finally {
      // Closes the cursor on every path, including the early return when channelId is missing.
      _cursor.close();
    }
  }
}
