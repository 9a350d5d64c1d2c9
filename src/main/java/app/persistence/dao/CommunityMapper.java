/*
 * Turns each row of a paged Room query into a Community object. The LimitOffsetDataSource
 * superclass runs the query in LIMIT/OFFSET windows and hands each window's cursor to convertRows,
 * which builds one Community per row in cursor order. Plain columns are read straight from the
 * cursor, and integer flags become booleans. Columns that hold structured data are read as text
 * and passed to decoding methods reached through $converterHolder.dao.converters.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;

import java.util.ArrayList;
import java.util.List;

public class CommunityMapper extends LimitOffsetDataSource<Community> {
    /**
     * Used only as the route to the converters object. Every decoded column in convertRows goes
     * through $converterHolder.dao.converters, so it is set in the constructor before any page can
     * load.
     */
    public final CommunityDaoImpl.CommunityDataSourceFactory $converterHolder;

    /**
     * Only converterHolder is kept here. The database, query, both flags and the table names go
     * unchanged to the superclass, which uses them for its own transaction handling and table
     * observation.
     */
    public CommunityMapper(CommunityDaoImpl.CommunityDataSourceFactory converterHolder, RoomDatabase roomDatabase, RoomSQLiteQuery roomSQLiteQuery, boolean
            transactional, boolean registerObserver, String... tables) {
        super(roomDatabase, roomSQLiteQuery, transactional, registerObserver, tables);
        this.$converterHolder = converterHolder;
    }

    @Override
    public List<Community> convertRows(Cursor cursor) {
        // Each index is resolved by column name once per page, so the query may return columns in
        // any order. A missing column makes getColumnIndexOrThrow throw before any row is read.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
        int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
        int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        int displayNameInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
        int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
        int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
        int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int usedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
        int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
        int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
        int categoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
        int imageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
        int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
        int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membershipStatus");
        int communityIsPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityIsPublic");
        int appNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
        int topAppsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
        int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
        int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
        int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        int localTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
        // Presized to this page's row count. An empty cursor skips the loop and returns an empty
        // list.
        ArrayList<Community> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Nullable columns are checked with isNull first, so SQL NULL becomes a Java null
            // instead of a default such as 0 or an empty value. created, modified and publishDate
            // become boxed Longs for the same reason.
            String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
            String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
            String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
            Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
            String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
            String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
            String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
            Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
            Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
            String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
            String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
            // published has three states: NULL stays null, 0 becomes false, and any other stored
            // integer, such as 1 or 2, becomes true.
            Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
            Boolean published;
            if (publishedValue == null) {
                published = null;
            } else {
                published = Boolean.valueOf(publishedValue.intValue() != 0);
            }
            String categoriesValue;
            if (cursor.isNull(categoriesIndex)) {
                categoriesValue = null;
            } else {
                categoriesValue = cursor.getString(categoriesIndex);
            }
            // The raw text, or null when the cell is NULL, goes to the converter as is, and that
            // converter alone decides the result for both cases. imageUrls, membershipStatus,
            // appNavigation, topApps, permissions and localType follow the same pattern.
            List<Category> categories = this.$converterHolder.dao.converters.toCategories(categoriesValue);
            String imageUrlsValue;
            if (cursor.isNull(imageUrlsIndex)) {
                imageUrlsValue = null;
            } else {
                imageUrlsValue = cursor.getString(imageUrlsIndex);
            }
            ImageUrls imageUrls = this.$converterHolder.dao.converters.parseImageUrls(imageUrlsValue);
            String visibility;
            if (cursor.isNull(visibilityIndex)) {
                visibility = null;
            } else {
                visibility = cursor.getString(visibilityIndex);
            }
            String membershipStatusValue;
            if (cursor.isNull(membershipStatusIndex)) {
                membershipStatusValue = null;
            } else {
                membershipStatusValue = cursor.getString(membershipStatusIndex);
            }
            MembershipStatus parseMembershipStatus = this.$converterHolder.dao.converters.toMembershipStatus(membershipStatusValue);
            boolean communityIsPublic;
            // Read with getInt and no isNull check, so the result is a primitive. Any non-zero
            // value means true. subscribed below is handled the same way.
            if (cursor.getInt(communityIsPublicIndex) != 0) {
                communityIsPublic = true;
            } else {
                communityIsPublic = false;
            }
            String appNavigationValue;
            if (cursor.isNull(appNavigationIndex)) {
                appNavigationValue = null;
            } else {
                appNavigationValue = cursor.getString(appNavigationIndex);
            }
            List<AppNavigation> parseAppNavigation = this.$converterHolder.dao.converters.parseAppNavigations(appNavigationValue);
            String topAppsValue;
            if (cursor.isNull(topAppsIndex)) {
                topAppsValue = null;
            } else {
                topAppsValue = cursor.getString(topAppsIndex);
            }
            List<AppResponse> parseTopApps = this.$converterHolder.dao.converters.parseAppResponses(topAppsValue);
            boolean subscribed;
            if (cursor.getInt(subscribedIndex) != 0) {
                subscribed = true;
            } else {
                subscribed = false;
            }
            // Read as a plain int with no null check, like the primitive flags.
            int memberCount = cursor.getInt(memberCountIndex);
            String permissionsValue;
            if (cursor.isNull(permissionsIndex)) {
                permissionsValue = null;
            } else {
                permissionsValue = cursor.getString(permissionsIndex);
            }
            PermissionsResponse parsePermissions = this.$converterHolder.dao.converters.parsePermissionsResponse(permissionsValue);
            String localTypeValue = null;
            if (!cursor.isNull(localTypeIndex)) {
                localTypeValue = cursor.getString(localTypeIndex);
            }
            CommunityLocalType parseLocalType = this.$converterHolder.dao.converters.toCommunityLocalType(localTypeValue);

            // The 25 arguments are positional and follow the order the Community constructor
            // expects. Adding or moving a column means changing both the index lookups above and
            // this call together.
            arrayList.add(new Community(id, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate,
                    name, description, usedLanguage, defaultLanguage, published, categories, imageUrls, visibility, parseMembershipStatus, communityIsPublic,
                    parseAppNavigation, parseTopApps, subscribed, memberCount, parsePermissions, parseLocalType));
        }
        return arrayList;
    }
}
