/*
 * Turns each page of rows from a Room paged query into News objects for a paged list. Room's
 * LimitOffsetDataSource runs the query with a limit and offset for each page and hands that page's
 * cursor to convertRows. convertRows maps every column by name into one News constructor call per
 * row. Columns holding structured values are read as text and decoded by the converter reached
 * through the owning paging factory, so the factory has to expose a ready converter before any
 * page loads.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.model.News;
import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponse;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import java.util.ArrayList;
import java.util.List;

public class BlogArticleListReader extends LimitOffsetDataSource<News> {
    /**
     * The paging factory that created this source; it is used only to reach parent.converter for
     * decoding text columns into response objects.
     */
    public final NewsDaoImpl.NewsPagingFactory owner;

    /**
     * The query, the watched table names and both flags go straight to Room's
     * LimitOffsetDataSource, which invalidates this source when any listed table changes;
     * inTransaction makes Room count and load each page inside one transaction.
     */
    public BlogArticleListReader(NewsDaoImpl.NewsPagingFactory owner, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean observeImmediately, String... tables) {
        super(database, query, inTransaction, observeImmediately, tables);
        this.owner = owner;
    }

    @Override
    public List<News> convertRows(Cursor cursor) {
        // Each column index is looked up once per page, before the loop. getColumnIndexOrThrow
        // throws IllegalArgumentException if the result lacks a name, so the SELECT must supply
        // all thirty columns listed here.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int appIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
        int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int teaserTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserText");
        int teaserImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageUrl");
        int teaserImageWideUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "teaserImageWideUrl");
        int showTeaserWithTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showTeaserWithText");
        int senderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderName");
        int senderTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderType");
        int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
        int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
        int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
        int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
        int originalAuthorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalAuthor");
        int senderAvatarImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderAvatarImageUrl");
        int publishAsAuthorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishAsAuthor");
        int translationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translations");
        int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
        int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
        int commentsEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentsEnabled");
        int commentsFrozenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentsFrozen");
        int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        int likeCountResponseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
        int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
        int subscriptionTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
        int personalFeedItemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "personalFeedItem");
        int subscribedForNotificationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
        int usedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
        // Presized to the page's row count; an empty cursor skips the loop and yields an empty
        // list.
        ArrayList<News> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Nullable text columns are checked with isNull first, so SQL NULL becomes a Java
            // null.
            String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
            String appId = cursor.isNull(appIdIndex) ? null : cursor.getString(appIdIndex);
            String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            String teaserText = cursor.isNull(teaserTextIndex) ? null : cursor.getString(teaserTextIndex);
            String teaserImageUrl = cursor.isNull(teaserImageUrlIndex) ? null : cursor.getString(teaserImageUrlIndex);
            String teaserImageWideUrl = cursor.isNull(teaserImageWideUrlIndex) ? null : cursor.getString(teaserImageWideUrlIndex);
            // Nullable booleans are stored as integers and decoded in two steps to keep three
            // states: NULL stays null, 0 becomes false, and any other value, such as 1 or 2,
            // becomes true.
            Integer showTeaserValue = cursor.isNull(showTeaserWithTextIndex) ? null : Integer.valueOf(cursor.getInt(showTeaserWithTextIndex));
            Boolean showTeaserWithText = showTeaserValue == null ? null : Boolean.valueOf(showTeaserValue.intValue() != 0);
            String senderName = cursor.isNull(senderNameIndex) ? null : cursor.getString(senderNameIndex);
            String senderType = cursor.isNull(senderTypeIndex) ? null : cursor.getString(senderTypeIndex);
            String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
            // Timestamps stay nullable Longs and are passed on exactly as stored, with no unit
            // conversion here.
            Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
            Long updated = cursor.isNull(updatedIndex) ? null : Long.valueOf(cursor.getLong(updatedIndex));
            Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
            String authorString = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
            // Structured fields arrive as text and are decoded by the shared converter. When the
            // column is NULL the converter receives null, and whatever it returns goes to News
            // unchanged.
            SenderItemResponse author = this.owner.parent.converter.parseSenderItem(authorString);
            String originalAuthorString = cursor.isNull(originalAuthorIndex) ? null : cursor.getString(originalAuthorIndex);
            NewsOriginalAuthor originalAuthor = this.owner.parent.converter.parseOriginalAuthor(originalAuthorString);
            String senderAvatarImageUrl = cursor.isNull(senderAvatarImageUrlIndex) ? null : cursor.getString(senderAvatarImageUrlIndex);
            // publishAsAuthor, published, commentCount, personalFeedItem and
            // subscribedForNotifications are read without an isNull check because they feed
            // primitive News parameters; any nonzero integer counts as true.
            boolean publishAsAuthor = cursor.getInt(publishAsAuthorIndex) != 0;
            String translationsString = cursor.isNull(translationsIndex) ? null : cursor.getString(translationsIndex);
            // All translations come from one text column and are decoded into a list in a single
            // converter call.
            List<BlogArticleTranslationResponse> translations = this.owner.parent.converter.parseTranslations(translationsString);
            String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
            boolean published = cursor.getInt(publishedIndex) != 0;
            Integer commentsEnabledValue = cursor.isNull(commentsEnabledIndex) ? null : Integer.valueOf(cursor.getInt(commentsEnabledIndex));
            Boolean commentsEnabled = commentsEnabledValue == null ? null : Boolean.valueOf(commentsEnabledValue.intValue() != 0);
            Integer commentsFrozenValue = cursor.isNull(commentsFrozenIndex) ? null : Integer.valueOf(cursor.getInt(commentsFrozenIndex));
            Boolean commentsFrozen = commentsFrozenValue == null ? null : Boolean.valueOf(commentsFrozenValue.intValue() != 0);
            String permissionsString = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
            PermissionsResponse permissions = this.owner.parent.converter.parsePermissions(permissionsString);
            String likeCountString = cursor.isNull(likeCountResponseIndex) ? null : cursor.getString(likeCountResponseIndex);
            LikeCountResponse likeCount = this.owner.parent.converter.parseLikeCount(likeCountString);
            int commentCount = cursor.getInt(commentCountIndex);
            String subscriptionToken = cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex);
            boolean personalFeedItem = cursor.getInt(personalFeedItemIndex) != 0;
            boolean subscribedForNotifications = cursor.getInt(subscribedForNotificationsIndex) != 0;
            String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
            // Arguments are positional and follow the News constructor's order, so adding or
            // moving a field means changing the index lookup, the read above and this call
            // together.
            list.add(new News(id, appId, senderId, title, teaserText, teaserImageUrl, teaserImageWideUrl, showTeaserWithText,
                    senderName, senderType, typeName, created, updated, publishDate, author, originalAuthor, senderAvatarImageUrl,
                    publishAsAuthor, translations, defaultLanguage, published, commentsEnabled, commentsFrozen, permissions,
                    likeCount, commentCount, subscriptionToken, personalFeedItem, subscribedForNotifications, usedLanguage));
        }
        return list;
    }
}
