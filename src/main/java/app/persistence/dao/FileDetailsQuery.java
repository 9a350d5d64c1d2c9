/*
 * Turns each page of rows fetched by Room's limit/offset paging into FileDetails objects.
 * LimitOffsetDataSource wraps the query with a LIMIT and OFFSET for every page it loads and hands
 * the resulting cursor to convertRows. convertRows looks up each column's index once, then reads
 * every row field by field. Text and number columns keep SQL NULL as Java null, integer flags
 * become booleans, and the like-count, permissions and sender columns pass as raw text to the
 * converters of the DAO reached through owner.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging source FileDetailsDaoImpl.pageFiles builds: each cursor row becomes a FileDetails,
 * read as FileDetailsDaoImpl.observeFiles reads its row, with the DAO's converters reached through
 * the factory.
 */
public class FileDetailsQuery extends LimitOffsetDataSource<FileDetails> {
    /**
     * Held only so convertRows can reach owner.dao.converters; the constructor stores it without a
     * null check, so a null owner fails with a NullPointerException on the first row read, not
     * here.
     */
    public final FileDetailsDaoImpl.FileDetailsDataSourceFactory owner;

    /**
     * The tables named here are the ones whose writes invalidate this source and make paging
     * reload, so every table the query reads belongs in this list.
     */
    public FileDetailsQuery(FileDetailsDaoImpl.FileDetailsDataSourceFactory owner, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean observeImmediately, String... tables) {
        super(db, query, inTransaction, observeImmediately, tables);
        this.owner = owner;
    }

    @Override
    public List<FileDetails> convertRows(Cursor cursor) {
        // Indexes are resolved once per page rather than per row; getColumnIndexOrThrow throws
        // IllegalArgumentException when the query result lacks any of these twenty names, so a
        // renamed column must be renamed here too.
        final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
        final int cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
        final int cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        final int cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        final int cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
        final int cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
        final int cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(cursor, "length");
        final int cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
        final int cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
        final int cursorIndexOfAppRoot = CursorUtil.getColumnIndexOrThrow(cursor, "appRoot");
        final int cursorIndexOfSubscriptionToken = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
        final int cursorIndexOfLikeCountResponse = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
        final int cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
        final int cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        final int cursorIndexOfSubscribedForNotifications = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
        final int cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(cursor, "authorName");
        final int cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
        // Sized from the page's row count so the list does not grow while rows are added.
        final List<FileDetails> _list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String _tmpId;
            // The same isNull check guards each object-typed field below, so a NULL column reaches
            // the FileDetails constructor as null rather than as a default such as an empty string
            // or 0.
            if (cursor.isNull(cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getString(cursorIndexOfId);
            }
            final String _tmpSenderId;
            if (cursor.isNull(cursorIndexOfSenderId)) {
                _tmpSenderId = null;
            } else {
                _tmpSenderId = cursor.getString(cursorIndexOfSenderId);
            }
            final String _tmpName;
            if (cursor.isNull(cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = cursor.getString(cursorIndexOfName);
            }
            final String _tmpDisplayName;
            if (cursor.isNull(cursorIndexOfDisplayName)) {
                _tmpDisplayName = null;
            } else {
                _tmpDisplayName = cursor.getString(cursorIndexOfDisplayName);
            }
            // created and modified are primitive longs read without an isNull check, so they never
            // reach FileDetails as null.
            final long _tmpCreated;
            _tmpCreated = cursor.getLong(cursorIndexOfCreated);
            final long _tmpModified;
            _tmpModified = cursor.getLong(cursorIndexOfModified);
            final String _tmpTypeName;
            if (cursor.isNull(cursorIndexOfTypeName)) {
                _tmpTypeName = null;
            } else {
                _tmpTypeName = cursor.getString(cursorIndexOfTypeName);
            }
            final String _tmpContentType;
            if (cursor.isNull(cursorIndexOfContentType)) {
                _tmpContentType = null;
            } else {
                _tmpContentType = cursor.getString(cursorIndexOfContentType);
            }
            final String _tmpDescription;
            if (cursor.isNull(cursorIndexOfDescription)) {
                _tmpDescription = null;
            } else {
                _tmpDescription = cursor.getString(cursorIndexOfDescription);
            }
            // length is a boxed Long, so a NULL length stays distinct from a length of 0.
            final Long _tmpLength;
            if (cursor.isNull(cursorIndexOfLength)) {
                _tmpLength = null;
            } else {
                _tmpLength = cursor.getLong(cursorIndexOfLength);
            }
            final Boolean _tmpFolder;
            // folder keeps three states: NULL gives null, 0 gives false, and any other integer,
            // for example 1 or 7, gives true.
            final Integer _tmp;
            if (cursor.isNull(cursorIndexOfFolder)) {
                _tmp = null;
            } else {
                _tmp = cursor.getInt(cursorIndexOfFolder);
            }
            if (_tmp == null) {
                _tmpFolder = null;
            } else {
                _tmpFolder = _tmp != 0;
            }
            final String _tmpParentId;
            if (cursor.isNull(cursorIndexOfParentId)) {
                _tmpParentId = null;
            } else {
                _tmpParentId = cursor.getString(cursorIndexOfParentId);
            }
            // appRoot is read with the same three-state rule as folder.
            final Boolean _tmpAppRoot;
            final Integer _tmp_1;
            if (cursor.isNull(cursorIndexOfAppRoot)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getInt(cursorIndexOfAppRoot);
            }
            if (_tmp_1 == null) {
                _tmpAppRoot = null;
            } else {
                _tmpAppRoot = _tmp_1 != 0;
            }
            final String _tmpSubscriptionToken;
            if (cursor.isNull(cursorIndexOfSubscriptionToken)) {
                _tmpSubscriptionToken = null;
            } else {
                _tmpSubscriptionToken = cursor.getString(cursorIndexOfSubscriptionToken);
            }
            // The like-count column is read as text and handed, possibly null, to
            // parseLikeCountResponse; what a null or unparsable string becomes is decided inside
            // that converter.
            final String _tmp_2;
            if (cursor.isNull(cursorIndexOfLikeCountResponse)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = cursor.getString(cursorIndexOfLikeCountResponse);
            }
            final LikeCountResponse _tmpLikeCountResponse;
            _tmpLikeCountResponse = owner.dao.converters.parseLikeCountResponse(_tmp_2);
            // commentCount is a boxed Integer, so a NULL count stays null instead of becoming 0.
            final Integer _tmpCommentCount;
            if (cursor.isNull(cursorIndexOfCommentCount)) {
                _tmpCommentCount = null;
            } else {
                _tmpCommentCount = cursor.getInt(cursorIndexOfCommentCount);
            }
            final String _tmp_3;
            if (cursor.isNull(cursorIndexOfPermissions)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = cursor.getString(cursorIndexOfPermissions);
            }
            final PermissionsResponse _tmpPermissions;
            _tmpPermissions = owner.dao.converters.parsePermissionsResponse(_tmp_3);
            // subscribedForNotifications is a primitive boolean read without an isNull check; any
            // nonzero integer, for example 2, reads as true.
            final boolean _tmpSubscribedForNotifications;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(cursorIndexOfSubscribedForNotifications);
            _tmpSubscribedForNotifications = _tmp_4 != 0;
            final String _tmpAuthorName;
            if (cursor.isNull(cursorIndexOfAuthorName)) {
                _tmpAuthorName = null;
            } else {
                _tmpAuthorName = cursor.getString(cursorIndexOfAuthorName);
            }
            final String _tmp_5;
            if (cursor.isNull(cursorIndexOfSender)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = cursor.getString(cursorIndexOfSender);
            }
            final SenderItemResponse _tmpSender;
            // The sender column takes the same text-then-converter path as likeCountResponse and
            // permissions.
            _tmpSender = owner.dao.converters.parseSenderItemResponse(_tmp_5);
            // Arguments are positional and many share the type String, so swapping two of them
            // still compiles but fills the wrong fields; their order must track the FileDetails
            // constructor parameter by parameter.
            _list.add(new FileDetails(_tmpId,_tmpSenderId,_tmpName,_tmpDisplayName,_tmpCreated,_tmpModified,_tmpTypeName,_tmpContentType,_tmpDescription,_tmpLength,_tmpFolder,_tmpParentId,_tmpAppRoot,_tmpSubscriptionToken,_tmpLikeCountResponse,_tmpCommentCount,_tmpPermissions,_tmpSubscribedForNotifications,_tmpAuthorName,_tmpSender));
        }
        // The result is always a new list, so an empty page returns an empty list, never null.
        return _list;
    }
}
