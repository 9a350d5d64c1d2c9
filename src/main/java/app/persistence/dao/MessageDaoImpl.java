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
 * Room-style access object for the message table. converters turns enum-like fields into text
 * columns and back.
 */
public final class MessageDaoImpl extends MessageDao {
  public static final int version;

  static {
    version = 0;
  }

  public final DataConverters converters = new DataConverters();

  public final v3.w_2 database;

  public final v3.s_2<Message2> insertionAdapter;

  public final v3.r_2<Message2> updateAdapter;

  public final v3.a0_2 deleteByIdStatement;

  public final v3.a0_2 deleteByChannelStatement;

  public final v3.a0_2 markDeletedStatement;

  public MessageDaoImpl(final v3.w_2 database) {
    this.database = database;
    this.insertionAdapter = new v3.s_2<Message2>(database) {
      @Override
      public String b() {
        // OR IGNORE skips a row that would break a key or unique constraint instead of replacing
        // it. The column order here fixes the placeholder numbers 1 to 13 used in d below.
        return "INSERT OR IGNORE INTO `message` (`id`,`serverId`,`channelId`,`message`,`notificationType`,`notificationArg1`,`notificationArg2`,`created`,`contact`,`updatedId`,`syncingState`,`hasAttachments`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each field is bound to the placeholder whose number matches its column's position in the
      // INSERT list. Reordering the columns means renumbering every call here.
      @Override
      public void d(z3.f_2 supportSQLiteStatement,
          Message2 entity) {
        final String any = entity.id;
        if (any == null) {
          supportSQLiteStatement.A0(1);
        } else {
          supportSQLiteStatement.v(1, any);
        }
        final String any1 = entity.serverId;
        if (any1 == null) {
          supportSQLiteStatement.A0(2);
        } else {
          supportSQLiteStatement.v(2, any1);
        }
        final String any2 = entity.channelId;
        if (any2 == null) {
          supportSQLiteStatement.A0(3);
        } else {
          supportSQLiteStatement.v(3, any2);
        }
        final String any3 = entity.message;
        if (any3 == null) {
          supportSQLiteStatement.A0(4);
        } else {
          supportSQLiteStatement.v(4, any3);
        }
        final NotificationType any4 = entity.notificationType;
        // converters is set in its field initializer, which runs before this constructor body
        // builds the adapter, so the check passes here.
        Objects.requireNonNull(converters);
        // The column stores the toString() text of the type. Changing that text changes what is
        // written, and parseNotificationType then has to read it. A null type stays on the null
        // branch.
        String serializeNotificationType = null;
        if (any4 != null) {
          serializeNotificationType
              = any4.toString();
        }
        if (serializeNotificationType == null) {
          supportSQLiteStatement.A0(5);
        } else {
          supportSQLiteStatement.v(5, serializeNotificationType);
        }
        final String any5 = entity.notificationArg1;
        if (any5 == null) {
          supportSQLiteStatement.A0(6);
        } else {
          supportSQLiteStatement.v(6, any5);
        }
        final String any6 = entity.notificationArg2;
        if (any6 == null) {
          supportSQLiteStatement.A0(7);
        } else {
          supportSQLiteStatement.v(7, any6);
        }
        // created and updatedId are primitives, so they have no null branch.
        long anyLong = entity.created;
        supportSQLiteStatement.W(8, anyLong);
        final String any7 = entity.contact;
        if (any7 == null) {
          supportSQLiteStatement.A0(9);
        } else {
          supportSQLiteStatement.v(9, any7);
        }
        long anyLong1 = entity.updatedId;
        supportSQLiteStatement.W(10, anyLong1);
        final SyncingState any8 = entity.syncingState;
        String serializeSyncingState
            = converters.serializeSyncingState(any8);
        if (serializeSyncingState == null) {
          supportSQLiteStatement.A0(11);
        } else {
          supportSQLiteStatement.v(11, serializeSyncingState);
        }
        final Boolean any9 = entity.hasAttachments;
        // Keeps null apart from false: true goes to 1, false goes to 0, and null takes its own
        // branch.
        Integer someInt1 = null;
        if (any9 != null) {
          someInt1 = any9 ? 1 : 0;
        }
        if (someInt1 == null) {
          supportSQLiteStatement.A0(12);
        } else {
          supportSQLiteStatement.W(12, someInt1);
        }
        final boolean any10 = entity.deleted;
        // deleted is a primitive, so it is always written as 1 or 0.
        supportSQLiteStatement.W(13, any10 ? 1 : 0);
      }
    };
    // The created lock is not kept
    new AtomicBoolean(false);
    this.updateAdapter = new v3.r_2<Message2>(database) {
      @Override
      public String b() {
        // OR ABORT stops the statement on a constraint violation. Placeholder 14 is the WHERE id,
        // so 14 placeholders are bound, not 13.
        return "UPDATE OR ABORT `message` SET `id` = ?,`serverId` = ?,`channelId` = ?,`message` = ?,`notificationType` = ?,`notificationArg1` = ?,`notificationArg2` = ?,`created` = ?,`contact` = ?,`updatedId` = ?,`syncingState` = ?,`hasAttachments` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void d(z3.f_2 supportSQLiteStatement,
          Message2 entity) {
        final String any = entity.id;
        if (any == null) {
          supportSQLiteStatement.A0(1);
        } else {
          supportSQLiteStatement.v(1, any);
        }
        final String any1 = entity.serverId;
        if (any1 == null) {
          supportSQLiteStatement.A0(2);
        } else {
          supportSQLiteStatement.v(2, any1);
        }
        final String any2 = entity.channelId;
        if (any2 == null) {
          supportSQLiteStatement.A0(3);
        } else {
          supportSQLiteStatement.v(3, any2);
        }
        final String any3 = entity.message;
        if (any3 == null) {
          supportSQLiteStatement.A0(4);
        } else {
          supportSQLiteStatement.v(4, any3);
        }
        final NotificationType any4 = entity.notificationType;
        Objects.requireNonNull(converters);
        String serializeNotificationType = null;
        if (any4 != null) {
          serializeNotificationType
              = any4.toString();
        }
        if (serializeNotificationType == null) {
          supportSQLiteStatement.A0(5);
        } else {
          supportSQLiteStatement.v(5, serializeNotificationType);
        }
        final String any5 = entity.notificationArg1;
        if (any5 == null) {
          supportSQLiteStatement.A0(6);
        } else {
          supportSQLiteStatement.v(6, any5);
        }
        final String any6 = entity.notificationArg2;
        if (any6 == null) {
          supportSQLiteStatement.A0(7);
        } else {
          supportSQLiteStatement.v(7, any6);
        }
        long anyLong = entity.created;
        supportSQLiteStatement.W(8, anyLong);
        final String any7 = entity.contact;
        if (any7 == null) {
          supportSQLiteStatement.A0(9);
        } else {
          supportSQLiteStatement.v(9, any7);
        }
        long anyLong1 = entity.updatedId;
        supportSQLiteStatement.W(10, anyLong1);
        final SyncingState any8 = entity.syncingState;
        String serializeSyncingState
            = converters.serializeSyncingState(any8);
        if (serializeSyncingState == null) {
          supportSQLiteStatement.A0(11);
        } else {
          supportSQLiteStatement.v(11, serializeSyncingState);
        }
        final Boolean any9 = entity.hasAttachments;
        Integer someInt1 = null;
        if (any9 != null) {
          someInt1 = any9 ? 1 : 0;
        }
        if (someInt1 == null) {
          supportSQLiteStatement.A0(12);
        } else {
          supportSQLiteStatement.W(12, someInt1);
        }
        final boolean any10 = entity.deleted;
        supportSQLiteStatement.W(13, any10 ? 1 : 0);
        // The WHERE id takes the same value as placeholder 1, so a row keeps its id. An entity
        // whose id is not stored matches nothing.
        final String any11 = entity.id;
        if (any11 == null) {
          supportSQLiteStatement.A0(14);
        } else {
          supportSQLiteStatement.v(14, any11);
        }
      }
    };
    this.deleteByIdStatement = new v3.a0_2(database) {
      @Override
      public String b() {
        final String query = "DELETE FROM message WHERE id = ?";
        return query;
      }
    };
    this.deleteByChannelStatement = new v3.a0_2(database) {
      @Override
      public String b() {
        final String query = "DELETE FROM message WHERE channelId = ?";
        return query;
      }
    };
    this.markDeletedStatement = new v3.a0_2(database) {
      @Override
      public String b() {
        // The row is kept and blanked rather than removed. It matches either serverId or the local
        // id, so callers pass one value that is bound twice.
        final String query = "UPDATE message SET hasAttachments=0, message='', deleted=1 WHERE serverId = ? OR id =?";
        return query;
      }
    };
  }

  @Override
  public long findRowId(final Message2 row) {
    database.b();
    database.a();
    database.i();
    // The try/finally makes the closing call run even when the insert throws.
    try {
      final long res = insertionAdapter.f(row);
      database.n();
      return res;
    }finally {
      database.j();
    }
  }

  @Override
  public List<Long> findRowIds(final List<? extends Message2> rows) {
    database.b();
    database.a();
    database.i();
    try {
      final List<Long> res = insertionAdapter.g(rows);
      database.n();
      return res;
    }finally {
      database.j();
    }
  }

  @Override
  public void insert(final Message2 row) {
    database.b();
    database.a();
    database.i();
    try {
      updateAdapter.e(row);
      database.n();
    }finally {
      database.j();
    }
  }

  @Override
  public void insertAll(final List<? extends Message2> rows) {
    database.b();
    database.a();
    database.i();
    try {
      updateAdapter.f(rows);
      database.n();
    }finally {
      database.j();
    }
  }

  /**
   * Runs the superclass logic inside the same wrapping calls. The list returned is the one passed
   * in, cast, not rows read back from the table.
   */
  @Override
  public List<Message2> insertAllIfAbsent(final List<? extends Message2> rows) {
    database.a();
    database.i();
    try {
      super.insertAllIfAbsent(rows);
      database.n();
    }finally {
      database.j();
    }
    // Unchecked cast of the caller's own list object.
    return (List<Message2>) rows;
  }

  @Override
  public int countTags(final String id) {
    database.b();
    final z3.f_2 stmt = deleteByIdStatement.a();
    int curCounter = 1;
    if (id == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, id);
    }
    database.a();
    database.i();
    try {
      final int res = stmt.A();
      database.n();
      return res;
    }finally {
      database.j();
      // The prepared statement is handed back to deleteByIdStatement in the finally, so it is
      // returned even when the delete throws.
      deleteByIdStatement.c(stmt);
    }
  }

  @Override
  public void deleteTag(final String tagId) {
    database.b();
    // Removes every message whose channelId equals the argument.
    final z3.f_2 stmt = deleteByChannelStatement.a();
    int curCounter = 1;
    if (tagId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, tagId);
    }
    database.a();
    database.i();
    try {
      stmt.A();
      database.n();
    }finally {
      database.j();
      deleteByChannelStatement.c(stmt);
    }
  }

  @Override
  public eh.i_2<String> addTag(final String tagId, final String id, final long limit) {

    // Picks the id at position limit counting from the newest message: 0 gives the newest, 2 gives
    // the third newest. When fewer rows exist, the result is null. contact != ? is NULL for a NULL
    // contact, so the explicit IS NULL keeps those rows. If id is null, only rows whose contact is
    // NULL can match.
    final v3.z_2 stmt = v3.z_2.D(
        "SELECT id FROM message WHERE channelId = ? AND (contact != ? OR contact IS NULL) ORDER BY created DESC LIMIT 1 OFFSET ?", 3);
    int curCounter = 1;
    if (tagId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, tagId);
    }
    curCounter = 2;
    if (id == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, id);
    }
    curCounter = 3;
    stmt.W(curCounter, limit);
    return androidx.room.g_2.a(database, false, new String[]{"message"}, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = y3.c_2.c(database, stmt, false, null);
        try {
          final String result;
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

      // call() leaves stmt open so the query can run again. It is released only when this callable
      // is finalized.
      @Override
      public void finalize() {
        stmt.F0();
      }
    });
  }

  @Override
  public eh.i_2<List<Long>> observeTags(final String channelId) {
    // LIMIT 1 means the list holds at most the newest created value of the channel, and it is
    // empty for a channel with no messages.
    final v3.z_2 stmt = v3.z_2.D("SELECT created FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", 1);
    int curCounter = 1;
    if (channelId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, channelId);
    }
    return androidx.room.g_2.a(database, false, new String[]{"message"}, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = y3.c_2.c(database, stmt, false, null);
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
        }
      }

      @Override
      public void finalize() {
        stmt.F0();
      }
    });
  }

  /**
   * One-shot version of the same query: stmt is released in the finally after its single run, so
   * this callable must not be reused.
   */
  @Override
  public Object fetchTagIds(final String channelId, final ni.d_2<? super List<Long>> $completion) {
    final v3.z_2 stmt = v3.z_2.D("SELECT created FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", 1);
    int curCounter = 1;
    if (channelId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, channelId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return v3.o_2.b(database, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = y3.c_2.c(database, stmt, false, null);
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
          // The cursor is closed before stmt is released, and both happen even when reading
          // throws.
          stmt.F0();
        }
      }
    }, $completion);
  }

  @Override
  public Message2 getTag(final String tagId) {
    // Newest message of the channel, or null when the channel has none.
    final v3.z_2 stmt = v3.z_2.D("SELECT * FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", 1);
    int curCounter = 1;
    if (tagId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, tagId);
    }
    database.b();
    final Cursor _cursor = y3.c_2.c(database, stmt, false, null);
    try {
      final int _cursorIndexOfId = y3.b_2.b(_cursor, "id");
      final int _cursorIndexOfServerId = y3.b_2.b(_cursor, "serverId");
      final int _cursorIndexOfChannelId = y3.b_2.b(_cursor, "channelId");
      final int _cursorIndexOfMessage = y3.b_2.b(_cursor, "message");
      final int _cursorIndexOfNotificationType = y3.b_2.b(_cursor, "notificationType");
      final int _cursorIndexOfNotificationArg1 = y3.b_2.b(_cursor, "notificationArg1");
      final int _cursorIndexOfNotificationArg2 = y3.b_2.b(_cursor, "notificationArg2");
      final int _cursorIndexOfCreated = y3.b_2.b(_cursor, "created");
      final int _cursorIndexOfContact = y3.b_2.b(_cursor, "contact");
      final int _cursorIndexOfUpdatedId = y3.b_2.b(_cursor, "updatedId");
      final int _cursorIndexOfSyncingState = y3.b_2.b(_cursor, "syncingState");
      final int _cursorIndexOfHasAttachments = y3.b_2.b(_cursor, "hasAttachments");
      final int _cursorIndexOfDeleted = y3.b_2.b(_cursor, "deleted");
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
        // Any non-zero stored integer reads as true; a NULL column becomes a null Boolean, not
        // false.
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
      stmt.F0();
    }
  }

  @Override
  public Message2 findTag(final String serverId) {
    // First message with this serverId, or null when none exists.
    final v3.z_2 stmt = v3.z_2.D("SELECT * FROM message WHERE serverId = ? LIMIT 1", 1);
    int curCounter = 1;
    stmt.v(curCounter, serverId);
    database.b();
    final Cursor _cursor = y3.c_2.c(database, stmt, false, null);
    try {
      final int _cursorIndexOfId = y3.b_2.b(_cursor, "id");
      final int _cursorIndexOfServerId = y3.b_2.b(_cursor, "serverId");
      final int _cursorIndexOfChannelId = y3.b_2.b(_cursor, "channelId");
      final int _cursorIndexOfMessage = y3.b_2.b(_cursor, "message");
      final int _cursorIndexOfNotificationType = y3.b_2.b(_cursor, "notificationType");
      final int _cursorIndexOfNotificationArg1 = y3.b_2.b(_cursor, "notificationArg1");
      final int _cursorIndexOfNotificationArg2 = y3.b_2.b(_cursor, "notificationArg2");
      final int _cursorIndexOfCreated = y3.b_2.b(_cursor, "created");
      final int _cursorIndexOfContact = y3.b_2.b(_cursor, "contact");
      final int _cursorIndexOfUpdatedId = y3.b_2.b(_cursor, "updatedId");
      final int _cursorIndexOfSyncingState = y3.b_2.b(_cursor, "syncingState");
      final int _cursorIndexOfHasAttachments = y3.b_2.b(_cursor, "hasAttachments");
      final int _cursorIndexOfDeleted = y3.b_2.b(_cursor, "deleted");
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
      stmt.F0();
    }
  }

  @Override
  public eh.i_2<Long> observeTagId(final String tagId, final String id) {
    // COUNT(*) always returns one row, so a channel with no matching messages gives 0. Rows with a
    // NULL contact are counted through the IS NULL branch.
    final v3.z_2 stmt = v3.z_2.D("SELECT COUNT(*) FROM message WHERE channelId = ? AND (contact != ? OR contact IS NULL)", 2);
    int curCounter = 1;
    if (tagId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, tagId);
    }
    curCounter = 2;
    if (id == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, id);
    }
    return androidx.room.g_2.a(database, false, new String[]{"message"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = y3.c_2.c(database, stmt, false, null);
        try {
          final Long _result;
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
        stmt.F0();
      }
    });
  }

  @Override
  public eh.o_2<Integer> pageTagIds(final String channelId, final String messageId) {
    // Returns -1 when no message has this id. Otherwise it returns the number of joined rows in
    // the channel created at or after that message, minus one. The join yields one row per
    // attachment plus one extra row when the message text is non-empty. A message with neither
    // still yields one row through the LEFT JOIN. Example: the target has text and one attachment
    // (2 rows), and one newer message has text only (1 row). COUNT is 3, so the result is 2.
    final v3.z_2 stmt = v3.z_2.D("SELECT CASE\n"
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
    // Placeholders follow their order in the SQL text, not the parameter order: 1 and 3 are both
    // messageId and 2 is channelId.
    int curCounter = 1;
    if (messageId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, messageId);
    }
    curCounter = 2;
    if (channelId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, channelId);
    }
    curCounter = 3;
    if (messageId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, messageId);
    }
    final Callable<Integer> callable = new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = y3.c_2.c(database, stmt, false, null);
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
          // A missing or NULL first column is never handed to the caller; it surfaces as
          // EmptyResultSetException carrying the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + stmt.e);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        stmt.F0();
      }
    };
    // The value read here is not used
    Object emptyMarker = androidx.room.g_2.a;
    androidx.room.h_2 wrapped = new androidx.room.h_2(callable);
    return new th.a_2<>(wrapped);
  }

  @Override
  public Object queryTags(final SyncingState state,
      final ni.d_2<? super List<MessageAttachmentUploadFileUpload>> $completion) {
    // Produces one item per joined row. A message with three attachments yields three items that
    // share equal message data, and a message with none yields one item with null upload parts.
    final v3.z_2 stmt = v3.z_2.D("SELECT message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, message.message AS message_message, message.notificationType AS message_notificationType, message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, message.created AS message_created, message.contact AS message_contact, message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted,attachment_upload.id AS attachment_upload_id,attachment_upload.attachmentId AS attachment_upload_attachmentId,attachment_upload.channelId AS attachment_upload_channelId,file_upload.id AS file_upload_id,file_upload.serverUid AS file_upload_serverUid,file_upload.localUri AS file_upload_localUri,file_upload.filename AS file_upload_filename,file_upload.contentType AS file_upload_contentType,file_upload.length AS file_upload_length,file_upload.created AS file_upload_created,file_upload.uploaded AS file_upload_uploaded, file_upload.uploadState AS file_upload_uploadState, file_upload.sendOriginalFile AS file_upload_sendOriginalFile  FROM message LEFT JOIN message_attachment ON (message.id = message_attachment.messageId) LEFT JOIN attachment_upload ON (message_attachment.attachmentId = attachment_upload.attachmentId) LEFT JOIN file_upload ON (attachment_upload.id = file_upload.id) WHERE message.syncingState = ?", 1);
    int curCounter = 1;
    // The state goes through the same converter used when writing, so the text compared matches
    // what insert and update stored.
    final String _tmp = converters.serializeSyncingState(state);
    if (_tmp == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, _tmp);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return v3.o_2.b(database, false, _cancellationSignal, new Callable<List<MessageAttachmentUploadFileUpload>>() {
      @Override
      public List<MessageAttachmentUploadFileUpload> call() throws Exception {
        final Cursor _cursor = y3.c_2.c(database, stmt, false, null);
        try {
          final int _cursorIndexOfMessageId = y3.b_2.b(_cursor, "message_id");
          final int _cursorIndexOfMessageServerId = y3.b_2.b(_cursor, "message_serverId");
          final int _cursorIndexOfMessageChannelId = y3.b_2.b(_cursor, "message_channelId");
          final int _cursorIndexOfMessageMessage = y3.b_2.b(_cursor, "message_message");
          final int _cursorIndexOfMessageNotificationType = y3.b_2.b(_cursor, "message_notificationType");
          final int _cursorIndexOfMessageNotificationArg1 = y3.b_2.b(_cursor, "message_notificationArg1");
          final int _cursorIndexOfMessageNotificationArg2 = y3.b_2.b(_cursor, "message_notificationArg2");
          final int _cursorIndexOfMessageCreated = y3.b_2.b(_cursor, "message_created");
          final int _cursorIndexOfMessageContact = y3.b_2.b(_cursor, "message_contact");
          final int _cursorIndexOfMessageUpdatedId = y3.b_2.b(_cursor, "message_updatedId");
          final int _cursorIndexOfMessageSyncingState = y3.b_2.b(_cursor, "message_syncingState");
          final int _cursorIndexOfMessageHasAttachments = y3.b_2.b(_cursor, "message_hasAttachments");
          final int _cursorIndexOfMessageDeleted = y3.b_2.b(_cursor, "message_deleted");
          final int _cursorIndexOfAttachmentUploadId = y3.b_2.b(_cursor, "attachment_upload_id");
          final int _cursorIndexOfAttachmentUploadAttachmentId = y3.b_2.b(_cursor, "attachment_upload_attachmentId");
          final int _cursorIndexOfAttachmentUploadChannelId = y3.b_2.b(_cursor, "attachment_upload_channelId");
          final int _cursorIndexOfFileUploadId = y3.b_2.b(_cursor, "file_upload_id");
          final int _cursorIndexOfFileUploadServerUid = y3.b_2.b(_cursor, "file_upload_serverUid");
          final int _cursorIndexOfFileUploadLocalUri = y3.b_2.b(_cursor, "file_upload_localUri");
          final int _cursorIndexOfFileUploadFilename = y3.b_2.b(_cursor, "file_upload_filename");
          final int _cursorIndexOfFileUploadContentType = y3.b_2.b(_cursor, "file_upload_contentType");
          final int _cursorIndexOfFileUploadLength = y3.b_2.b(_cursor, "file_upload_length");
          final int _cursorIndexOfFileUploadCreated = y3.b_2.b(_cursor, "file_upload_created");
          final int _cursorIndexOfFileUploadUploaded = y3.b_2.b(_cursor, "file_upload_uploaded");
          final int _cursorIndexOfFileUploadUploadState = y3.b_2.b(_cursor, "file_upload_uploadState");
          final int _cursorIndexOfFileUploadSendOriginalFile = y3.b_2.b(_cursor, "file_upload_sendOriginalFile");
          final List<MessageAttachmentUploadFileUpload> _result = new ArrayList<MessageAttachmentUploadFileUpload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message2 _tmpMessage;
            // The message part is dropped only when every one of its columns is NULL. A row with
            // some NULL columns still builds a Message2 with those fields null.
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
            // LEFT JOIN rows with no matching attachment_upload leave all three columns NULL,
            // giving a null AttachmentUpload in the item.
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
            // A null FileUpload means the join found no file_upload row for this attachment.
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
              _tmpUploadState = converters.parseUploadState(_tmp_5);
              final boolean _tmpSendOriginalFile;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfFileUploadSendOriginalFile);
              _tmpSendOriginalFile = _tmp_6 != 0;
              _tmpFileUpload = new FileUpload(_tmpId_2,_tmpServerUid,_tmpLocalUri,_tmpFilename,_tmpContentType,_tmpLength,_tmpCreated_1,_tmpUploaded,_tmpUploadState,_tmpSendOriginalFile);
            }
            final MessageAttachmentUploadFileUpload _item;
            _item = new MessageAttachmentUploadFileUpload(_tmpMessage,_tmpAttachmentUpload,_tmpFileUpload);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          stmt.F0();
        }
      }
    }, $completion);
  }

  @Override
  public void clearTags(final String channelIdOrId) {
    database.b();
    final z3.f_2 stmt = markDeletedStatement.a();
    int curCounter = 1;
    if (channelIdOrId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, channelIdOrId);
    }
    curCounter = 2;
    // The same value fills both placeholders because the statement matches it against serverId and
    // against id.
    if (channelIdOrId == null) {
      stmt.A0(curCounter);
    } else {
      stmt.v(curCounter, channelIdOrId);
    }
    database.a();
    database.i();
    try {
      stmt.A();
      database.n();
    }finally {
      database.j();
      markDeletedStatement.c(stmt);
    }
  }

  @Override
  public Flow<Integer> observeTagCount() {
    // Yields the constant 0 for each joined row of a message without a serverId. The first column
    // therefore reads as 0 when at least one such row exists and as null when there is none; it is
    // not a count. The table array lists every joined table.
    final v3.z_2 stmt = v3.z_2.D("SELECT 0 FROM message LEFT JOIN message_attachment ON (message.id = message_attachment.messageId) LEFT JOIN attachment ON (message_attachment.attachmentId = attachment.id) LEFT JOIN file_upload ON (file_upload.serverUid = attachment.serverId) WHERE message.serverId IS NULL", 0);
    return v3.o_2.a(database, false, new String[]{"message","message_attachment","attachment","file_upload"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = y3.c_2.c(database, stmt, false, null);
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
        stmt.F0();
      }
    });
  }

  /**
   * Each paging source is built over the given query, with the message and attachment tables
   * passed alongside it.
   */
  @Override
  public r3.f_2.a_2<Integer, MessageContactAttachment> pageTags(final z3.e_2 query
      ) {
    return new r3.f_2.a_2<Integer, MessageContactAttachment>() {
      @Override
      public r3.f_2 a() {
        return new MessagePagingSource(this,database, query, false, true, "message","attachment");
      }
    };
  }
}
