/*
 * Stores and reads FileUpload rows in the file_upload table of a Room database. The constructor
 * builds three statement adapters: insert-or-ignore, delete by id, and full-row update by id. The
 * blocking write methods run these adapters inside their own transactions, and insertIfAbsent
 * chains the insert and update paths into one upsert. Read methods bind their arguments once, then
 * hand a Callable to Room's RxJava, coroutine or LiveData support. Each Callable maps cursor
 * columns to the FileUpload constructor, turning the stored enum name back into an UploadState
 * through DataConverters and the stored 0/1 integer into a boolean.
 */
package app.persistence.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import app.channel.store.DataConverters;
import app.model.FileUpload;

import com.quaranix.messenger.android.io.model.UploadState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ListDao with SQL over file_upload. Read each body for what it does, not its name:
 * getKey deletes, findRowId and findRowIds insert, and insert and insertAll update.
 */
public final class FileUploadDaoImpl extends ListDao {
  /**
   * Used only on the read path, to turn stored uploadState text back into an enum; writes store
   * UploadState.name() directly.
   */
  public final DataConverters __dataConverters = new DataConverters();

  /**
   * Database shared by every adapter and query; transactions, thread checks and change tracking
   * all go through it.
   */
  public final androidx.room.RoomDatabase __db;

  /**
   * Insert adapter; because its SQL uses OR IGNORE, a row whose id already exists is left
   * unchanged and the insert reports -1 as its row id.
   */
  public final androidx.room.EntityInsertionAdapter<FileUpload> __insertionAdapterOfFileUpload;

  /**
   * Delete adapter keyed by id alone; the other fields of the passed object are not read.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<FileUpload> __deletionAdapterOfFileUpload;

  /**
   * Update adapter that rewrites all ten columns of the row matching the object's id.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<FileUpload> __updateAdapterOfFileUpload;

  /**
   * Builds the three adapters against the given database; each adapter prepares its statement from
   * createQuery and calls bind once per object it handles.
   */
  public FileUploadDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileUpload = new androidx.room.EntityInsertionAdapter<FileUpload>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders in column order; bind below must fill positions 1 through 10 in the
        // same order, so adding a column means changing both the SQL and bind.
        return "INSERT OR IGNORE INTO `file_upload` (`id`,`serverUid`,`localUri`,`filename`,`contentType`,`length`,`created`,`uploaded`,`uploadState`,`sendOriginalFile`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileUpload value) {
        // Each nullable field binds SQL NULL when absent; bind indexes are placeholder positions
        // starting at 1.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.serverUid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serverUid);
        }
        if (value.localUri == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.localUri);
        }
        if (value.filename == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filename);
        }
        if (value.contentType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.contentType);
        }
        if (value.length == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.length);
        }
        // created is a primitive long, so it is always bound and never stored as NULL by this
        // adapter.
        stmt.bindLong(7, value.created);
        if (value.uploaded == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.uploaded);
        }
        final String _tmp;
        // The enum is stored by its name(); a state named UPLOADED is written as the text
        // UPLOADED, which is exactly what the read queries below compare against.
        _tmp = value.uploadState == null ? null : value.uploadState.name();
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 for true and 0 for false.
        _tmp_1 = value.sendOriginalFile ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    this.__deletionAdapterOfFileUpload = new androidx.room.EntityDeletionOrUpdateAdapter<FileUpload>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and id = NULL matches no row in SQL, so such a delete removes
        // nothing and reports 0.
        return "DELETE FROM `file_upload` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileUpload value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfFileUpload = new androidx.room.EntityDeletionOrUpdateAdapter<FileUpload>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 carry the new column values and placeholder 11 is the WHERE key.
        return "UPDATE OR ABORT `file_upload` SET `id` = ?,`serverUid` = ?,`localUri` = ?,`filename` = ?,`contentType` = ?,`length` = ?,`created` = ?,`uploaded` = ?,`uploadState` = ?,`sendOriginalFile` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileUpload value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.serverUid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serverUid);
        }
        if (value.localUri == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.localUri);
        }
        if (value.filename == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filename);
        }
        if (value.contentType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.contentType);
        }
        if (value.length == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.length);
        }
        stmt.bindLong(7, value.created);
        if (value.uploaded == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.uploaded);
        }
        final String _tmp;
        _tmp = value.uploadState == null ? null : value.uploadState.name();
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.sendOriginalFile ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // The id is bound a second time as the WHERE key. Because the SET value and the key come
        // from the same object, the row is found and rewritten under its own id, so this statement
        // cannot change an upload's id. An object whose id matches no row updates nothing.
        if (value.id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.id);
        }
      }
    };
  }

  // Deletes the given upload and returns the number of removed rows.
  @Override
  public int getKey(FileUpload fileUpload) { 
    // Sum of rows removed; 0 when no row has this id.
    int total = 0;
    FileUpload __getKeyFunctionItem = (FileUpload) fileUpload;
    // Room rejects this call inside a suspending transaction or on the main thread, because the
    // write below blocks.
    this.__db.assertNotSuspendingTransaction();
    this.__db.assertNotMainThread();
    // The transaction commits only if setTransactionSuccessful runs; an exception from the delete
    // skips that call, and endTransaction in the finally block then rolls the transaction back.
    this.__db.beginTransaction();
    try {
      total += this.__deletionAdapterOfFileUpload.handle(__getKeyFunctionItem);
      this.__db.setTransactionSuccessful();
      return total;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Inserts the given upload; returns -1 when a row with the same id already exists.
  @Override
  public long findRowId(FileUpload fileUpload) { 
    // Holds the rowid reported by the insert adapter.
    long rowId = 0;
    FileUpload __insertFunctionItem = (FileUpload) fileUpload;
    this.__db.assertNotSuspendingTransaction();
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      // Yields the new rowid, or -1 when OR IGNORE skipped the row because its id is already
      // stored.
      rowId = __insertionAdapterOfFileUpload.insertAndReturnId(__insertFunctionItem);
      this.__db.setTransactionSuccessful();
      return rowId;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Inserts every element of the list in one transaction and returns their row ids.
   */
  @Override
  public List<Long> findRowIds(List<? extends FileUpload> lists) { 
    List<Long> rowIds = null;
    this.__db.assertNotSuspendingTransaction();
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      // One id per element in list order, -1 where that element's id already existed; for example,
      // inserting a new upload and then an existing one yields its rowid followed by -1. Since all
      // inserts share one transaction, an exception on any element rolls back the earlier ones.
      rowIds = __insertionAdapterOfFileUpload.insertAndReturnIdsList(lists);
      this.__db.setTransactionSuccessful();
      return rowIds;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Updates the stored row of the given upload.
  @Override
  public void insert(FileUpload fileUpload) {
    FileUpload __updateFunctionItem = (FileUpload) fileUpload;
    this.__db.assertNotSuspendingTransaction();
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so an update that matched no row is not
      // reported to the caller.
      __updateAdapterOfFileUpload.handle(__updateFunctionItem);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Updates each listed upload by its id in one transaction.
   */
  @Override
  public void insertAll(List<? extends FileUpload> lists) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.assertNotMainThread();
    this.__db.beginTransaction();
    try {
      // Elements are updated in turn; an empty list commits without changes, and an element whose
      // id has no row is passed over silently.
      __updateAdapterOfFileUpload.handleMultiple(lists);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Inserts the upload, or updates it when the insert was ignored.
  @Override
  public FileUpload insertIfAbsent(FileUpload fileUpload) { 
    FileUpload __upsertFunctionItem = (FileUpload) fileUpload;
    this.__db.assertNotMainThread();
    // The outer transaction makes the insert attempt and any follow-up update commit or roll back
    // together; findRowId and insert open nested transactions inside it.
    this.__db.beginTransaction();
    try {
      // Example: with a row for id "a" already stored, the insert is ignored and returns -1, so
      // the update then rewrites that row with the passed values. For a new id, the insert returns
      // its rowid and no update runs.
      long id = findRowId(__upsertFunctionItem);
      if (id == -1)  {
        insert(__upsertFunctionItem);
      } 
      this.__db.setTransactionSuccessful();
      // Returns the same object that was passed in, not a row read back from the table.
      return __upsertFunctionItem;
    } finally {
      this.__db.endTransaction();
    }
  }
  /**
   * Emits the upload linked to one attachment, re-emitting whenever either joined table changes.
   */
  @Override
  public io.reactivex.Flowable<List<FileUpload>> pageLists(String attachmentId) {
    // Joins through attachment_upload to find the upload whose id is linked to attachmentId; LIMIT
    // 1 keeps at most one row, so each emitted list has zero or one element.
    final String _sql = "SELECT file_upload.* FROM file_upload JOIN attachment_upload ON (file_upload.id = attachment_upload.id) WHERE attachment_upload.attachmentId = ? LIMIT 1";
    // The statement has one argument and is bound once here, then reused by every re-query of the
    // Flowable.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (attachmentId == null) {
      // A null attachmentId binds NULL, which matches no attachment row, so the list is empty.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, attachmentId);
    }
    // Both joined tables are listed so that a change to either one triggers a fresh call and a new
    // emission.
    return androidx.room.RxRoom.createFlowable(__db, new String[]{"file_upload","attachment_upload"}, new Callable<List<FileUpload>>() {
      @Override
      public List<FileUpload> call() throws Exception {
        // The query runs without a wrapping transaction and without a cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per query before the loop; a missing column throws
          // instead of reading from a wrong position.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverUid");
          final int _cursorIndexOfLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
          final int _cursorIndexOfFilename = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfContentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
          final int _cursorIndexOfUploadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
          final int _cursorIndexOfSendOriginalFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sendOriginalFile");
          // getCount sizes the list up front; no matching row gives an empty list, never null.
          final List<FileUpload> _result = new ArrayList<FileUpload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileUpload _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServerUid;
            if (_cursor.isNull(_cursorIndexOfServerUid)) {
              _tmpServerUid = null;
            } else {
              _tmpServerUid = _cursor.getString(_cursorIndexOfServerUid);
            }
            final String _tmpLocalUri;
            if (_cursor.isNull(_cursorIndexOfLocalUri)) {
              _tmpLocalUri = null;
            } else {
              _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            }
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final long _tmpCreated;
            // created has no null check and is read straight as a long.
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final Long _tmpUploaded;
            if (_cursor.isNull(_cursorIndexOfUploaded)) {
              _tmpUploaded = null;
            } else {
              _tmpUploaded = _cursor.getLong(_cursorIndexOfUploaded);
            }
            final UploadState _tmpUploadState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUploadState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUploadState);
            }
            // parseUploadState receives null when the column holds NULL.
            _tmpUploadState = __dataConverters.parseUploadState(_tmp);
            final boolean _tmpSendOriginalFile;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSendOriginalFile);
            // Any non-zero stored value reads as true, not only 1.
            _tmpSendOriginalFile = _tmp_1 != 0;
            _item = new FileUpload(_tmpId,_tmpServerUid,_tmpLocalUri,_tmpFilename,_tmpContentType,_tmpLength,_tmpCreated,_tmpUploaded,_tmpUploadState,_tmpSendOriginalFile);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every query, but the statement stays bound for the next
          // emission.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released only when the Callable is finalized, because each re-query
        // needs it until then.
        _statement.release();
      }
    });
  }

  /**
   * Emits every upload that is still pending, re-emitting on each change to file_upload.
   */
  @Override
  public io.reactivex.Flowable<List<FileUpload>> pageAllLists() {
    // Matches rows with no uploaded value and a state other than UPLOADED. A row whose uploadState
    // is NULL does not match either, because comparing NULL with != yields NULL, not true.
    final String _sql = "SELECT * FROM file_upload WHERE uploaded IS NULL AND uploadState != 'UPLOADED'";
    // No arguments, so the statement needs no binding and is reused as is.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only file_upload; each change re-runs the whole query and emits the full list
    // again.
    return androidx.room.RxRoom.createFlowable(__db, new String[]{"file_upload"}, new Callable<List<FileUpload>>() {
      @Override
      public List<FileUpload> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverUid");
          final int _cursorIndexOfLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
          final int _cursorIndexOfFilename = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfContentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
          final int _cursorIndexOfUploadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
          final int _cursorIndexOfSendOriginalFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sendOriginalFile");
          // An empty pending set emits an empty list rather than nothing.
          final List<FileUpload> _result = new ArrayList<FileUpload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileUpload _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServerUid;
            if (_cursor.isNull(_cursorIndexOfServerUid)) {
              _tmpServerUid = null;
            } else {
              _tmpServerUid = _cursor.getString(_cursorIndexOfServerUid);
            }
            final String _tmpLocalUri;
            if (_cursor.isNull(_cursorIndexOfLocalUri)) {
              _tmpLocalUri = null;
            } else {
              _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            }
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final Long _tmpUploaded;
            if (_cursor.isNull(_cursorIndexOfUploaded)) {
              _tmpUploaded = null;
            } else {
              _tmpUploaded = _cursor.getLong(_cursorIndexOfUploaded);
            }
            final UploadState _tmpUploadState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUploadState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUploadState);
            }
            _tmpUploadState = __dataConverters.parseUploadState(_tmp);
            final boolean _tmpSendOriginalFile;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSendOriginalFile);
            // The 0/1 integer is turned back into a boolean, as in pageLists.
            _tmpSendOriginalFile = _tmp_1 != 0;
            _item = new FileUpload(_tmpId,_tmpServerUid,_tmpLocalUri,_tmpFilename,_tmpContentType,_tmpLength,_tmpCreated,_tmpUploaded,_tmpUploadState,_tmpSendOriginalFile);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor but keeps the statement for the next emission.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the statement once the Callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * One-shot suspending read of finished uploads.
   */
  @Override
  public Object getAllLists(kotlin.coroutines.Continuation<? super List<FileUpload>> continuation) {
    // The counterpart of the pending query: a row must have an uploaded value and the UPLOADED
    // state to match.
    final String _sql = "SELECT * FROM file_upload WHERE uploaded IS NOT NULL AND uploadState = 'UPLOADED'";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // A new signal is created per call and handed to androidx.room.CoroutinesRoom.b together with the continuation.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Returns Object because this is the Java signature of a suspend function; the list reaches
    // the caller through the continuation, and the false argument means the read is not wrapped in
    // a transaction.
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FileUpload>>() {
      @Override
      public List<FileUpload> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverUid");
          final int _cursorIndexOfLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
          final int _cursorIndexOfFilename = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfContentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
          final int _cursorIndexOfUploadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
          final int _cursorIndexOfSendOriginalFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sendOriginalFile");
          // The list is sized to the row count; no match yields an empty list.
          final List<FileUpload> _result = new ArrayList<FileUpload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileUpload _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServerUid;
            if (_cursor.isNull(_cursorIndexOfServerUid)) {
              _tmpServerUid = null;
            } else {
              _tmpServerUid = _cursor.getString(_cursorIndexOfServerUid);
            }
            final String _tmpLocalUri;
            if (_cursor.isNull(_cursorIndexOfLocalUri)) {
              _tmpLocalUri = null;
            } else {
              _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            }
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final Long _tmpUploaded;
            if (_cursor.isNull(_cursorIndexOfUploaded)) {
              _tmpUploaded = null;
            } else {
              _tmpUploaded = _cursor.getLong(_cursorIndexOfUploaded);
            }
            final UploadState _tmpUploadState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUploadState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUploadState);
            }
            // Null column text reaches the converter as null, as in the observed queries.
            _tmpUploadState = __dataConverters.parseUploadState(_tmp);
            final boolean _tmpSendOriginalFile;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSendOriginalFile);
            _tmpSendOriginalFile = _tmp_1 != 0;
            _item = new FileUpload(_tmpId,_tmpServerUid,_tmpLocalUri,_tmpFilename,_tmpContentType,_tmpLength,_tmpCreated,_tmpUploaded,_tmpUploadState,_tmpSendOriginalFile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single read, since this statement, unlike those of the
          // observed queries, serves only one call.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Observes the uploads whose ids are in the given list, as LiveData.
   */
  @Override
  public LiveData<List<FileUpload>> observeLists(List<String> ids) {
    // The SQL is built per call with one placeholder per id. For ids "a" and "b" the text ends in
    // IN (?,?), with "a" bound to 1 and "b" to 2.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM file_upload WHERE id IN (");
    // ids must not be null, since size() is called on it directly; an empty list adds no
    // placeholders and binds nothing.
    final int _inputSize = ids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, matching the placeholders appended above.
    final int _argCount = 0 + _inputSize;
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound now, so later changes to the ids list do not alter the observed query; a
    // null element binds NULL, which IN never matches.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The LiveData re-runs call after file_upload changes, and false means the query is not run
    // inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"file_upload"}, false, new Callable<List<FileUpload>>() {
      @Override
      public List<FileUpload> call() throws Exception {
        // Each run reuses the statement bound above with the same ids.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverUid");
          final int _cursorIndexOfLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
          final int _cursorIndexOfFilename = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfContentType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfUploaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
          final int _cursorIndexOfUploadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uploadState");
          final int _cursorIndexOfSendOriginalFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sendOriginalFile");
          final List<FileUpload> _result = new ArrayList<FileUpload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Named _item_1 to avoid clashing with the loop variable _item used for binding above.
            final FileUpload _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServerUid;
            if (_cursor.isNull(_cursorIndexOfServerUid)) {
              _tmpServerUid = null;
            } else {
              _tmpServerUid = _cursor.getString(_cursorIndexOfServerUid);
            }
            final String _tmpLocalUri;
            if (_cursor.isNull(_cursorIndexOfLocalUri)) {
              _tmpLocalUri = null;
            } else {
              _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
            }
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            final Long _tmpUploaded;
            if (_cursor.isNull(_cursorIndexOfUploaded)) {
              _tmpUploaded = null;
            } else {
              _tmpUploaded = _cursor.getLong(_cursorIndexOfUploaded);
            }
            final UploadState _tmpUploadState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUploadState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUploadState);
            }
            _tmpUploadState = __dataConverters.parseUploadState(_tmp);
            final boolean _tmpSendOriginalFile;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSendOriginalFile);
            _tmpSendOriginalFile = _tmp_1 != 0;
            // Rows come back in the table's order, not in the order of the ids list, and ids with
            // no row are simply absent.
            _item_1 = new FileUpload(_tmpId,_tmpServerUid,_tmpLocalUri,_tmpFilename,_tmpContentType,_tmpLength,_tmpCreated,_tmpUploaded,_tmpUploadState,_tmpSendOriginalFile);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closes the cursor but keeps the statement for the next run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the statement once the Callable is finalized.
        _statement.release();
      }
    });
  }
}
