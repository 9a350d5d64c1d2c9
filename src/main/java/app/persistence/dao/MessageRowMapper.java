/*
 * Turns each page of rows read by a Room limit/offset paging source into
 * TimelineItemWithAttachment wrappers. Each wrapper combines a TimelineItem built from the row's
 * columns with the attachments and permissions stored under that row's id. convertRows reads the
 * cursor twice. The first pass records every row's id as a key in two maps, which then go to
 * owner.dao's bulk fetch methods. The second pass builds the items and looks up each row's
 * attachments and permissions in those maps by id, while text columns become objects through
 * owner.dao.converters.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.model.Permissions;
import app.model.TimelineItem;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * The superclass loads each page with LIMIT and OFFSET and hands the resulting cursor to
 * convertRows; only the row conversion is defined here.
 */
public class MessageRowMapper extends androidx.room.paging.LimitOffsetDataSource<TimelineItem.TimelineItemWithAttachment> {
    /**
     * Supplies the dao whose converters and relation fetch methods convertRows calls for every
     * page.
     */
    public final MessageQueryHost owner;

    /**
     * Everything after owner goes unchanged to the superclass. tableNames lists the tables whose
     * changes make it invalidate pages it has already loaded.
     */
    public MessageRowMapper(final MessageQueryHost owner, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean computeInTransaction, String... tableNames) {
        super(db, query, inTransaction, computeInTransaction, tableNames);
        this.owner = owner;
    }

    @Override
    public List<TimelineItem.TimelineItemWithAttachment> convertRows(Cursor cursor) {
        // Each index is resolved once per page by name and throws if the query lacks that column.
        // The query behind this source must therefore select all 22 names listed here, in any
        // order.
        final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(cursor, "internalId");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        final int _cursorIndexOfTimelineSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "timelineSenderId");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "author");
        final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(cursor, "recipient");
        final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
        final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        final int _cursorIndexOfStickyExpiry = CursorUtil.getColumnIndexOrThrow(cursor, "stickyExpiry");
        final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(cursor, "restricted");
        final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
        final int _cursorIndexOfParentPublic = CursorUtil.getColumnIndexOrThrow(cursor, "parentPublic");
        final int _cursorIndexOfReportThresholdExceeded = CursorUtil.getColumnIndexOrThrow(cursor, "reportThresholdExceeded");
        final int _cursorIndexOfLikeCountResponse = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
        final int _cursorIndexOfRelevantShareResponse = CursorUtil.getColumnIndexOrThrow(cursor, "relevantShareResponse");
        final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
        final int _cursorIndexOfLinkPreviews = CursorUtil.getColumnIndexOrThrow(cursor, "linkPreviews");
        final int _cursorIndexOfVideoPreviews = CursorUtil.getColumnIndexOrThrow(cursor, "videoPreviews");
        final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        final int _cursorIndexOfSubscriptionToken= CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        final int _cursorIndexOfSubscribedForNotifications = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
        // Both maps are keyed by row id. Attachment values start as empty lists and permission
        // values as null, and the second pass reads back whatever the fetch calls below leave
        // under each id.
        final androidx.collection.ArrayMap<String, ArrayList<Attachment>> _collectionAttachment = new androidx.collection.ArrayMap<>();
        final androidx.collection.ArrayMap<String, Permissions> _collectionPermissions = new androidx.collection.ArrayMap<>();
        // Collect the keys of all rows so the relations can be fetched in bulk
        while (cursor.moveToNext()) {
            final String _tmpKey;
            _tmpKey = cursor.getString(_cursorIndexOfId);
            // A list is created only for the first row carrying a given id. Repeated ids in one
            // page therefore share one list and one map key.
            if (_collectionAttachment.get(_tmpKey) == null) {
                _collectionAttachment.put(_tmpKey, new ArrayList<>());
            }
            // Reads the id column again instead of reusing _tmpKey. For a repeated id this just
            // overwrites null with null.
            _collectionPermissions.put(cursor.getString(_cursorIndexOfId), null);
        }
        // Moves back to before the first row so that the second loop's moveToNext starts at row 0
        // again. Without this the second pass would find no rows left.
        cursor.moveToPosition(-1);
        // Each relation is fetched once per page, after all keys are known, rather than with one
        // query per row.
        owner.dao.__fetchRelationshipattachmentAsAttachment(_collectionAttachment);
        owner.dao.__fetchRelationshippermissionsAsappmodelPermissions(_collectionPermissions);
        // Pre-sized to the number of rows in this page.
        final List<TimelineItem.TimelineItemWithAttachment> _result = new ArrayList<TimelineItem.TimelineItemWithAttachment>(cursor.getCount());
        while (cursor.moveToNext()) {
            final TimelineItem _item;
            final boolean _tmpJunction;
            // The embedded item is null when every one of its columns is NULL
            final boolean _tmpJunction_1 = cursor.isNull(_cursorIndexOfInternalId) && cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfData) && cursor.isNull(_cursorIndexOfTimelineSenderId) && cursor.isNull(_cursorIndexOfAuthor) && cursor.isNull(_cursorIndexOfRecipient) && cursor.isNull(_cursorIndexOfItemType) && cursor.isNull(_cursorIndexOfCreated) && cursor.isNull(_cursorIndexOfStickyExpiry) && cursor.isNull(_cursorIndexOfRestricted) && cursor.isNull(_cursorIndexOfUnread) && cursor.isNull(_cursorIndexOfParentPublic) && cursor.isNull(_cursorIndexOfReportThresholdExceeded) && cursor.isNull(_cursorIndexOfLikeCountResponse) && cursor.isNull(_cursorIndexOfRelevantShareResponse) && cursor.isNull(_cursorIndexOfCommentCount) && cursor.isNull(_cursorIndexOfLinkPreviews) && cursor.isNull(_cursorIndexOfVideoPreviews) && cursor.isNull(_cursorIndexOfPermissions) && cursor.isNull(_cursorIndexOfSubscriptionToken) && cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfSubscribedForNotifications);
            // When every column is NULL, the item stays null, yet a wrapper is still built and
            // added below. Code reading these wrappers must accept a null TimelineItem inside one.
            if (_tmpJunction_1) {
                _item = null;
            } else {
                _item = new TimelineItem();
                final Integer _tmpInternalId;
                if (cursor.isNull(_cursorIndexOfInternalId)) {
                    _tmpInternalId = null;
                } else {
                    _tmpInternalId = cursor.getInt(_cursorIndexOfInternalId);
                }
                _item.internalId = _tmpInternalId;
                final String _tmpId;
                if (cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpData;
                if (cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = cursor.getString(_cursorIndexOfData);
                }
                // The converter receives null when the data column is NULL, and the same holds for
                // every converted text column below.
                _item.data = owner.dao.converters.toData(_tmpData);
                final String _tmpTimelineSenderId;
                if (cursor.isNull(_cursorIndexOfTimelineSenderId)) {
                    _tmpTimelineSenderId = null;
                } else {
                    _tmpTimelineSenderId = cursor.getString(_cursorIndexOfTimelineSenderId);
                }
                _item.setTimelineSenderId(_tmpTimelineSenderId);
                final String _tmpAuthor;
                if (cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                }
                _item.setAuthor(owner.dao.converters.toSenderItem(_tmpAuthor));
                final String _tmpRecipient;
                if (cursor.isNull(_cursorIndexOfRecipient)) {
                    _tmpRecipient = null;
                } else {
                    _tmpRecipient = cursor.getString(_cursorIndexOfRecipient);
                }
                _item.recipient = owner.dao.converters.toSenderItem(_tmpRecipient);
                final String _tmpItemType;
                if (cursor.isNull(_cursorIndexOfItemType)) {
                    _tmpItemType = null;
                } else {
                    _tmpItemType = cursor.getString(_cursorIndexOfItemType);
                }
                _item.setItemType(owner.dao.converters.toItemType(_tmpItemType));
                final long _tmpCreated;
                // created is read as a primitive with no NULL check, unlike the nullable columns
                // around it, so the item always gets a long value here.
                _tmpCreated = cursor.getLong(_cursorIndexOfCreated);
                _item.created = _tmpCreated;
                final Long _tmpStickyExpiry;
                if (cursor.isNull(_cursorIndexOfStickyExpiry)) {
                    _tmpStickyExpiry = null;
                } else {
                    _tmpStickyExpiry = cursor.getLong(_cursorIndexOfStickyExpiry);
                }
                _item.stickyExpiry = _tmpStickyExpiry;
                final Integer _tmp;
                if (cursor.isNull(_cursorIndexOfRestricted)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getInt(_cursorIndexOfRestricted);
                }
                final Boolean _tmpRestricted;
                // This is a three-state conversion: NULL stays null, 0 becomes false and any other
                // integer becomes true, so 2 also becomes true. unread, parentPublic and
                // reportThresholdExceeded follow the same pattern.
                _tmpRestricted = _tmp == null ? null : _tmp != 0;
                _item.restricted = _tmpRestricted;
                final Integer _tmp_1;
                if (cursor.isNull(_cursorIndexOfUnread)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getInt(_cursorIndexOfUnread);
                }
                final Boolean _tmpUnread;
                _tmpUnread = _tmp_1 == null ? null : _tmp_1 != 0;
                _item.unread = _tmpUnread;
                final Integer _tmp_2;
                if (cursor.isNull(_cursorIndexOfParentPublic)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = cursor.getInt(_cursorIndexOfParentPublic);
                }
                final Boolean _tmpParentPublic;
                _tmpParentPublic = _tmp_2 == null ? null : _tmp_2 != 0;
                _item.parentPublic = _tmpParentPublic;
                final Integer _tmp_3;
                if (cursor.isNull(_cursorIndexOfReportThresholdExceeded)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = cursor.getInt(_cursorIndexOfReportThresholdExceeded);
                }
                final Boolean _tmpReportThresholdExceeded;
                _tmpReportThresholdExceeded = _tmp_3 == null ? null : _tmp_3 != 0;
                _item.reportThresholdExceeded = _tmpReportThresholdExceeded;
                final String _tmpLikeCountResponse;
                if (cursor.isNull(_cursorIndexOfLikeCountResponse)) {
                    _tmpLikeCountResponse = null;
                } else {
                    _tmpLikeCountResponse = cursor.getString(_cursorIndexOfLikeCountResponse);
                }
                _item.likeCountResponse = owner.dao.converters.toLikeCount(_tmpLikeCountResponse);
                final String _tmpRelevantShareResponse;
                if (cursor.isNull(_cursorIndexOfRelevantShareResponse)) {
                    _tmpRelevantShareResponse = null;
                } else {
                    _tmpRelevantShareResponse = cursor.getString(_cursorIndexOfRelevantShareResponse);
                }
                _item.relevantShareResponse = owner.dao.converters.toRelevantShare(_tmpRelevantShareResponse);
                final Integer _tmpCommentCount;
                if (cursor.isNull(_cursorIndexOfCommentCount)) {
                    _tmpCommentCount = null;
                } else {
                    _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
                }
                _item.commentCount = _tmpCommentCount;
                final String _tmpLinkPreviews;
                if (cursor.isNull(_cursorIndexOfLinkPreviews)) {
                    _tmpLinkPreviews = null;
                } else {
                    _tmpLinkPreviews = cursor.getString(_cursorIndexOfLinkPreviews);
                }
                _item.linkPreviews = owner.dao.converters.toLinkPreviews(_tmpLinkPreviews);
                final String _tmpVideoPreviews;
                if (cursor.isNull(_cursorIndexOfVideoPreviews)) {
                    _tmpVideoPreviews = null;
                } else {
                    _tmpVideoPreviews = cursor.getString(_cursorIndexOfVideoPreviews);
                }
                _item.videoPreviews = owner.dao.converters.toVideoPreviews(_tmpVideoPreviews);
                final String _tmpPermissions;
                if (cursor.isNull(_cursorIndexOfPermissions)) {
                    _tmpPermissions = null;
                } else {
                    _tmpPermissions = cursor.getString(_cursorIndexOfPermissions);
                }
                // The permissions column is parsed into the item's own permissions. This is
                // separate from the Permissions object taken from the relation map further down,
                // and the wrapper ends up holding both.
                _item.setPermissions(owner.dao.converters.parsePermissionsResponse(_tmpPermissions));
                final String _tmpSubscriptionToken;
                if (cursor.isNull(_cursorIndexOfSubscriptionToken)) {
                    _tmpSubscriptionToken = null;
                } else {
                    _tmpSubscriptionToken = cursor.getString(_cursorIndexOfSubscriptionToken);
                }
                _item.subscriptionToken = _tmpSubscriptionToken;
                final String _tmpArticleId;
                if (cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticleId = null;
                } else {
                    _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
                }
                _item.articleId = _tmpArticleId;
                final int _tmp_4;
                // subscribedForNotifications is non-nullable: it is read as a primitive int and
                // stored as the result of value != 0.
                _tmp_4 = cursor.getInt(_cursorIndexOfSubscribedForNotifications);
                _tmpJunction = _tmp_4 != 0;
                _item.setSubscribedForNotifications(_tmpJunction);
            }
            // The lookup uses the current row's id column, not the built item, so a null item
            // still gets the attachments stored under its row's id. The empty-list fallback keeps
            // the wrapper's list non-null when the map has no entry for that id.
            ArrayList<Attachment> _tmpAttachmentCollection = _collectionAttachment.get(cursor.getString(_cursorIndexOfId));
            if (_tmpAttachmentCollection == null) {
                _tmpAttachmentCollection = new ArrayList<Attachment>();
            }
            // This can be null, because the first pass stored null under every id; a null here
            // means nothing else was placed under this id.
            final Permissions _tmpPermissionsCollection = _collectionPermissions.get(cursor.getString(_cursorIndexOfId));
            final TimelineItem.TimelineItemWithAttachment _item_1 = new TimelineItem.TimelineItemWithAttachment(_item, _tmpAttachmentCollection, _tmpPermissionsCollection);
            _result.add(_item_1);
        }
        // Holds one wrapper per cursor row in cursor order, including rows whose item is null; an
        // empty page gives an empty list.
        return _result;
    }
}
