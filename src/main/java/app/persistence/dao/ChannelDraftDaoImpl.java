/*
 * Stores channel drafts in the channel_draft table through Room and exposes them as an Rx stream.
 * The constructor builds two statement adapters that every call reuses: an INSERT OR IGNORE, and
 * an UPDATE OR ABORT matched on channelId. Each write runs in a transaction off the main thread.
 * insertIfAbsent tries the ignoring insert first and updates only when that insert reports -1.
 * observeAll re-runs a one-row query for a channel each time the table changes.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.RxRoom;
import app.model.ChannelDraft;

import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
@SuppressWarnings("unchecked")
public final class ChannelDraftDaoImpl extends ObservableRepository {

  public final RoomDatabase database;
  public final EntityInsertionAdapter<ChannelDraft>
    insertionAdapter;


  public final EntityDeletionOrUpdateAdapter<ChannelDraft> updateAdapter;

  public ChannelDraftDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Positions 1 and 2 follow the column order in the query; a null field binds SQL NULL.
    this.insertionAdapter = new EntityInsertionAdapter<ChannelDraft>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `channel_draft` (`channelId`,`draft`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ChannelDraft value) {
        if (value.channelId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.channelId);
        }
        if (value.draft == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.draft);
        }
      }
    };
    new AtomicBoolean(false);
    // channelId is bound twice: position 1 sets it and position 3 fills the WHERE clause. A null
    // channelId therefore matches no row, since channelId = NULL is never true.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChannelDraft>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `channel_draft` SET `channelId` = ?,`draft` = ? WHERE `channelId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ChannelDraft value) {
        if (value.channelId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.channelId);
        }
        if (value.draft == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.draft);
        }
        if (value.channelId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.channelId);
        }
      }
    };
  }


  @Override
  public void insert(final ChannelDraft item) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Runs the UPDATE, so only an existing row with the same channelId changes; the row count
      // that handle returns is dropped.
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends ChannelDraft> models) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Each item is updated in turn inside the one transaction, so a failure on any item rolls
      // back the earlier ones; an empty list changes nothing.
      updateAdapter.handleMultiple(models);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long findRowId(final ChannelDraft item) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Returns the new rowid, or -1 when the row was ignored as a conflict.
      final long result = insertionAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public ChannelDraft insertIfAbsent(final ChannelDraft item) {
    this.database.assertNotMainThread();
    // The transactions opened by findRowId and insert nest inside this one, so the insert attempt
    // and any follow-up update commit together.
    this.database.beginTransaction();
    try {
      // The insert is ignored on conflict (-1), so the existing row is updated instead.
      if (this.findRowId(item) == -1L) {
        this.insert(item);
      }
      database.setTransactionSuccessful();
      return item;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Long> findRowIds(final List<? extends ChannelDraft> items) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Gives one id per item in list order, with -1 for each ignored row: two items where the
      // second's channelId already exists give [rowid, -1].
      final List<Long> result = insertionAdapter.insertAndReturnIdsList(items);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flowable<List<ChannelDraft>> observeAll(String channelId) {
    final String _sql = "SELECT * FROM channel_draft WHERE channelId = ? LIMIT 1";
    // The statement holds one argument and is reused for every re-query until finalize releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }

    // Room re-runs the callable whenever channel_draft is invalidated, so each write pushes a
    // fresh list. With LIMIT 1 a list holds at most one draft, and a null channelId gives an empty
    // list.
    return RxRoom.createFlowable(this.database, new String[]{"channel_draft"}, new Callable<List<ChannelDraft>>() {
      @Override
      public List<ChannelDraft> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name because the query uses SELECT *; a missing column
          // throws.
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final List<ChannelDraft> _result = new ArrayList<ChannelDraft>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelDraft _item;
            final String _tmpChannelId;
            _tmpChannelId = _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId);
            final String _tmpDraft;
            _tmpDraft = _cursor.isNull(_cursorIndexOfDraft) ? null : _cursor.getString(_cursorIndexOfDraft);
            _item = new ChannelDraft(_tmpChannelId,_tmpDraft);
            _result.add(_item);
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
}
