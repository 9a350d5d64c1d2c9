/*
 * Turns each page of a joined comment-and-sender query into CommentAttachmentSender rows for
 * Room's limit/offset paging. LimitOffsetDataSource runs the query for one page and hands the
 * cursor to convertRows. convertRows walks the cursor twice. The first pass collects the page's
 * distinct comment ids into a map, which is then passed to ownerFactory.dao.loadAttachments. The
 * second pass builds a Comment, a Sender and an attachment list for each row. Values that need
 * more than a plain read, such as target type, permissions, like counts and image URLs, are parsed
 * through ownerFactory.dao.converters.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.model.Sender;
import app.repository.CommentAttachmentSender;

import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows whose columns carry comment_ and sender_ prefixes; convertRows is invoked with a
 * cursor over one loaded page at a time.
 */
public class CommentListCursorReader extends LimitOffsetDataSource<CommentAttachmentSender> {

    /**
     * Gives convertRows its route to the DAO, for both loadAttachments and the column converters.
     */
    public final CommentDataSourceFactory ownerFactory;

    /**
     * The database, query, transaction flag, observe flag and table names go straight to
     * LimitOffsetDataSource; only ownerFactory is kept here.
     */
    public CommentListCursorReader(CommentDataSourceFactory ownerFactory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean observeImmediately, String... tables) {
        super(db, query, inTransaction, observeImmediately, tables);
        this.ownerFactory = ownerFactory;
    }

    @Override
    public List<CommentAttachmentSender> convertRows(Cursor cursor) {
        // Each column index is resolved once per page rather than once per row;
        // getColumnIndexOrThrow throws if a name is absent, so the query must expose all 25
        // aliased columns named here.
        int commentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_id");
        int commentTargetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_targetId");
        int commentTargetTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_targetTypeName");
        int commentSenderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_senderId");
        int commentCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_created");
        int commentModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_modified");
        int commentMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_message");
        int commentEditedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_edited");
        int commentReportedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_isReported");
        int commentPermissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_permissions");
        int commentSubCommentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_subCommentCount");
        int commentLikeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_likeCountResponse");
        int commentSubscriptionTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_subscriptionToken");
        int commentSubscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment_subscribedForNotifications");
        int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
        int senderSlugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_slug");
        int senderCreatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_created");
        int senderModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_modified");
        int senderDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_displayName");
        int senderInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_displayNameInitials");
        int senderColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_color");
        int senderPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_senderIsPublic");
        int senderImageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_imageUrls");
        int senderTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_typeName");
        int senderExternalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_externalWorkspaceMember");
        ArrayMap<String, ArrayList<Attachment>> attachmentsByCommentId = new ArrayMap<>();
        while (cursor.moveToNext()) {
            String item = cursor.getString(commentIdIndex);
            // Only ids not yet in the map get a list, so a page with ids A, B, A yields two
            // entries and both A rows share one list.
            if (attachmentsByCommentId.get(item) == null) {
                attachmentsByCommentId.put(item, new ArrayList<>());
            }
        }
        // Rewinds to before the first row. The first loop left the cursor past the end, so without
        // this the second loop would read nothing and the page would come back empty.
        cursor.moveToPosition(-1);
        // Called once every id on the page is in the map and before any row is built, because the
        // second loop reads each row's attachments back out of this same map.
        ownerFactory.dao.loadAttachments(attachmentsByCommentId);
        // Sized to the page: each cursor row adds exactly one entry, even when its comment and
        // sender both come back null.
        ArrayList<CommentAttachmentSender> rows = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            Comment comment = null;
            // The Comment is built unless all fourteen comment columns are NULL; a row whose
            // comment columns are all NULL carries a null comment.
            if (!cursor.isNull(commentIdIndex) || !cursor.isNull(commentTargetIdIndex) || !cursor.isNull(commentTargetTypeIndex) || !cursor.isNull(commentSenderIdIndex) || !cursor.isNull(commentCreatedIndex) || !cursor.isNull(commentModifiedIndex) || !cursor.isNull(commentMessageIndex) || !cursor.isNull(commentEditedIndex) || !cursor.isNull(commentReportedIndex) || !cursor.isNull(commentPermissionsIndex) || !cursor.isNull(commentSubCommentCountIndex) || !cursor.isNull(commentLikeCountIndex) || !cursor.isNull(commentSubscriptionTokenIndex) || !cursor.isNull(commentSubscribedIndex)) {
                String commentId = cursor.isNull(commentIdIndex) ? null : cursor.getString(commentIdIndex);
                String targetId = cursor.isNull(commentTargetIdIndex) ? null : cursor.getString(commentTargetIdIndex);
                String targetTypeName = cursor.isNull(commentTargetTypeIndex) ? null : cursor.getString(commentTargetTypeIndex);
                TargetTypeEnum targetType = ownerFactory.dao.converters.parseTargetType(targetTypeName);
                String commentSenderId = cursor.isNull(commentSenderIdIndex) ? null : cursor.getString(commentSenderIdIndex);
                // created and modified are read with no NULL check, unlike the nullable text
                // columns.
                long created = cursor.getLong(commentCreatedIndex);
                long modified = cursor.getLong(commentModifiedIndex);
                String message = cursor.isNull(commentMessageIndex) ? null : cursor.getString(commentMessageIndex);
                Integer editedValue = cursor.isNull(commentEditedIndex) ? null : Integer.valueOf(cursor.getInt(commentEditedIndex));
                // Stored integers become a three-state Boolean: NULL stays null, 0 is false and
                // any other value, say 2, is true. isReported is mapped the same way.
                Boolean edited = editedValue == null ? null : Boolean.valueOf(editedValue != 0);
                Integer reportedValue = cursor.isNull(commentReportedIndex) ? null : Integer.valueOf(cursor.getInt(commentReportedIndex));
                // The subscribed flag is a plain boolean taken from the integer with no NULL
                // check; the fourteenth argument is passed as null rather than read from the
                // cursor.
                Comment readComment = new Comment(commentId, targetId, targetType, commentSenderId, created, modified, message, edited, reportedValue == null ? null : Boolean.valueOf(reportedValue != 0), ownerFactory.dao.converters.parsePermissionsResponse(cursor.isNull(commentPermissionsIndex) ? null : cursor.getString(commentPermissionsIndex)), cursor.isNull(commentSubCommentCountIndex) ? null : Integer.valueOf(cursor.getInt(commentSubCommentCountIndex)), ownerFactory.dao.converters.parseLikeCountResponse(cursor.isNull(commentLikeCountIndex) ? null : cursor.getString(commentLikeCountIndex)), cursor.isNull(commentSubscriptionTokenIndex) ? null : cursor.getString(commentSubscriptionTokenIndex), null, cursor.getInt(commentSubscribedIndex) != 0);
                comment = readComment;
            }
            Sender sender = null;
            // Same rule for the sender: sender stays null only when all eleven sender columns are
            // NULL.
            if (!cursor.isNull(senderIdIndex) || !cursor.isNull(senderSlugIndex) || !cursor.isNull(senderCreatedIndex) || !cursor.isNull(senderModifiedIndex) || !cursor.isNull(senderDisplayNameIndex) || !cursor.isNull(senderInitialsIndex) || !cursor.isNull(senderColorIndex) || !cursor.isNull(senderPublicIndex) || !cursor.isNull(senderImageUrlsIndex) || !cursor.isNull(senderTypeIndex) || !cursor.isNull(senderExternalIndex)) {
                String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
                String slug = cursor.isNull(senderSlugIndex) ? null : cursor.getString(senderSlugIndex);
                long senderCreated = cursor.getLong(senderCreatedIndex);
                long senderModified = cursor.getLong(senderModifiedIndex);
                String displayName = cursor.isNull(senderDisplayNameIndex) ? null : cursor.getString(senderDisplayNameIndex);
                String initials = cursor.isNull(senderInitialsIndex) ? null : cursor.getString(senderInitialsIndex);
                String color = cursor.isNull(senderColorIndex) ? null : cursor.getString(senderColorIndex);
                // senderIsPublic is a primitive flag, while externalWorkspaceMember below keeps
                // NULL as null.
                boolean senderIsPublic = cursor.getInt(senderPublicIndex) != 0;
                ImageUrls imageUrls = ownerFactory.dao.converters.parseImageUrls(cursor.isNull(senderImageUrlsIndex) ? null : cursor.getString(senderImageUrlsIndex));
                String typeName = cursor.isNull(senderTypeIndex) ? null : cursor.getString(senderTypeIndex);
                Integer externalValue = cursor.isNull(senderExternalIndex) ? null : Integer.valueOf(cursor.getInt(senderExternalIndex));
                Boolean externalWorkspaceMember = externalValue == null ? null : Boolean.valueOf(externalValue != 0);
                Sender readSender = new Sender(senderId, slug, senderCreated, senderModified, displayName, initials, color, senderIsPublic, imageUrls, typeName, externalWorkspaceMember);
                sender = readSender;
            }
            // The empty-list fallback keeps the attachments argument non-null even when the map
            // has no entry for this row's id.
            ArrayList<Attachment> attachments = attachmentsByCommentId.get(cursor.getString(commentIdIndex));
            if (attachments == null) {
                attachments = new ArrayList<>();
            }
            rows.add(new CommentAttachmentSender(comment, sender, attachments));
        }
        return rows;
    }
}
