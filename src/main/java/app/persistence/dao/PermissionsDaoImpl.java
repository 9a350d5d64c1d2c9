/*
 * Persists Permissions rows in the permissions table through Room, using an INSERT OR IGNORE
 * adapter and an UPDATE OR ABORT adapter, both keyed by id and built once in the constructor. Each
 * write method runs inside a transaction that must not be on the main thread. insertIfAbsent nests
 * findRowId and insert, so an ignored insert falls back to an update of the existing row. Flags
 * are stored as 0 or 1 integers, and the nullable ones are stored as NULL when unset.
 */
package app.persistence.dao;

import app.model.Permissions;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
@SuppressWarnings("unchecked")
public final class PermissionsDaoImpl extends SimpleRepository {

  public final RoomDatabase database;
  public final EntityInsertionAdapter<Permissions>
    insertionAdapter;


  public final EntityDeletionOrUpdateAdapter<Permissions> updateAdapter;

  public PermissionsDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Binding order must follow the nine columns listed in the query, with id first and sticky
    // last.
    this.insertionAdapter = new EntityInsertionAdapter<Permissions>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `permissions` (`id`,`edit`,`like`,`share`,`comment`,`delete`,`actAsSender`,`accessOriginalAuthor`,`sticky`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Permissions value) {
        if (value.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.id);
        }
        // edit, like, share and comment are bound straight as 1 or 0, with no null branch.
        final int _tmp;
        _tmp = value.edit ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.like ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.share ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.comment ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        // Nullable flags map three ways: null becomes SQL NULL, true becomes 1 and false becomes
        // 0. For example, delete = false binds 0 at position 6, while delete = null binds NULL.
        final Integer _tmp_4;
        final Boolean _tmpDelete;
        _tmpDelete = value.delete;
        if (_tmpDelete == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmpDelete ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_4);
        }
        final Integer _tmp_5;
        final Boolean _tmpActAsSender;
        _tmpActAsSender = value.actAsSender;
        if (_tmpActAsSender == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmpActAsSender ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_5);
        }
        final Integer _tmp_6;
        final Boolean _tmpAccessOriginalAuthor;
        _tmpAccessOriginalAuthor = value.accessOriginalAuthor;
        if (_tmpAccessOriginalAuthor == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmpAccessOriginalAuthor ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_6);
        }
        final Integer _tmp_7;
        final Boolean _tmpSticky;
        _tmpSticky = value.sticky;
        if (_tmpSticky == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmpSticky ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_7);
        }
      }
    };
    new AtomicBoolean(false);
    // Binds the same nine values in the same order as the insert adapter, plus the id once more
    // for the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Permissions>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `permissions` SET `id` = ?,`edit` = ?,`like` = ?,`share` = ?,`comment` = ?,`delete` = ?,`actAsSender` = ?,`accessOriginalAuthor` = ?,`sticky` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Permissions value) {
        if (value.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.id);
        }
        final int _tmp;
        _tmp = value.edit ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.like ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.share ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.comment ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        final Integer _tmp_4;
        final Boolean _tmpDelete;
        _tmpDelete = value.delete;
        if (_tmpDelete == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _tmpDelete ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_4);
        }
        final Integer _tmp_5;
        final Boolean _tmpActAsSender;
        _tmpActAsSender = value.actAsSender;
        if (_tmpActAsSender == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmpActAsSender ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_5);
        }
        final Integer _tmp_6;
        final Boolean _tmpAccessOriginalAuthor;
        _tmpAccessOriginalAuthor = value.accessOriginalAuthor;
        if (_tmpAccessOriginalAuthor == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmpAccessOriginalAuthor ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_6);
        }
        final Integer _tmp_7;
        final Boolean _tmpSticky;
        _tmpSticky = value.sticky;
        if (_tmpSticky == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmpSticky ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_7);
        }
        // Position 10 fills WHERE id = ?. A null id binds NULL, which matches no row, so such an
        // item updates nothing.
        if (value.id == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.id);
        }
      }
    };
  }

  @Override
  public long findRowId(final Permissions item) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped a row whose id conflicts.
      final long result = insertionAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(final Permissions item) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Issues the UPDATE, so only an existing row with this id changes, and the updated-row count
      // is discarded. A constraint failure under OR ABORT throws before the transaction is marked
      // successful, so endTransaction rolls it back.
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Permissions insertIfAbsent(final Permissions item) {
    this.database.assertNotMainThread();
    // The inner transactions of findRowId and insert nest within this one, so both steps commit or
    // roll back as a unit; the same item is returned unchanged.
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
  public void insertAll(final List<? extends Permissions> models) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Updates every model inside the single transaction, so one failure undoes all earlier
      // updates; an empty list commits without changes.
      updateAdapter.handleMultiple(models);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Long> findRowIds(final List<? extends Permissions> items) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Returns one id per item in list order, with -1 for each ignored conflict; three items
      // whose second id already exists give [r1, -1, r3].
      final List<Long> result = insertionAdapter.insertAndReturnIdsList(items);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }


}
