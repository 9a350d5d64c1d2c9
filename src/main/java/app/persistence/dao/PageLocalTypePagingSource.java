/*
 * Turns each page of rows from Room's limit/offset paging into Page objects. LimitOffsetDataSource
 * fetches one page at a time and passes its cursor to convertRows, which looks up all twenty-seven
 * column indexes once and then reads each row field by field. Text and number columns keep SQL
 * NULL as null, integer flags become booleans, and seven columns holding lists, image URLs,
 * permissions and the local type pass as raw text to the converters of the DAO reached through
 * owner.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.quaranix.messenger.android.io.persistence.data.Page;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType;
import java.util.ArrayList;
import java.util.List;

/**
 * The paging source PageDaoImpl.pagePagesByType builds: each cursor row becomes a Page, read as
 * PageDaoImpl.getPage reads its row, with the DAO's converters reached through the factory.
 */
public class PageLocalTypePagingSource extends LimitOffsetDataSource<Page> {
    /**
     * Held only so convertRows can reach owner.dao.converters; nothing checks it for null here, so
     * a null owner fails on the first row read.
     */
    public final PageDaoImpl.PageDataSourceFactory owner;

    /**
     * The tables argument names what LimitOffsetDataSource watches; a write to any of them
     * invalidates the source so paging reloads.
     */
    public PageLocalTypePagingSource(PageDaoImpl.PageDataSourceFactory owner, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean observeImmediately, String... tables) {
        super(db, query, inTransaction, observeImmediately, tables);
        this.owner = owner;
    }

    /**
     * Called with the cursor of one page; returns one Page per row in cursor order, and an empty
     * list when the page has no rows.
     */
    @Override
    public List<Page> convertRows(Cursor cursor) {
        // All indexes are found before the loop, once per page; getColumnIndexOrThrow throws
        // IllegalArgumentException if the query result lacks any of these names, so a renamed Page
        // column must be renamed here too.
        final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
        final int cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
        final int cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        final int cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
        final int cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
        final int cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
        final int cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        final int cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
        final int cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
        final int cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
        final int cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(cursor, "published");
        final int cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
        final int cursorIndexOfImageUrls = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
        final int cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
        final int cursorIndexOfAutoSubscribeType = CursorUtil.getColumnIndexOrThrow(cursor, "autoSubscribeType");
        final int cursorIndexOfUserSubscriptionsCount = CursorUtil.getColumnIndexOrThrow(cursor, "userSubscriptionsCount");
        final int cursorIndexOfPageIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "pageIsPublic");
        final int cursorIndexOfAppNavigation = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
        final int cursorIndexOfTopApps = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
        final int cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
        final int cursorIndexOfAutoSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "autoSubscribe");
        final int cursorIndexOfAdminIds = CursorUtil.getColumnIndexOrThrow(cursor, "adminIds");
        final int cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        final int cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
        // Presized from the row count so adding rows never grows the list.
        final List<Page> _list = new ArrayList<>(cursor.getCount());
        // moveToNext from the cursor's starting position visits every row of the page exactly
        // once.
        while (cursor.moveToNext()) {
            final String _tmpId;
            // Each object-typed field uses this isNull check, so a NULL column reaches the Page
            // constructor as null rather than as an empty string or 0.
            if (cursor.isNull(cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = cursor.getString(cursorIndexOfId);
            }
            final String _tmpSlug;
            if (cursor.isNull(cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = cursor.getString(cursorIndexOfSlug);
            }
            final String _tmpTypeName;
            if (cursor.isNull(cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = cursor.getString(cursorIndexOfTypeName);
            }
            // created, modified and publishDate are boxed Longs here, unlike the primitive
            // timestamps of FileDetailsQuery, so a missing timestamp stays null rather than
            // reading as 0.
            final Long _tmpCreated;
            if (cursor.isNull(cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = cursor.getLong(cursorIndexOfCreated);
            }
            final String _tmpDisplayNameInitials;
            if (cursor.isNull(cursorIndexOfDisplayNameInitials)) {
              _tmpDisplayNameInitials = null;
            } else {
              _tmpDisplayNameInitials = cursor.getString(cursorIndexOfDisplayNameInitials);
            }
            final String _tmpDisplayName;
            if (cursor.isNull(cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = cursor.getString(cursorIndexOfDisplayName);
            }
            final String _tmpColor;
            if (cursor.isNull(cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = cursor.getString(cursorIndexOfColor);
            }
            final Long _tmpModified;
            if (cursor.isNull(cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = cursor.getLong(cursorIndexOfModified);
            }
            final Long _tmpPublishDate;
            if (cursor.isNull(cursorIndexOfPublishDate)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = cursor.getLong(cursorIndexOfPublishDate);
            }
            final String _tmpName;
            if (cursor.isNull(cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = cursor.getString(cursorIndexOfName);
            }
            final String _tmpDescription;
            if (cursor.isNull(cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = cursor.getString(cursorIndexOfDescription);
            }
            // usedLanguage and defaultLanguage are separate nullable text columns; nothing here
            // falls back from one to the other.
            final String _tmpUsedLanguage;
            if (cursor.isNull(cursorIndexOfUsedLanguage)) {
              _tmpUsedLanguage = null;
            } else {
              _tmpUsedLanguage = cursor.getString(cursorIndexOfUsedLanguage);
            }
            final String _tmpDefaultLanguage;
            if (cursor.isNull(cursorIndexOfDefaultLanguage)) {
              _tmpDefaultLanguage = null;
            } else {
              _tmpDefaultLanguage = cursor.getString(cursorIndexOfDefaultLanguage);
            }
            final Boolean _tmpPublished;
            final Integer _tmp;
            // A NULL column keeps published as null. Any nonzero value reads as true, for example
            // 1 gives true and 0 gives false.
            if (cursor.isNull(cursorIndexOfPublished)) {
              _tmp = null;
            } else {
              _tmp = cursor.getInt(cursorIndexOfPublished);
            }
            if (_tmp == null) {
              _tmpPublished = null;
            } else {
              _tmpPublished = _tmp != 0;
            }
            // Seven columns take this path: the raw text or null goes to a converter on owner.dao,
            // and whatever that converter returns, null included, is stored as is.
            final List<Category> _tmpCategories;
            final String _tmp_1;
            if (cursor.isNull(cursorIndexOfCategories)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = cursor.getString(cursorIndexOfCategories);
            }
            // parseCategories receives null when the column is NULL, so the converter decides what
            // an absent list becomes.
            _tmpCategories = owner.dao.converters.toCategories(_tmp_1);
            final ImageUrls _tmpImageUrls;
            final String _tmp_2;
            if (cursor.isNull(cursorIndexOfImageUrls)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getString(cursorIndexOfImageUrls);
            }
            // parseImageUrls gets the raw text or null; an empty or unreadable value is handled
            // only inside the converter, not here.
            _tmpImageUrls = owner.dao.converters.parseImageUrls(_tmp_2);
            final String _tmpVisibility;
            if (cursor.isNull(cursorIndexOfVisibility)) {
              _tmpVisibility = null;
            } else {
              _tmpVisibility = cursor.getString(cursorIndexOfVisibility);
            }
            final String _tmpAutoSubscribeType;
            if (cursor.isNull(cursorIndexOfAutoSubscribeType)) {
              _tmpAutoSubscribeType = null;
            } else {
              _tmpAutoSubscribeType = cursor.getString(cursorIndexOfAutoSubscribeType);
            }
            // userSubscriptionsCount is a boxed Long, so an unknown count stays null and differs
            // from a count of 0.
            final Long _tmpUserSubscriptionsCount;
            if (cursor.isNull(cursorIndexOfUserSubscriptionsCount)) {
              _tmpUserSubscriptionsCount = null;
            } else {
              _tmpUserSubscriptionsCount = cursor.getLong(cursorIndexOfUserSubscriptionsCount);
            }
            final boolean _tmpPageIsPublic;
            final int _tmp_3;
            // A primitive boolean has no null state, so this reads the int directly, and any
            // nonzero value reads as true.
            _tmp_3 = cursor.getInt(cursorIndexOfPageIsPublic);
            _tmpPageIsPublic = _tmp_3 != 0;
            final List<AppNavigation> _tmpAppNavigation;
            final String _tmp_4;
            if (cursor.isNull(cursorIndexOfAppNavigation)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = cursor.getString(cursorIndexOfAppNavigation);
            }
            // appNavigation and topApps are separate columns, each parsed by its own converter
            // into its own list.
            _tmpAppNavigation = owner.dao.converters.parseAppNavigations(_tmp_4);
            final List<AppResponse> _tmpTopApps;
            final String _tmp_5;
            if (cursor.isNull(cursorIndexOfTopApps)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = cursor.getString(cursorIndexOfTopApps);
            }
            _tmpTopApps = owner.dao.converters.parseAppResponses(_tmp_5);
            // subscribed and autoSubscribe follow the pageIsPublic rule: read with getInt and no
            // isNull check, so 0 gives false and 3 gives true.
            final boolean _tmpSubscribed;
            final int _tmp_6;
            _tmp_6 = cursor.getInt(cursorIndexOfSubscribed);
            _tmpSubscribed = _tmp_6 != 0;
            final boolean _tmpAutoSubscribe;
            final int _tmp_7;
            _tmp_7 = cursor.getInt(cursorIndexOfAutoSubscribe);
            _tmpAutoSubscribe = _tmp_7 != 0;
            final List<String> _tmpAdminIds;
            final String _tmp_8;
            if (cursor.isNull(cursorIndexOfAdminIds)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = cursor.getString(cursorIndexOfAdminIds);
            }
            // adminIds is stored as one text column and becomes a List<String> only through
            // parseStringList.
            _tmpAdminIds = owner.dao.converters.parseStringList(_tmp_8);
            final PermissionsResponse _tmpPermissions;
            final String _tmp_9;
            if (cursor.isNull(cursorIndexOfPermissions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = cursor.getString(cursorIndexOfPermissions);
            }
            // Uses the same parsePermissionsResponse converter that FileDetailsQuery applies to
            // its permissions column, so both row types read permissions alike.
            _tmpPermissions = owner.dao.converters.parsePermissionsResponse(_tmp_9);
            final PageLocalType _tmpLocalType;
            final String _tmp_10;
            if (cursor.isNull(cursorIndexOfLocalType)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = cursor.getString(cursorIndexOfLocalType);
            }
            // localType is text turned into a PageLocalType by parsePageLocalType; a NULL column
            // passes null to it, and the converter decides the result.
            _tmpLocalType = owner.dao.converters.parsePageLocalType(_tmp_10);
            // The arguments follow the Page constructor's parameter order, which is also the
            // column order of the insert. A new column must be added in the same place in all
            // three.
            _list.add(new Page(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories,_tmpImageUrls,_tmpVisibility,_tmpAutoSubscribeType,_tmpUserSubscriptionsCount,_tmpPageIsPublic,_tmpAppNavigation,_tmpTopApps,_tmpSubscribed,_tmpAutoSubscribe,_tmpAdminIds,_tmpPermissions,_tmpLocalType));
        }
        // The list is always a new ArrayList, never null, even for an empty page.
        return _list;
    }
}
