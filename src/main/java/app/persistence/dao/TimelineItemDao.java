/*
 * Stores, reads and edits timeline items in an SQLite table through Room, along with their
 * attachment and permissions rows. Whole items are written by two adapters that bind the same 22
 * columns: an INSERT OR IGNORE adapter that yields -1 for skipped rows, and an update adapter
 * keyed by internalId, which insertIfAbsent chains into insert-then-update. Single-column edits
 * and deletes reuse shared compiled statements: each is acquired, bound, run inside a transaction
 * and released. Single-item reads first collect item ids, then batch-load attachments by channelId
 * and permissions by id into maps, and then build the item. One DataConverters instance turns
 * nested values into strings and back on every path.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.store.DataConverters;
import app.model.Permissions;
import app.model.TimelineItem;
import app.model.TimelineItem.TimelineItemWithAttachment;
import com.quaranix.messenger.android.io.model.AttachmentType;
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse;
import com.quaranix.messenger.android.io.model.receive.TimelineItemType;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.TimelineData;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Concrete TimelineDao whose methods each run one SQL statement or query against the database
 * given to the constructor; the names of several methods differ from the SQL they run, so read the
 * statement each one uses.
 */
public final class TimelineItemDao extends TimelineDao {
  /**
   * Every statement, cursor and transaction in this class goes through this instance; the nested
   * begin/end calls in insertIfAbsent rely on its transactions nesting.
   */
  public final RoomDatabase database;

  /**
   * Writes a full row unless it conflicts with an existing one, in which case SQLite skips it;
   * insertAndReturnId then yields -1 instead of a row id, which insertIfAbsent tests for.
   */
  public final EntityInsertionAdapter<TimelineItem> insertAdapter;

  /**
   * Shared by both binders and every row reader, so a format change in a serialize method must
   * match its parse counterpart or stored rows stop reading back.
   */
  public final DataConverters converters = new DataConverters();

  /**
   * Rewrites every column of the row whose internalId equals the item's internalId; an item with
   * no matching row changes nothing.
   */
  public final EntityDeletionOrUpdateAdapter<TimelineItem> updateAdapter;

  /**
   * Deletes all rows of one timelineSenderId; used by countTimeline, which returns the number of
   * rows removed.
   */
  public final SharedSQLiteStatement deleteBySenderStatement;

  /**
   * Deletes the row with a given id; used by countTimelinePosts.
   */
  public final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Sets the unread flag of one item; used by setVisible.
   */
  public final SharedSQLiteStatement updateUnreadStatement;

  /**
   * Replaces the stored like count of the item with a matching id only; used by updateLikeCount.
   */
  public final SharedSQLiteStatement updateLikeCountStatement;

  /**
   * Replaces the like count on rows matching either id or articleId; used by insertLikeCount,
   * which binds the same value to both.
   */
  public final SharedSQLiteStatement updateLikeCountByArticleStatement;

  /**
   * Writes permissions and data together for one id; used by updatePermissions.
   */
  public final SharedSQLiteStatement updatePermissionsStatement;

  /**
   * Replaces only the serialized data column; used by saveTimelineData from a coroutine.
   */
  public final SharedSQLiteStatement updateDataStatement;

  /**
   * Sets commentCount for one id; used by updatePosition.
   */
  public final SharedSQLiteStatement updateCommentCountStatement;

  /**
   * Sets subscribedForNotifications for one id; used by setLiked.
   */
  public final SharedSQLiteStatement updateSubscribedStatement;

  /**
   * Only builds the adapters and statement holders; each SQL string is compiled when its holder is
   * first acquired, so creating the DAO touches no table.
   */
  public TimelineItemDao(final RoomDatabase database) {
    this.database = database;
    // The binder below fills placeholders 1 to 22 in exactly the column order of the INSERT text;
    // adding or moving a column means changing both.
    this.insertAdapter = new EntityInsertionAdapter<TimelineItem>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a conflicting insert a silent no-op rather than an exception, which is
        // what lets findRowId report -1.
        return "INSERT OR IGNORE INTO `timelineItems` (`internalId`,`id`,`data`,`timelineSenderId`,`author`,`recipient`,`itemType`,`created`,`stickyExpiry`,`restricted`,`unread`,`parentPublic`,`reportThresholdExceeded`,`likeCountResponse`,`relevantShareResponse`,`commentCount`,`linkPreviews`,`videoPreviews`,`permissions`,`subscriptionToken`,`articleId`,`subscribedForNotifications`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TimelineItem value) {
        // A null internalId is bound as NULL, so the stored value is whatever SQLite assigns to
        // that column.
        if (value.internalId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.internalId.longValue());
        }
        if (value.itemId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.itemId);
        }
        // data is bound with bindString and has no null branch, unlike the other serialized
        // columns, so serializeTimelineData's result is written as is.
        final String _tmp = converters.serializeTimelineData(value.data);
        statement.bindString(3, _tmp);
        if (value.timelineSenderId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.timelineSenderId);
        }
        // author and recipient go through the same serializer; a null result is stored as NULL.
        final String _tmp_1 = converters.serializeSenderItemResponse(value.author);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = converters.serializeSenderItemResponse(value.recipient);
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        // name() is called directly on itemType, so itemType must be set before inserting; the
        // stored enum name is what parseTimelineItemType reads back.
        final String _tmp_3 = value.itemType.name();
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        // created is a primitive long and is always bound, so this column never receives NULL from
        // this adapter.
        statement.bindLong(8, value.created);
        if (value.stickyExpiry == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.stickyExpiry);
        }
        // Nullable Booleans keep three states: true binds 1, false binds 0 and null binds NULL;
        // restricted, unread, parentPublic and reportThresholdExceeded all follow this pattern.
        final Integer _tmp_4;
        if (value.restricted == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.restricted ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.unread == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.unread ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.parentPublic == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.parentPublic ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.reportThresholdExceeded == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.reportThresholdExceeded ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_7);
        }
        final String _tmp_8 = converters.serializeLikeCountResponse(value.likeCountResponse);
        if (_tmp_8 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_8);
        }
        // relevantShareResponse is turned into JSON by the converters' adapter only when present,
        // so an absent value is stored as NULL without calling the adapter.
        String _tmp_9 = null;
        if (value.relevantShareResponse != null) {
          _tmp_9 = converters.relevantShareAdapter.toJson(value.relevantShareResponse);
        }
        if (_tmp_9 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_9);
        }
        if (value.commentCount == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.commentCount);
        }
        final String _tmp_10 = converters.serializeLinkPreviewResponses(value.linkPreviews);
        if (_tmp_10 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_10);
        }
        final String _tmp_11 = converters.serializeVideoPreviewResponses(value.videoPreviews);
        if (_tmp_11 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_11);
        }
        // Permissions are read through the getter rather than a field and stored as a serialized
        // string.
        final String _tmp_12 = converters.serializePermissionsResponse(value.getPermissions());
        if (_tmp_12 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_12);
        }
        if (value.subscriptionToken == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.subscriptionToken);
        }
        if (value.articleId == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.articleId);
        }
        // subscribedForNotifications comes from a primitive getter, so it is always stored as 0 or
        // 1, never NULL.
        final int _tmp_13 = value.getSubscribedForNotifications() ? 1 : 0;
        statement.bindLong(22, _tmp_13);
      }
    };
    new AtomicBoolean(false);
    // Same 22 bindings as the insert adapter plus a 23rd for the WHERE clause; the two binders
    // must stay in step.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TimelineItem>(database) {
      @Override
      public String createQuery() {
        // OR ABORT ends this statement on a constraint violation; the surrounding transaction in
        // insert or insertAll then ends without being marked successful.
        return "UPDATE OR ABORT `timelineItems` SET `internalId` = ?,`id` = ?,`data` = ?,`timelineSenderId` = ?,`author` = ?,`recipient` = ?,`itemType` = ?,`created` = ?,`stickyExpiry` = ?,`restricted` = ?,`unread` = ?,`parentPublic` = ?,`reportThresholdExceeded` = ?,`likeCountResponse` = ?,`relevantShareResponse` = ?,`commentCount` = ?,`linkPreviews` = ?,`videoPreviews` = ?,`permissions` = ?,`subscriptionToken` = ?,`articleId` = ?,`subscribedForNotifications` = ? WHERE `internalId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TimelineItem value) {
        // Placeholders 1 to 22 are bound exactly as in the insert adapter, including the
        // internalId column itself being rewritten with its own value.
        if (value.internalId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.internalId.longValue());
        }
        if (value.itemId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.itemId);
        }
        final String _tmp = converters.serializeTimelineData(value.data);
        statement.bindString(3, _tmp);
        if (value.timelineSenderId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.timelineSenderId);
        }
        final String _tmp_1 = converters.serializeSenderItemResponse(value.author);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = converters.serializeSenderItemResponse(value.recipient);
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        final String _tmp_3 = value.itemType.name();
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        statement.bindLong(8, value.created);
        if (value.stickyExpiry == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.stickyExpiry);
        }
        final Integer _tmp_4;
        if (value.restricted == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.restricted ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.unread == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.unread ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.parentPublic == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.parentPublic ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.reportThresholdExceeded == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.reportThresholdExceeded ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_7);
        }
        final String _tmp_8 = converters.serializeLikeCountResponse(value.likeCountResponse);
        if (_tmp_8 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_8);
        }
        String _tmp_9 = null;
        if (value.relevantShareResponse != null) {
          _tmp_9 = converters.relevantShareAdapter.toJson(value.relevantShareResponse);
        }
        if (_tmp_9 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_9);
        }
        if (value.commentCount == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.commentCount);
        }
        final String _tmp_10 = converters.serializeLinkPreviewResponses(value.linkPreviews);
        if (_tmp_10 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_10);
        }
        final String _tmp_11 = converters.serializeVideoPreviewResponses(value.videoPreviews);
        if (_tmp_11 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_11);
        }
        final String _tmp_12 = converters.serializePermissionsResponse(value.getPermissions());
        if (_tmp_12 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_12);
        }
        if (value.subscriptionToken == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.subscriptionToken);
        }
        if (value.articleId == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.articleId);
        }
        final int _tmp_13 = value.getSubscribedForNotifications() ? 1 : 0;
        statement.bindLong(22, _tmp_13);
        // Placeholder 23 is the WHERE internalId value; when internalId is null, `internalId =
        // NULL` matches no row, so the update does nothing.
        if (value.internalId == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, value.internalId.longValue());
        }
      }
    };
    this.deleteBySenderStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM timelineItems WHERE timelineSenderId = ?";
        return query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM timelineItems WHERE id = ?";
        return query;
      }
    };
    this.updateUnreadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE timelineItems SET unread = ? WHERE id = ?";
        return query;
      }
    };
    this.updateLikeCountStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE timelineItems SET likeCountResponse = ? WHERE id = ?";
        return query;
      }
    };
    this.updateLikeCountByArticleStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // With the same id bound to both placeholders, one call updates the item itself and every
        // row whose articleId equals that id.
        final String query = "UPDATE timelineItems SET likeCountResponse = ? WHERE id = ? OR articleId = ?";
        return query;
      }
    };
    new AtomicBoolean(false);
    this.updatePermissionsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Setting both columns in one statement means a reader never sees new permissions with old
        // data or the reverse.
        final String query = "UPDATE timelineItems SET permissions = ?, data = ? WHERE id = ?";
        return query;
      }
    };
    this.updateDataStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE timelineItems SET data =? WHERE id =?";
        return query;
      }
    };
    this.updateCommentCountStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE timelineItems SET commentCount = ? WHERE id = ?";
        return query;
      }
    };
    this.updateSubscribedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE timelineItems SET subscribedForNotifications = ? WHERE id = ?";
        return query;
      }
    };
  }

  /** The name the message row reader calls; see loadAttachments. */
  public final void __fetchRelationshipattachmentAsAttachment(final ArrayMap<String, ArrayList<Attachment>> _map) {
    // Passes the same map through, so the lists it holds are filled in place.
    loadAttachments(_map);
  }

  /** The name the message row reader calls; see loadPermissions. */
  public final void __fetchRelationshippermissionsAsappmodelPermissions(final ArrayMap<String, Permissions> _map) {
    // Passes the same map through; its values are replaced in place.
    loadPermissions(_map);
  }

  /**
   * Appends to each list in the map every attachment row whose channelId equals that list's key.
   * Callers put an empty list under each item id beforehand; nothing is cleared, so calling twice
   * with the same lists adds duplicate attachments. An empty map returns without querying.
   */
  public final void loadAttachments(final ArrayMap<String, ArrayList<Attachment>> _map) {
    final Set<String> keySet = _map.keySet();
    if (keySet.isEmpty()) {
      return;
    }
    // Large key sets are loaded in batches of 999.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<Attachment>> _tmpInnerMap = new ArrayMap<String, ArrayList<Attachment>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is loaded and replaced by a fresh map, and the counter restarts at zero.
        if (_tmpIndex == 999) {
          loadAttachments(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Attachment>>(999);
          _tmpIndex = 0;
        }
      }
      // Loads the final partial batch; with exactly 1998 keys this is skipped because both batches
      // were already flushed.
      if (_tmpIndex > 0) {
        loadAttachments(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Builds one placeholder per key; for three keys the tail becomes IN (?,?,?) and _argCount is
    // 3.
    _stringBuilder.append("SELECT `id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName` FROM `attachment` WHERE `channelId` IN (");
    final int _inputSize = keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at index 1; a null key binds NULL, which matches no
    // row under IN.
    for (String _item : keySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // If channelId is absent from the result, the method returns with every list left unchanged;
      // the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "channelId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These lookups throw if a column is missing, so the attachment table must keep all 18
      // selected columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOriginalMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMimeType");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
      final int _cursorIndexOfStorageAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "storageAvailable");
      final int _cursorIndexOfWebViewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "webViewLink");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose channelId is not a key in this batch map are ignored.
        final ArrayList<Attachment> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Attachment _item_1;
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
          final AttachmentType _tmpContentType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContentType);
          }
          // contentType is stored as text and turned into an AttachmentType by the converters; a
          // NULL column passes null to the parser.
          _tmpContentType = converters.parseAttachmentType(_tmp);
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
          final AttachmentStorage _tmpStorage;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfStorage)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfStorage);
          }
          // storage is parsed the same way as contentType, from a nullable string.
          _tmpStorage = converters.parseAttachmentStorage(_tmp_1);
          // storageAvailable keeps three states: NULL gives null, 0 gives false and any other
          // integer gives true.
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
          // Constructor arguments follow the column order of the SELECT; reordering either one
          // mixes up fields of the same type, such as the many Strings.
          _item_1 = new Attachment(_tmpId,_tmpServerId,_tmpChannelId,_tmpName,_tmpOriginalMimeType,_tmpContentType,_tmpLength,_tmpCreated,_tmpModified,_tmpDownloadUrl,_tmpLocalUri,_tmpFileId,_tmpStorage,_tmpStorageAvailable,_tmpWebViewLink,_tmpWidth,_tmpHeight,_tmpDisplayName);
          // Attachments are appended in cursor order; the query has no ORDER BY, so their order
          // within a list is not fixed by this code.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Replaces the value under each key with a Permissions object built from the permissions row
   * whose id equals the key. Keys without a matching row keep their existing value, which is null
   * when callers pre-fill the map. An empty map returns without querying.
   */
  public final void loadPermissions(final ArrayMap<String, Permissions> _map) {
    final Set<String> keySet = _map.keySet();
    if (keySet.isEmpty()) {
      return;
    }
    // Large key sets are loaded in batches of 999.
    if (_map.size() > 999) {
      ArrayMap<String, Permissions> _tmpInnerMap = new ArrayMap<String, Permissions>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Only keys matter for the query; null values mean "not found yet" until loadPermissions
        // replaces them.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadPermissions(_tmpInnerMap);
          // Overwrites the caller's values for this batch; keys without a permissions row are
          // written back as null.
          _map.putAll((androidx.collection.SimpleArrayMap<String, Permissions>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, Permissions>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadPermissions(_tmpInnerMap);
        _map.putAll((androidx.collection.SimpleArrayMap<String, Permissions>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // like and delete are SQL keywords, which is why every column name is quoted with backticks.
    _stringBuilder.append("SELECT `id`,`edit`,`like`,`share`,`comment`,`delete`,`actAsSender`,`accessOriginalAuthor`,`sticky` FROM `permissions` WHERE `id` IN (");
    final int _inputSize = keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : keySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // If id is missing from the result, the map is left as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
      final int _cursorIndexOfActAsSender = CursorUtil.getColumnIndexOrThrow(_cursor, "actAsSender");
      final int _cursorIndexOfAccessOriginalAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "accessOriginalAuthor");
      final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // containsKey is used rather than get because every value is still null before this loop
        // fills it.
        if (_map.containsKey(_tmpKey)) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          // edit, like, share and comment are read as plain booleans, any nonzero integer meaning
          // true; the remaining four flags below are nullable and keep a separate null state.
          final boolean _tmpEdit;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfEdit);
          _tmpEdit = _tmp != 0;
          final boolean _tmpLike;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfLike);
          _tmpLike = _tmp_1 != 0;
          final boolean _tmpShare;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfShare);
          _tmpShare = _tmp_2 != 0;
          final boolean _tmpComment;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfComment);
          _tmpComment = _tmp_3 != 0;
          final Boolean _tmpDelete;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfDelete)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfDelete);
          }
          if (_tmp_4 == null) {
            _tmpDelete = null;
          } else {
            _tmpDelete = _tmp_4 != 0;
          }
          final Boolean _tmpActAsSender;
          final Integer _tmp_5;
          if (_cursor.isNull(_cursorIndexOfActAsSender)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfActAsSender);
          }
          if (_tmp_5 == null) {
            _tmpActAsSender = null;
          } else {
            _tmpActAsSender = _tmp_5 != 0;
          }
          final Boolean _tmpAccessOriginalAuthor;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfAccessOriginalAuthor)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfAccessOriginalAuthor);
          }
          if (_tmp_6 == null) {
            _tmpAccessOriginalAuthor = null;
          } else {
            _tmpAccessOriginalAuthor = _tmp_6 != 0;
          }
          final Boolean _tmpSticky;
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfSticky)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfSticky);
          }
          if (_tmp_7 == null) {
            _tmpSticky = null;
          } else {
            _tmpSticky = _tmp_7 != 0;
          }
          final Permissions _item_1 = new Permissions(_tmpId,_tmpEdit,_tmpLike,_tmpShare,_tmpComment,_tmpDelete,_tmpActAsSender,_tmpAccessOriginalAuthor,_tmpSticky);
          // Replaces the null placeholder; if two rows shared one id, the later row's object would
          // win.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Writes the liked flag into subscribedForNotifications of the item with this id, as 1 for true
   * and 0 for false. The shared statement is released in finally so the next caller can reuse it
   * even if the update throws.
   */
  @Override
  public void setLiked(final String timelineItemId, final boolean liked) {
    // Room throws here when a blocking call is made inside a suspending transaction, so this
    // method must be called from plain blocking code.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSubscribedStatement.acquire();
    int _argIndex = 1;
    final int _tmp = liked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (timelineItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelineItemId);
    }
    // setTransactionSuccessful runs only when the update returns; if it throws, endTransaction
    // rolls the change back.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      updateSubscribedStatement.release(_stmt);
    }
  }

  /**
   * Inserts the item with INSERT OR IGNORE and returns the new row id, or -1 when a conflicting
   * row already existed and the insert was skipped; it does not search for an existing row.
   */
  @Override
  public long findRowId(final TimelineItem data) {
    long _result = -1L;
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _tmp;
      _tmp = insertAdapter.insertAndReturnId(data);
      _result = _tmp;
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  @Override
  public List<Long> findRowIds(final List<? extends TimelineItem> data) {
    List<Long> _result = null;
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final List<Long> _tmp;
      _tmp = insertAdapter.insertAndReturnIdsList(data);
      _result = _tmp;
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  /**
   * Runs the update adapter, so it only rewrites an existing row with the same internalId; if none
   * exists, nothing is inserted.
   */
  @Override
  public void insert(final TimelineItem data) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Updates each element by its own internalId in one transaction; if any update aborts, the whole
   * batch is rolled back.
   */
  @Override
  public void insertAll(final List<? extends TimelineItem> data) {
    this.database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Insert-or-update: it tries INSERT OR IGNORE through findRowId and, if that reports -1,
   * rewrites the existing row with the same object through insert. Both calls open transactions
   * nested in this one, so the pair commits or rolls back together. The returned item is the
   * argument itself.
   */
  @Override
  public TimelineItem insertIfAbsent(final TimelineItem data) {
    TimelineItem _result = null;
    database.beginTransaction();
    try {
        TimelineItem _tmp;
        _tmp = data;
        _result = _tmp;
        long _tmp_1;
        _tmp_1 = findRowId(_result);
        // Example: a new item gets a row id such as 42 and no update runs; an item that conflicts
        // yields -1 and is then written by internalId.
        if (_tmp_1 == -1L) {
          insert(_result);
        }
        database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  /**
   * Runs the superclass logic inside one transaction, so every insert or update it makes commits
   * together.
   */
  @Override
  public List<TimelineItem> insertAllIfAbsent(final List<? extends TimelineItem> data) {
    database.beginTransaction();
    try {
      super.insertAllIfAbsent(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    // Returns the argument list itself, cast, not a list read back from the table.
    return (List<TimelineItem>) data;
  }

  /**
   * Deletes every row whose timelineSenderId equals id and returns how many were removed; for
   * example four rows for that sender give 4, and a null id removes none.
   */
  @Override
  public int countTimeline(final String id) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteBySenderStatement.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      deleteBySenderStatement.release(_stmt);
    }
  }

  /**
   * Deletes the row with this id and returns the number removed, normally 0 or 1.
   */
  @Override
  public int countTimelinePosts(final String itemId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    if (itemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemId);
    }
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Suspending read of one item with its attachments and permissions; it returns null when no row
   * has this id. The returned Object follows the Kotlin continuation convention for suspend
   * functions.
   */
  @Override
  public Object getTimelineData(final String timelineItemId,
      final Continuation<? super TimelineItemWithAttachment> $completion) {
    // Acquired once per call and released in the finally block of the single run below.
    final String _sql = "SELECT * FROM timelineItems WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (timelineItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timelineItemId);
    }
    // Handed to CoroutinesRoom.execute so cancelling the calling coroutine can cancel the running
    // query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The true argument asks Room to run the callable as a transaction, on its transaction
    // executor.
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<TimelineItemWithAttachment>() {
      @Override
      public TimelineItemWithAttachment call() throws Exception {
        // A transaction holds the item row and its related attachment and permissions rows to one
        // consistent snapshot while they are read in three queries.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTimelineSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "timelineSenderId");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfStickyExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "stickyExpiry");
            final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restricted");
            final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            final int _cursorIndexOfParentPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPublic");
            final int _cursorIndexOfReportThresholdExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "reportThresholdExceeded");
            final int _cursorIndexOfLikeCountResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCountResponse");
            final int _cursorIndexOfRelevantShareResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "relevantShareResponse");
            final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
            final int _cursorIndexOfLinkPreviews = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreviews");
            final int _cursorIndexOfVideoPreviews = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPreviews");
            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            final int _cursorIndexOfSubscriptionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionToken");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfSubscribedForNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedForNotifications");
            // Both maps are keyed by item id: attachments are looked up by channelId equal to that
            // id, and permissions by the same id.
            final ArrayMap<String, ArrayList<Attachment>> _collectionAttachments = new ArrayMap<String, ArrayList<Attachment>>();
            final ArrayMap<String, Permissions> _collectionPermissions = new ArrayMap<String, Permissions>();
            // First pass only gathers keys, giving each item an empty attachment list and a null
            // permissions placeholder.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<Attachment> _tmpRelation = _collectionAttachments.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<Attachment>();
                _collectionAttachments.put(_tmpKey, _tmpRelation);
              }
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              if (!_collectionPermissions.containsKey(_tmpKey_1)) {
                _collectionPermissions.put(_tmpKey_1, null);
              }
            }
            // Rewinds the cursor after the key pass so it can be read again.
            _cursor.moveToPosition(-1);
            // Relations must be loaded before the row is built, because the result takes the lists
            // and permissions straight out of these maps.
            loadAttachments(_collectionAttachments);
            loadPermissions(_collectionPermissions);
            final TimelineItemWithAttachment _result;
            // Only the first row is turned into a result; with id = ? there is normally at most
            // one.
            if (_cursor.moveToFirst()) {
              final TimelineItem _tmpData;
              // A row with only null columns yields no item.
              if (! (_cursor.isNull(_cursorIndexOfInternalId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTimelineSenderId) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfRecipient) && _cursor.isNull(_cursorIndexOfItemType) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfStickyExpiry) && _cursor.isNull(_cursorIndexOfRestricted) && _cursor.isNull(_cursorIndexOfUnread) && _cursor.isNull(_cursorIndexOfParentPublic) && _cursor.isNull(_cursorIndexOfReportThresholdExceeded) && _cursor.isNull(_cursorIndexOfLikeCountResponse) && _cursor.isNull(_cursorIndexOfRelevantShareResponse) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfLinkPreviews) && _cursor.isNull(_cursorIndexOfVideoPreviews) && _cursor.isNull(_cursorIndexOfPermissions) && _cursor.isNull(_cursorIndexOfSubscriptionToken) && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfSubscribedForNotifications))) {
                final TimelineItem _tmp_1;
                _tmp_1 = new TimelineItem();
                final Integer _tmpInternalId;
                if (_cursor.isNull(_cursorIndexOfInternalId)) {
                  _tmpInternalId = null;
                } else {
                  // internalId is read as an int and boxed, so null and 0 stay distinct.
                  _tmpInternalId = _cursor.getInt(_cursorIndexOfInternalId);
                }
                _tmp_1.internalId = _tmpInternalId;
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpItemId = null;
                } else {
                  _tmpItemId = _cursor.getString(_cursorIndexOfId);
                }
                _tmp_1.setId(_tmpItemId);
                final TimelineData _tmpData_1;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfData)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfData);
                }
                // data is parsed even when the column is NULL, in which case the parser receives
                // null.
                _tmpData_1 = converters.parseTimelineData(_tmp_2);
                _tmp_1.data = _tmpData_1;
                final String _tmpTimelineSenderId;
                if (_cursor.isNull(_cursorIndexOfTimelineSenderId)) {
                  _tmpTimelineSenderId = null;
                } else {
                  _tmpTimelineSenderId = _cursor.getString(_cursorIndexOfTimelineSenderId);
                }
                _tmp_1.setTimelineSenderId(_tmpTimelineSenderId);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfAuthor);
                }
                _tmp_1.setAuthor(converters.parseSenderItemResponse(_tmp_3));
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfRecipient)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfRecipient);
                }
                _tmp_1.recipient = converters.parseSenderItemResponse(_tmp_5);
                final TimelineItemType _tmpItemType;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfItemType)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfItemType);
                }
                _tmpItemType = converters.parseTimelineItemType(_tmp_6);
                _tmp_1.setItemType(_tmpItemType);
                final long _tmpCreated;
                // created is read without a null check into a primitive long.
                _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                _tmp_1.created = _tmpCreated;
                final Long _tmpStickyExpiry;
                if (_cursor.isNull(_cursorIndexOfStickyExpiry)) {
                  _tmpStickyExpiry = null;
                } else {
                  _tmpStickyExpiry = _cursor.getLong(_cursorIndexOfStickyExpiry);
                }
                _tmp_1.stickyExpiry = _tmpStickyExpiry;
                final Boolean _tmpRestricted;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfRestricted)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfRestricted);
                }
                if (_tmp_7 == null) {
                  _tmpRestricted = null;
                } else {
                  _tmpRestricted = _tmp_7 != 0;
                }
                _tmp_1.restricted = _tmpRestricted;
                final Boolean _tmpUnread;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfUnread)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getInt(_cursorIndexOfUnread);
                }
                if (_tmp_8 == null) {
                  _tmpUnread = null;
                } else {
                  _tmpUnread = _tmp_8 != 0;
                }
                _tmp_1.unread = _tmpUnread;
                final Boolean _tmpParentPublic;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfParentPublic)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getInt(_cursorIndexOfParentPublic);
                }
                if (_tmp_9 == null) {
                  _tmpParentPublic = null;
                } else {
                  _tmpParentPublic = _tmp_9 != 0;
                }
                _tmp_1.parentPublic = _tmpParentPublic;
                final Boolean _tmpReportThresholdExceeded;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfReportThresholdExceeded)) {
                  _tmp_10 = null;
                } else {
                  _tmp_10 = _cursor.getInt(_cursorIndexOfReportThresholdExceeded);
                }
                if (_tmp_10 == null) {
                  _tmpReportThresholdExceeded = null;
                } else {
                  _tmpReportThresholdExceeded = _tmp_10 != 0;
                }
                _tmp_1.reportThresholdExceeded = _tmpReportThresholdExceeded;
                final LikeCountResponse _tmpLikeCountResponse;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfLikeCountResponse)) {
                  _tmp_11 = null;
                } else {
                  _tmp_11 = _cursor.getString(_cursorIndexOfLikeCountResponse);
                }
                _tmpLikeCountResponse = converters.parseLikeCountResponse(_tmp_11);
                _tmp_1.likeCountResponse = _tmpLikeCountResponse;
                final RelevantShareResponse _tmpRelevantShareResponse;
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfRelevantShareResponse)) {
                  _tmp_12 = null;
                } else {
                  _tmp_12 = _cursor.getString(_cursorIndexOfRelevantShareResponse);
                }
                _tmpRelevantShareResponse = converters.parseRelevantShareResponse(_tmp_12);
                _tmp_1.relevantShareResponse = _tmpRelevantShareResponse;
                final Integer _tmpCommentCount;
                if (_cursor.isNull(_cursorIndexOfCommentCount)) {
                  _tmpCommentCount = null;
                } else {
                  _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                }
                _tmp_1.commentCount = _tmpCommentCount;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfLinkPreviews)) {
                  _tmp_13 = null;
                } else {
                  _tmp_13 = _cursor.getString(_cursorIndexOfLinkPreviews);
                }
                _tmp_1.linkPreviews = converters.parseLinkPreviewResponses(_tmp_13);
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfVideoPreviews)) {
                  _tmp_14 = null;
                } else {
                  _tmp_14 = _cursor.getString(_cursorIndexOfVideoPreviews);
                }
                _tmp_1.videoPreviews = converters.parseVideoPreviewResponses(_tmp_14);
                final PermissionsResponse _tmpPermissions;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfPermissions)) {
                  _tmp_15 = null;
                } else {
                  _tmp_15 = _cursor.getString(_cursorIndexOfPermissions);
                }
                _tmpPermissions = converters.parsePermissionsResponse(_tmp_15);
                _tmp_1.setPermissions(_tmpPermissions);
                final String _tmpSubscriptionToken;
                if (_cursor.isNull(_cursorIndexOfSubscriptionToken)) {
                  _tmpSubscriptionToken = null;
                } else {
                  _tmpSubscriptionToken = _cursor.getString(_cursorIndexOfSubscriptionToken);
                }
                _tmp_1.subscriptionToken = _tmpSubscriptionToken;
                final String _tmpArticleId;
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                  _tmpArticleId = null;
                } else {
                  _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                }
                _tmp_1.articleId = _tmpArticleId;
                final boolean _tmpSubscribedForNotifications;
                final int _tmp_16;
                // subscribedForNotifications is read as a primitive, so only a nonzero integer
                // gives true.
                _tmp_16 = _cursor.getInt(_cursorIndexOfSubscribedForNotifications);
                _tmpSubscribedForNotifications = _tmp_16 != 0;
                _tmp_1.setSubscribedForNotifications(_tmpSubscribedForNotifications);
                _tmpData = _tmp_1;
              } else {
                _tmpData = null;
              }
              final ArrayList<Attachment> _tmpAttachmentsCollection;
              final ArrayList<Attachment> _tmp_17;
              final String _tmpKey_2;
              // If the id has no entry in the attachment map, an empty list is used, so the result
              // never carries a null attachment list.
              _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              _tmp_17 = _collectionAttachments.get(_tmpKey_2);
              if (_tmp_17 != null) {
                _tmpAttachmentsCollection = _tmp_17;
              } else {
                _tmpAttachmentsCollection = new ArrayList<Attachment>();
              }
              final Permissions _tmpPermissionsPermissions;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
              // Permissions stay null when no permissions row shares the item's id.
              _tmpPermissionsPermissions = _collectionPermissions.get(_tmpKey_3);
              _result = new TimelineItemWithAttachment(_tmpData, _tmpAttachmentsCollection, _tmpPermissionsPermissions);
            } else {
              _result = null;
            }
            // Marks the read transaction successful so endTransaction commits instead of rolling
            // back.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Releasing here is possible because this callable runs only once; the statement must
            // not be used after it.
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns LiveData holding the item with this id plus its attachments and permissions,
   * re-queried whenever any of the three watched tables changes; it emits null when no row has
   * this id.
   */
  @Override
  public LiveData<TimelineItemWithAttachment> observeTimeline(final String id) {
    final String _sql = "SELECT * FROM timelineItems WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Any write to attachment, permissions or timelineItems invalidates this query, so changes to
    // related rows reach observers too; true runs each refresh in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"attachment","permissions","timelineItems"}, true, new Callable<TimelineItemWithAttachment>() {
      @Override
      public TimelineItemWithAttachment call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "internalId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTimelineSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "timelineSenderId");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfStickyExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "stickyExpiry");
            final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restricted");
            final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            final int _cursorIndexOfParentPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPublic");
            final int _cursorIndexOfReportThresholdExceeded = CursorUtil.getColumnIndexOrThrow(_cursor, "reportThresholdExceeded");
            final int _cursorIndexOfLikeCountResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCountResponse");
            final int _cursorIndexOfRelevantShareResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "relevantShareResponse");
            final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
            final int _cursorIndexOfLinkPreviews = CursorUtil.getColumnIndexOrThrow(_cursor, "linkPreviews");
            final int _cursorIndexOfVideoPreviews = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPreviews");
            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            final int _cursorIndexOfSubscriptionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionToken");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
            final int _cursorIndexOfSubscribedForNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedForNotifications");
            final ArrayMap<String, ArrayList<Attachment>> _collectionAttachments = new ArrayMap<String, ArrayList<Attachment>>();
            final ArrayMap<String, Permissions> _collectionPermissions = new ArrayMap<String, Permissions>();
            // Key pass: each row's id gets an empty attachment list and a null permissions entry
            // before any relation query runs.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<Attachment> _tmpRelation = _collectionAttachments.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<Attachment>();
                _collectionAttachments.put(_tmpKey, _tmpRelation);
              }
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              if (!_collectionPermissions.containsKey(_tmpKey_1)) {
                _collectionPermissions.put(_tmpKey_1, null);
              }
            }
            // Cursor goes back before the first row so it can be read a second time.
            _cursor.moveToPosition(-1);
            // Attachments and permissions are filled into the two maps before the item is built
            // from the cursor.
            loadAttachments(_collectionAttachments);
            loadPermissions(_collectionPermissions);
            final TimelineItemWithAttachment _result;
            // Uses the first row only; no rows gives a null emission.
            if (_cursor.moveToFirst()) {
              final TimelineItem _tmpData;
              // A row with only null columns yields no item.
              if (! (_cursor.isNull(_cursorIndexOfInternalId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfData) && _cursor.isNull(_cursorIndexOfTimelineSenderId) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfRecipient) && _cursor.isNull(_cursorIndexOfItemType) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfStickyExpiry) && _cursor.isNull(_cursorIndexOfRestricted) && _cursor.isNull(_cursorIndexOfUnread) && _cursor.isNull(_cursorIndexOfParentPublic) && _cursor.isNull(_cursorIndexOfReportThresholdExceeded) && _cursor.isNull(_cursorIndexOfLikeCountResponse) && _cursor.isNull(_cursorIndexOfRelevantShareResponse) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfLinkPreviews) && _cursor.isNull(_cursorIndexOfVideoPreviews) && _cursor.isNull(_cursorIndexOfPermissions) && _cursor.isNull(_cursorIndexOfSubscriptionToken) && _cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfSubscribedForNotifications))) {
                final TimelineItem _tmp_1;
                _tmp_1 = new TimelineItem();
                final Integer _tmpInternalId;
                if (_cursor.isNull(_cursorIndexOfInternalId)) {
                  _tmpInternalId = null;
                } else {
                  _tmpInternalId = _cursor.getInt(_cursorIndexOfInternalId);
                }
                _tmp_1.internalId = _tmpInternalId;
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpItemId = null;
                } else {
                  _tmpItemId = _cursor.getString(_cursorIndexOfId);
                }
                _tmp_1.setId(_tmpItemId);
                final TimelineData _tmpData_1;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfData)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfData);
                }
                // The stored data string goes through parseTimelineData, the counterpart of the
                // serializer used when writing.
                _tmpData_1 = converters.parseTimelineData(_tmp_2);
                _tmp_1.data = _tmpData_1;
                final String _tmpTimelineSenderId;
                if (_cursor.isNull(_cursorIndexOfTimelineSenderId)) {
                  _tmpTimelineSenderId = null;
                } else {
                  _tmpTimelineSenderId = _cursor.getString(_cursorIndexOfTimelineSenderId);
                }
                _tmp_1.setTimelineSenderId(_tmpTimelineSenderId);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfAuthor);
                }
                _tmp_1.setAuthor(converters.parseSenderItemResponse(_tmp_3));
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfRecipient)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfRecipient);
                }
                _tmp_1.recipient = converters.parseSenderItemResponse(_tmp_5);
                final TimelineItemType _tmpItemType;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfItemType)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfItemType);
                }
                _tmpItemType = converters.parseTimelineItemType(_tmp_6);
                _tmp_1.setItemType(_tmpItemType);
                final long _tmpCreated;
                _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                _tmp_1.created = _tmpCreated;
                final Long _tmpStickyExpiry;
                if (_cursor.isNull(_cursorIndexOfStickyExpiry)) {
                  _tmpStickyExpiry = null;
                } else {
                  _tmpStickyExpiry = _cursor.getLong(_cursorIndexOfStickyExpiry);
                }
                _tmp_1.stickyExpiry = _tmpStickyExpiry;
                final Boolean _tmpRestricted;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfRestricted)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfRestricted);
                }
                if (_tmp_7 == null) {
                  _tmpRestricted = null;
                } else {
                  _tmpRestricted = _tmp_7 != 0;
                }
                _tmp_1.restricted = _tmpRestricted;
                final Boolean _tmpUnread;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfUnread)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getInt(_cursorIndexOfUnread);
                }
                if (_tmp_8 == null) {
                  _tmpUnread = null;
                } else {
                  _tmpUnread = _tmp_8 != 0;
                }
                _tmp_1.unread = _tmpUnread;
                final Boolean _tmpParentPublic;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfParentPublic)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getInt(_cursorIndexOfParentPublic);
                }
                if (_tmp_9 == null) {
                  _tmpParentPublic = null;
                } else {
                  _tmpParentPublic = _tmp_9 != 0;
                }
                _tmp_1.parentPublic = _tmpParentPublic;
                final Boolean _tmpReportThresholdExceeded;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfReportThresholdExceeded)) {
                  _tmp_10 = null;
                } else {
                  _tmp_10 = _cursor.getInt(_cursorIndexOfReportThresholdExceeded);
                }
                if (_tmp_10 == null) {
                  _tmpReportThresholdExceeded = null;
                } else {
                  _tmpReportThresholdExceeded = _tmp_10 != 0;
                }
                _tmp_1.reportThresholdExceeded = _tmpReportThresholdExceeded;
                final LikeCountResponse _tmpLikeCountResponse;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfLikeCountResponse)) {
                  _tmp_11 = null;
                } else {
                  _tmp_11 = _cursor.getString(_cursorIndexOfLikeCountResponse);
                }
                _tmpLikeCountResponse = converters.parseLikeCountResponse(_tmp_11);
                _tmp_1.likeCountResponse = _tmpLikeCountResponse;
                final RelevantShareResponse _tmpRelevantShareResponse;
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfRelevantShareResponse)) {
                  _tmp_12 = null;
                } else {
                  _tmp_12 = _cursor.getString(_cursorIndexOfRelevantShareResponse);
                }
                _tmpRelevantShareResponse = converters.parseRelevantShareResponse(_tmp_12);
                _tmp_1.relevantShareResponse = _tmpRelevantShareResponse;
                final Integer _tmpCommentCount;
                if (_cursor.isNull(_cursorIndexOfCommentCount)) {
                  _tmpCommentCount = null;
                } else {
                  _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                }
                _tmp_1.commentCount = _tmpCommentCount;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfLinkPreviews)) {
                  _tmp_13 = null;
                } else {
                  _tmp_13 = _cursor.getString(_cursorIndexOfLinkPreviews);
                }
                _tmp_1.linkPreviews = converters.parseLinkPreviewResponses(_tmp_13);
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfVideoPreviews)) {
                  _tmp_14 = null;
                } else {
                  _tmp_14 = _cursor.getString(_cursorIndexOfVideoPreviews);
                }
                _tmp_1.videoPreviews = converters.parseVideoPreviewResponses(_tmp_14);
                final PermissionsResponse _tmpPermissions;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfPermissions)) {
                  _tmp_15 = null;
                } else {
                  _tmp_15 = _cursor.getString(_cursorIndexOfPermissions);
                }
                // Permissions stored in the item row itself are parsed here; they are separate
                // from the Permissions object loaded from the permissions table.
                _tmpPermissions = converters.parsePermissionsResponse(_tmp_15);
                _tmp_1.setPermissions(_tmpPermissions);
                final String _tmpSubscriptionToken;
                if (_cursor.isNull(_cursorIndexOfSubscriptionToken)) {
                  _tmpSubscriptionToken = null;
                } else {
                  _tmpSubscriptionToken = _cursor.getString(_cursorIndexOfSubscriptionToken);
                }
                _tmp_1.subscriptionToken = _tmpSubscriptionToken;
                final String _tmpArticleId;
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                  _tmpArticleId = null;
                } else {
                  _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
                }
                _tmp_1.articleId = _tmpArticleId;
                final boolean _tmpSubscribedForNotifications;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfSubscribedForNotifications);
                _tmpSubscribedForNotifications = _tmp_16 != 0;
                _tmp_1.setSubscribedForNotifications(_tmpSubscribedForNotifications);
                _tmpData = _tmp_1;
              } else {
                _tmpData = null;
              }
              final ArrayList<Attachment> _tmpAttachmentsCollection;
              final ArrayList<Attachment> _tmp_17;
              final String _tmpKey_2;
              // Missing attachment entries become an empty list.
              _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              _tmp_17 = _collectionAttachments.get(_tmpKey_2);
              if (_tmp_17 != null) {
                _tmpAttachmentsCollection = _tmp_17;
              } else {
                _tmpAttachmentsCollection = new ArrayList<Attachment>();
              }
              final Permissions _tmpPermissionsPermissions;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
              // May be null when the permissions table has no row for this id.
              _tmpPermissionsPermissions = _collectionPermissions.get(_tmpKey_3);
              _result = new TimelineItemWithAttachment(_tmpData, _tmpAttachmentsCollection, _tmpPermissionsPermissions);
            } else {
              _result = null;
            }
            // Commits the read-only transaction.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }
      // The callable runs again on every invalidation, so the statement is released only when this
      // object is finalized rather than after each run.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts the rows whose timelineSenderId equals chatId; null matches no rows and gives 0.
   */
  @Override
  public int countUnseen(final String chatId) {
    // ORDER BY has no effect on a single COUNT result.
    final String _sql = "SELECT COUNT(*) FROM timelineItems WHERE timelineSenderId = ? ORDER BY internalId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback is only a guard.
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
   * Suspending read of the stored like count for a row whose id or articleId equals the given
   * value; it returns null when no row matches or the column is NULL.
   */
  @Override
  public Object fetchLikes(final String timelineItemId,
      final Continuation<? super LikeCountResponse> $completion) {
    final String _sql = "SELECT likeCountResponse FROM timelineItems WHERE id = ? OR articleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (timelineItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timelineItemId);
    }
    _argIndex = 2;
    // The same value is bound to both placeholders, so an item and any row pointing to it through
    // articleId both match.
    if (timelineItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timelineItemId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // False means no transaction: a single query needs none.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LikeCountResponse>() {
      @Override
      public LikeCountResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final LikeCountResponse _result;
          // Only the first matching row is parsed; when several match, which one comes first is
          // not fixed by the query.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = converters.parseLikeCountResponse(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns LiveData of the like count for the row with exactly this id, refreshed whenever
   * timelineItems changes; it emits null when no row matches.
   */
  @Override
  public LiveData<LikeCountResponse> observeLikes(final String timelineItemId) {
    final String _sql = "SELECT likeCountResponse FROM timelineItems WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (timelineItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timelineItemId);
    }
    // Only timelineItems is watched, since the value lives in that table alone.
    return database.getInvalidationTracker().createLiveData(new String[] {"timelineItems"}, false, new Callable<LikeCountResponse>() {
      @Override
      public LikeCountResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final LikeCountResponse _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = converters.parseLikeCountResponse(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      // Released on finalization for the same reason as in observeTimeline: the callable re-runs
      // on each change.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the smallest internalId in the table, or null when the table is empty, since MIN over
   * no rows yields one NULL row.
   */
  @Override
  public Integer getMaxPosition() {
    final String _sql = "SELECT MIN(internalId) FROM timelineItems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          // Read as int and boxed; a NULL column becomes null rather than 0.
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a paging factory over all rows of one timelineSenderId in ascending internalId order.
   */
  @Override
  public DataSource.Factory<Integer, TimelineItemWithAttachment> pageTimeline(final String senderId) {
    final String _sql = "SELECT * FROM timelineItems WHERE timelineSenderId = ? ORDER BY internalId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderId);
    }
    // The statement is bound once here and shared by every data source this factory creates.
    return new MessageQueryHost(this) {
      @Override
      public DataSource<Integer, TimelineItemWithAttachment> create() {
        // The three table names are passed so that writes to items, attachments or permissions
        // invalidate the paged data.
        return new MessageRowMapper(this, database, _statement, true, true, "attachment","permissions","timelineItems");
      }
    };
  }

  /**
   * Writes commentCount for the item with this id; the commentCount argument is stored as is.
   */
  @Override
  public void updatePosition(final String timelineItemId, final int commentCount) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateCommentCountStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, commentCount);
    _argIndex = 2;
    if (timelineItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelineItemId);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      updateCommentCountStatement.release(_stmt);
    }
  }

  /**
   * Delegates to saveTimelineData, which does the work.
   */
  @Override
  public Object updateTimeline(final String timelineItemId, final TimelineData data,
      final Continuation<? super Integer> $completion) {
    return saveTimelineData(timelineItemId, data, $completion);
  }

  /**
   * Suspending write of the serialized data column for one id; it resolves to the number of rows
   * changed, 0 when no row has that id.
   */
  public Object saveTimelineData(final String timelineItemId, final TimelineData data,
      final Continuation<? super Integer> $completion) {
    // Runs as a transaction on Room's executor; this overload has no cancellation signal.
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired inside the callable so the shared statement is used on the executor thread and
        // released there.
        final SupportSQLiteStatement _stmt = updateDataStatement.acquire();
        int _argIndex = 1;
        final String _tmp = converters.serializeTimelineData(data);
        // The serialized data is bound directly with no null branch.
        _stmt.bindString(_argIndex, _tmp);
        _argIndex = 2;
        if (timelineItemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, timelineItemId);
        }
        database.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          updateDataStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Stores the serialized like count on the row with this id only and returns the number of rows
   * changed; a null serialization writes NULL.
   */
  @Override
  public int updateLikeCount(final String timelineItemId, final LikeCountResponse body) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateLikeCountStatement.acquire();
    int _argIndex = 1;
    final String _tmp = converters.serializeLikeCountResponse(body);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (timelineItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelineItemId);
    }
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      updateLikeCountStatement.release(_stmt);
    }
  }

  /**
   * Stores the serialized like count on the row with this id and on every row whose articleId
   * equals it. Example: an item plus two rows referencing it as their article gives 3.
   */
  @Override
  public int insertLikeCount(final String timelineItemId, final LikeCountResponse body) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateLikeCountByArticleStatement.acquire();
    int _argIndex = 1;
    final String _tmp = converters.serializeLikeCountResponse(body);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (timelineItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelineItemId);
    }
    _argIndex = 3;
    if (timelineItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelineItemId);
    }
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      updateLikeCountByArticleStatement.release(_stmt);
    }
  }

  /**
   * Writes serialized permissions and serialized data to the row with this id in one statement and
   * returns the number of rows changed; permissions may become NULL, while data is bound as is.
   */
  @Override
  public int updatePermissions(final String timelineItemId, final PermissionsResponse permission,
      final TimelineData timelineData) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updatePermissionsStatement.acquire();
    int _argIndex = 1;
    final String _tmp = converters.serializePermissionsResponse(permission);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.serializeTimelineData(timelineData);
    _stmt.bindString(_argIndex, _tmp_1);
    _argIndex = 3;
    if (timelineItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelineItemId);
    }
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      updatePermissionsStatement.release(_stmt);
    }
  }

  /**
   * Sets subscribedForNotifications to the liked flag on every row whose id is in idList. The SQL
   * is built per call because the number of placeholders depends on the list size.
   */
  @Override
  public void setLikedAll(final List<String> idList, final boolean liked) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE timelineItems SET subscribedForNotifications = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id IN (");
    final int _inputSize = idList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh each call instead of drawn from a shared holder, since the SQL text changes
    // with the list length.
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholder 1 takes the flag, and the ids follow from 2. Example: three ids give IN (?,?,?),
    // bound at indexes 2, 3 and 4.
    final int _tmp = liked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    for (String _item : idList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Writes the unread flag of the item with this id as 1 or 0; the shared statement is released in
   * finally.
   */
  @Override
  public void setVisible(final String timelineItemId, final boolean unread) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateUnreadStatement.acquire();
    int _argIndex = 1;
    final int _tmp = unread ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (timelineItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelineItemId);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      updateUnreadStatement.release(_stmt);
    }
  }
}
