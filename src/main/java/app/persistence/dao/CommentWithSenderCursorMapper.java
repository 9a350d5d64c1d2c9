/*
 * Turns each page of a Room LIMIT/OFFSET paged query into CommentAttachmentSender rows, each
 * pairing a Comment, its Sender and a list of Attachment objects. convertRows walks the cursor
 * twice. The first pass collects one list per distinct comment_id and hands that map to
 * parent.owner.fetchCommentAttachments. The second pass builds Comment and Sender objects from the
 * prefixed columns and attaches the list for each row's id. Columns holding serialized values are
 * turned into objects by converters on parent.owner.userSessionHolder.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.model.Sender;
import app.repository.CommentAttachmentSender;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page load calls convertRows on this instance, and every call goes through parent.owner for
 * both the attachment fetch and the four converters. So parent and its owner must be non-null
 * before the first page is requested.
 */
public class CommentWithSenderCursorMapper extends androidx.room.paging.LimitOffsetDataSource<CommentAttachmentSender> {
    /**
     * Final, so one instance stays tied to one owner for as long as it pages.
     */
    public final CommentListOwnerA parent;

    /**
     * The query, transaction flag, release flag and table names are passed to
     * LimitOffsetDataSource unchanged; the superclass watches tableNames and invalidates this
     * source when those tables change.
     */
    public CommentWithSenderCursorMapper(CommentListOwnerA parent, androidx.room.RoomDatabase db, androidx.room.RoomSQLiteQuery query, boolean inTransaction, boolean releaseQuery, String... tableNames) {
        super(db, query, inTransaction, releaseQuery, tableNames);
        this.parent = parent;
    }

    @Override
    public List<CommentAttachmentSender> convertRows(Cursor cursor) {
        // Each index is looked up by its aliased name once per page. getColumnIndexOrThrow throws
        // if the query does not return that alias, so the SELECT must name all 25 comment_ and
        // sender_ columns read here.
        final int _cursorIndexOfCommentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_id");
        final int _cursorIndexOfCommentTargetId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_targetId");
        final int _cursorIndexOfCommentTargetTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_targetTypeName");
        final int _cursorIndexOfCommentSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_senderId");
        final int _cursorIndexOfCommentCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_created");
        final int _cursorIndexOfCommentModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_modified");
        final int _cursorIndexOfCommentMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_message");
        final int _cursorIndexOfCommentEdited = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_edited");
        final int _cursorIndexOfCommentIsReported = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_isReported");
        final int _cursorIndexOfCommentPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_permissions");
        final int _cursorIndexOfCommentSubCommentCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_subCommentCount");
        final int _cursorIndexOfCommentLikeCountResponse = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_likeCountResponse");
        final int _cursorIndexOfCommentSubscriptionToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_subscriptionToken");
        final int _cursorIndexOfCommentSubscribedForNotifications = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "comment_subscribedForNotifications");
        final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
        final int _cursorIndexOfSenderSlug = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_slug");
        final int _cursorIndexOfSenderCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_created");
        final int _cursorIndexOfSenderModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_modified");
        final int _cursorIndexOfSenderDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_displayName");
        final int _cursorIndexOfSenderDisplayNameInitials = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_displayNameInitials");
        final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_color");
        final int _cursorIndexOfSenderSenderIsPublic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_senderIsPublic");
        final int _cursorIndexOfSenderImageUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_imageUrls");
        final int _cursorIndexOfSenderTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_typeName");
        final int _cursorIndexOfSenderExternalWorkspaceMember = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_externalWorkspaceMember");
        // Keyed by comment id, with one list per distinct id. The same list object is later handed
        // to every row that carries that id, so rows repeating a comment id share one attachment
        // list.
        final androidx.collection.ArrayMap<String, ArrayList<Attachment>> _collectionAttachments = new androidx.collection.ArrayMap<String, ArrayList<Attachment>>();
        // First pass: only comment_id is read, so that each id is registered once and attachments
        // can be fetched in a single call instead of per row. For ids [c1, c2, c1] the map ends
        // with two keys, c1 and c2.
        while (cursor.moveToNext()) {
            final String _tmpKey;
            _tmpKey = cursor.getString(_cursorIndexOfCommentId);
            ArrayList<Attachment> _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey);
            if (_tmpAttachmentsCollection == null) {
                _tmpAttachmentsCollection = new ArrayList<Attachment>();
                _collectionAttachments.put(_tmpKey, _tmpAttachmentsCollection);
            }
        }
        // Rewinds to before the first row so the second while(moveToNext()) starts again at row 0.
        // Without it the cursor would still sit past the last row, the second loop would not run,
        // and the page would come back empty.
        cursor.moveToPosition(-1);
        // Called once per page, with every id present as a key and each list still empty; whatever
        // the call leaves in the map is what the rows below receive. On a page with no rows the
        // map is empty and the result stays empty.
        parent.owner.fetchCommentAttachments(_collectionAttachments);
        // Sized to the row count because exactly one result is added per cursor row, including
        // rows whose comment and sender both come out null.
        final List<CommentAttachmentSender> _result = new ArrayList<CommentAttachmentSender>(cursor.getCount());
        while(cursor.moveToNext()) {
            final Comment _tmpComment;
            // A Comment is built unless every comment_ column is NULL. Only that all-NULL case
            // yields a null comment; a row with even one non-NULL comment column still gets a
            // Comment, with nulls in the other nullable fields.
            if (!(cursor.isNull(_cursorIndexOfCommentId) && cursor.isNull(_cursorIndexOfCommentTargetId) && cursor.isNull(_cursorIndexOfCommentTargetTypeName) && cursor.isNull(_cursorIndexOfCommentSenderId) && cursor.isNull(_cursorIndexOfCommentCreated) && cursor.isNull(_cursorIndexOfCommentModified) && cursor.isNull(_cursorIndexOfCommentMessage) && cursor.isNull(_cursorIndexOfCommentEdited) && cursor.isNull(_cursorIndexOfCommentIsReported) && cursor.isNull(_cursorIndexOfCommentPermissions) && cursor.isNull(_cursorIndexOfCommentSubCommentCount) && cursor.isNull(_cursorIndexOfCommentLikeCountResponse) && cursor.isNull(_cursorIndexOfCommentSubscriptionToken) && cursor.isNull(_cursorIndexOfCommentSubscribedForNotifications))) {
                final String _tmpId;
                // Each nullable text field reads NULL as null through an explicit isNull check
                // instead of relying on what getString returns for NULL.
                if (cursor.isNull(_cursorIndexOfCommentId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getString(_cursorIndexOfCommentId);
                }
                final String _tmpTargetId;
                if (cursor.isNull(_cursorIndexOfCommentTargetId)) {
                    _tmpTargetId = null;
                } else {
                    _tmpTargetId = cursor.getString(_cursorIndexOfCommentTargetId);
                }
                final TargetTypeEnum _tmpTargetType;
                final String _tmp;
                if (cursor.isNull(_cursorIndexOfCommentTargetTypeName)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(_cursorIndexOfCommentTargetTypeName);
                }
                // The converter receives null when the column is NULL; what it returns for null or
                // for an unknown name is up to userSessionHolder.
                _tmpTargetType = parent.owner.userSessionHolder.toTargetTypeEnum(_tmp);
                final String _tmpSenderId;
                if (cursor.isNull(_cursorIndexOfCommentSenderId)) {
                    _tmpSenderId = null;
                } else {
                    _tmpSenderId = cursor.getString(_cursorIndexOfCommentSenderId);
                }
                final long _tmpCreated;
                // created and modified are read as primitive longs with no isNull check, unlike
                // the nullable fields around them.
                _tmpCreated = cursor.getLong(_cursorIndexOfCommentCreated);
                final long _tmpModified;
                _tmpModified = cursor.getLong(_cursorIndexOfCommentModified);
                final String _tmpMessage;
                if (cursor.isNull(_cursorIndexOfCommentMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = cursor.getString(_cursorIndexOfCommentMessage);
                }
                final Boolean _tmpEdited;
                final Integer _tmp_1;
                if (cursor.isNull(_cursorIndexOfCommentEdited)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getInt(_cursorIndexOfCommentEdited);
                }
                // Three-way mapping: NULL stays null, 0 gives false, and any other stored integer,
                // such as 1 or 2, gives true.
                _tmpEdited = _tmp_1 == null ? null : _tmp_1 != 0;
                final Boolean _tmpIsReported;
                final Integer _tmp_2;
                if (cursor.isNull(_cursorIndexOfCommentIsReported)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = cursor.getInt(_cursorIndexOfCommentIsReported);
                }
                _tmpIsReported = _tmp_2 == null ? null : _tmp_2 != 0;
                final PermissionsResponse _tmpPermissions;
                final String _tmp_3;
                if (cursor.isNull(_cursorIndexOfCommentPermissions)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = cursor.getString(_cursorIndexOfCommentPermissions);
                }
                // Permissions, like the like count and the sender image URLs further down, is
                // stored as text and rebuilt by a userSessionHolder converter; a NULL column
                // passes null to it.
                _tmpPermissions = parent.owner.userSessionHolder.toPermissionsResponse(_tmp_3);
                final Integer _tmpSubCommentCount;
                if (cursor.isNull(_cursorIndexOfCommentSubCommentCount)) {
                    _tmpSubCommentCount = null;
                } else {
                    // Kept as Integer so that a NULL count stays null instead of turning into 0.
                    _tmpSubCommentCount = cursor.getInt(_cursorIndexOfCommentSubCommentCount);
                }
                final LikeCountResponse _tmpLikeCountResponse;
                final String _tmp_4;
                if (cursor.isNull(_cursorIndexOfCommentLikeCountResponse)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = cursor.getString(_cursorIndexOfCommentLikeCountResponse);
                }
                _tmpLikeCountResponse = parent.owner.userSessionHolder.toLikeCountResponse(_tmp_4);
                final String _tmpSubscriptionToken;
                if (cursor.isNull(_cursorIndexOfCommentSubscriptionToken)) {
                    _tmpSubscriptionToken = null;
                } else {
                    _tmpSubscriptionToken = cursor.getString(_cursorIndexOfCommentSubscriptionToken);
                }
                final boolean _tmpSubscribedForNotifications;
                // Read as a primitive boolean: non-zero is true, and this column has no NULL
                // branch.
                _tmpSubscribedForNotifications = cursor.getInt(_cursorIndexOfCommentSubscribedForNotifications) != 0;
                // The fourteenth constructor argument is always null here; no column in this query
                // supplies it.
                _tmpComment = new Comment(_tmpId,_tmpTargetId,_tmpTargetType,_tmpSenderId,_tmpCreated,_tmpModified,_tmpMessage,_tmpEdited,_tmpIsReported,_tmpPermissions,_tmpSubCommentCount,_tmpLikeCountResponse,_tmpSubscriptionToken,null,_tmpSubscribedForNotifications);
            }  else  {
                _tmpComment = null;
            }
            final Sender _tmpSender;
            // The same all-NULL rule applies to the sender. Only when all eleven sender_ columns
            // are NULL is the sender null, whether or not the comment was built.
            if (!(cursor.isNull(_cursorIndexOfSenderId) && cursor.isNull(_cursorIndexOfSenderSlug) && cursor.isNull(_cursorIndexOfSenderCreated) && cursor.isNull(_cursorIndexOfSenderModified) && cursor.isNull(_cursorIndexOfSenderDisplayName) && cursor.isNull(_cursorIndexOfSenderDisplayNameInitials) && cursor.isNull(_cursorIndexOfSenderColor) && cursor.isNull(_cursorIndexOfSenderSenderIsPublic) && cursor.isNull(_cursorIndexOfSenderImageUrls) && cursor.isNull(_cursorIndexOfSenderTypeName) && cursor.isNull(_cursorIndexOfSenderExternalWorkspaceMember))) {
                final String _tmpId_1;
                if (cursor.isNull(_cursorIndexOfSenderId)) {
                    _tmpId_1 = null;
                } else {
                    _tmpId_1 = cursor.getString(_cursorIndexOfSenderId);
                }
                final String _tmpSlug;
                if (cursor.isNull(_cursorIndexOfSenderSlug)) {
                    _tmpSlug = null;
                } else {
                    _tmpSlug = cursor.getString(_cursorIndexOfSenderSlug);
                }
                final long _tmpCreated_1;
                _tmpCreated_1 = cursor.getLong(_cursorIndexOfSenderCreated);
                final long _tmpModified_1;
                _tmpModified_1 = cursor.getLong(_cursorIndexOfSenderModified);
                final String _tmpDisplayName;
                if (cursor.isNull(_cursorIndexOfSenderDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = cursor.getString(_cursorIndexOfSenderDisplayName);
                }
                final String _tmpDisplayNameInitials;
                if (cursor.isNull(_cursorIndexOfSenderDisplayNameInitials)) {
                    _tmpDisplayNameInitials = null;
                } else {
                    _tmpDisplayNameInitials = cursor.getString(_cursorIndexOfSenderDisplayNameInitials);
                }
                final String _tmpColor;
                if (cursor.isNull(_cursorIndexOfSenderColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = cursor.getString(_cursorIndexOfSenderColor);
                }
                final boolean _tmpSenderIsPublic;
                // senderIsPublic has no NULL branch and becomes false for 0 and true otherwise,
                // while externalWorkspaceMember below keeps NULL as null.
                _tmpSenderIsPublic = cursor.getInt(_cursorIndexOfSenderSenderIsPublic) != 0;
                final ImageUrls _tmpImageUrls;
                final String _tmp_5;
                if (cursor.isNull(_cursorIndexOfSenderImageUrls)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = cursor.getString(_cursorIndexOfSenderImageUrls);
                }
                _tmpImageUrls = parent.owner.userSessionHolder.toImageUrls(_tmp_5);
                final String _tmpTypeName;
                if (cursor.isNull(_cursorIndexOfSenderTypeName)) {
                    _tmpTypeName = null;
                } else {
                    _tmpTypeName = cursor.getString(_cursorIndexOfSenderTypeName);
                }
                final Boolean _tmpExternalWorkspaceMember;
                final Integer _tmp_6;
                if (cursor.isNull(_cursorIndexOfSenderExternalWorkspaceMember)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = cursor.getInt(_cursorIndexOfSenderExternalWorkspaceMember);
                }
                // Same three-way mapping as edited: NULL stays null, 0 is false, anything else is
                // true.
                _tmpExternalWorkspaceMember = _tmp_6 == null ? null : _tmp_6 != 0;
                _tmpSender = new Sender(_tmpId_1,_tmpSlug,_tmpCreated_1,_tmpModified_1,_tmpDisplayName,_tmpDisplayNameInitials,_tmpColor,_tmpSenderIsPublic,_tmpImageUrls,_tmpTypeName,_tmpExternalWorkspaceMember);
            }  else  {
                _tmpSender = null;
            }
            // The key is read again from comment_id so it matches the first pass. If the map no
            // longer holds that key after the fetch, or holds null for it, the row gets a fresh
            // empty list that is not stored back in the map.
            ArrayList<Attachment> _tmpAttachmentsCollection_1 = _collectionAttachments.get(cursor.getString(_cursorIndexOfCommentId));
            if (_tmpAttachmentsCollection_1 == null) {
                _tmpAttachmentsCollection_1 = new ArrayList<Attachment>();
            }
            // The comment or the sender may be null here, but the attachment list never is.
            _result.add(new CommentAttachmentSender(_tmpComment, _tmpSender, _tmpAttachmentsCollection_1));
        }
        return _result;
    }
}
