/*
 * Converts each page of rows from the like table into Like objects for Room's limit/offset paging.
 * Column indexes are resolved by name once per page, then each row is read field by field. Image
 * URLs are parsed through the converters reached via ownerFactory.dao.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.model.Like;

import com.quaranix.messenger.android.io.model.receive.ImageUrls;

import java.util.ArrayList;
import java.util.List;

public class LikeListCursorReader extends LimitOffsetDataSource<Like> {

    /**
     * The factory that created this reader, kept only for access to the DAO's converters.
     */
    public final LikeDaoImpl.LikeDataSourceFactory ownerFactory;

    public LikeListCursorReader(LikeDaoImpl.LikeDataSourceFactory ownerFactory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean observeImmediately, String... tables) {
        super(db, query, inTransaction, observeImmediately, tables);
        this.ownerFactory = ownerFactory;
    }

    @Override
    public List<Like> convertRows(Cursor cursor) {
        // The names are unprefixed because they match SELECT * over the like table; a missing
        // column throws before any row is read.
        int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
        int senderSlugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderSlug");
        int senderDisplayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderDisplayName");
        int senderTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderType");
        int imageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
        int senderInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderInitials");
        int senderColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderColor");
        int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
        int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
        int targetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetId");
        int targetTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetType");
        int isPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
        int externalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "externalWorkspaceMember");
        // One Like per row, so the capacity is the page's row count.
        ArrayList<Like> likes = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            String senderId = cursor.isNull(senderIdIndex) ? null : cursor.getString(senderIdIndex);
            String senderSlug = cursor.isNull(senderSlugIndex) ? null : cursor.getString(senderSlugIndex);
            String senderDisplayName = cursor.isNull(senderDisplayNameIndex) ? null : cursor.getString(senderDisplayNameIndex);
            String senderType = cursor.isNull(senderTypeIndex) ? null : cursor.getString(senderTypeIndex);
            ImageUrls imageUrls = ownerFactory.dao.converters.parseImageUrls(cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex));
            String senderInitials = cursor.isNull(senderInitialsIndex) ? null : cursor.getString(senderInitialsIndex);
            String senderColor = cursor.isNull(senderColorIndex) ? null : cursor.getString(senderColorIndex);
            // created and modified are read as primitives with no NULL check.
            long created = cursor.getLong(createdIndex);
            long modified = cursor.getLong(modifiedIndex);
            String targetId = cursor.isNull(targetIdIndex) ? null : cursor.getString(targetIdIndex);
            String targetType = cursor.isNull(targetTypeIndex) ? null : cursor.getString(targetTypeIndex);
            // Both flags come back as plain booleans, nonzero meaning true, so the 1 that
            // LikeDaoImpl stores for true reads back as true.
            boolean isPublic = cursor.getInt(isPublicIndex) != 0;
            boolean externalWorkspaceMember = cursor.getInt(externalIndex) != 0;
            Like like = new Like(senderId, senderSlug, senderDisplayName, senderType, imageUrls, senderInitials, senderColor, created, modified, targetId, targetType, isPublic, externalWorkspaceMember);
            likes.add(like);
        }
        return likes;
    }
}
