/*
 * Stores and reads Community records in the SQLite table communities through Room, turning each of
 * the 25 fields into a column value and back. Writes go through two adapters and four shared
 * statements that the constructor builds. Each write method binds its arguments and then runs
 * inside a transaction. That transaction is marked successful only if the statement returns
 * without throwing, so a failure rolls it back. Reads rebuild a Community from the first matching
 * cursor row: once on the calling thread, once in a coroutine, or again after each table change
 * through LiveData or Flow. Lists, enums and nested objects pass through one shared DataConverters
 * instance as strings in both directions.
 */
package app.persistence.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;

import app.channel.store.DataConverters;

/**
 * Implements the abstract DAO methods with Room calls. insertAllIfAbsent hands its per-item work
 * to the base class, and every other method here is self-contained. One instance holds the
 * compiled statements below and reuses them on every call.
 */
public final class CommunityDaoImpl extends CommunityDao {
    /**
     * Room database that every query, transaction and invalidation observer below runs against.
     * The constructor binds the adapters and shared statements to it.
     */
    public final androidx.room.RoomDatabase database;
    /**
     * One converter instance serves every bind and every read, so each field is encoded and
     * decoded by a matching pair of methods, e.g. fromMembershipStatus on write and
     * toMembershipStatus on read.
     */
    public final DataConverters converters = new DataConverters();
    /**
     * Writes new rows with INSERT OR IGNORE and reports the new row id, or -1 for a row the
     * database skipped. findRowId and findRowIds are its only users.
     */
    public final androidx.room.EntityInsertionAdapter<Community> insertionAdapter;
    /**
     * Rewrites a whole existing row, matched on both id and localType. insert and insertAll use
     * it, so neither of them adds a row that is not already present.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<Community> updateAdapter;
    /**
     * Compiled once and reused: deletes every row of one localType. countCommunities is the method
     * that runs it.
     */
    public final androidx.room.SharedSQLiteStatement deleteByLocalTypeStatement;
    /**
     * Sets subscribed and memberCount on every row with a given id, whatever its localType. Used
     * by updateCommunityState.
     */
    public final androidx.room.SharedSQLiteStatement updateSubscriptionStatement;
    /**
     * Sets only membershipStatus on every row with a given id. Used by updateMembership.
     */
    public final androidx.room.SharedSQLiteStatement updateMembershipStatusStatement;
    /**
     * Deletes every row with a given id across all localTypes. Used by deleteCommunity.
     */
    public final androidx.room.SharedSQLiteStatement deleteByIdStatement;

    /**
     * Builds every adapter and shared statement up front against the given database. Each SQL
     * string is compiled only when its statement is first acquired, so construction runs no query.
     */
    public CommunityDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        // Parameter positions 1 to 25 follow the column list in createQuery exactly. Adding or
        // moving a column means changing the SQL, the placeholder count and every position number
        // together; otherwise values land in the wrong columns.
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Community>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Community item) {
                Community entity = (Community) item;
                // A nullable text field binds SQL NULL instead of a string. The same null-or-value
                // pattern repeats for every reference-typed column below.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.slug == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.slug);
                }
                if (entity.typeName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.typeName);
                }
                // Timestamps are boxed Longs, so a missing value stays NULL in the table instead
                // of becoming 0.
                if (entity.created == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.created.longValue());
                }
                if (entity.displayNameInitials == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.displayNameInitials);
                }
                if (entity.displayName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.displayName);
                }
                if (entity.color == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.color);
                }
                if (entity.modified == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.modified.longValue());
                }
                if (entity.publishDate == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.publishDate.longValue());
                }
                if (entity.name == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.name);
                }
                if (entity.description == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.description);
                }
                if (entity.usedLanguage == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.usedLanguage);
                }
                if (entity.defaultLanguage == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.defaultLanguage);
                }
                // published is a three-state Boolean: null is stored as NULL, true as 1 and false
                // as 0. Reads can therefore tell unset from false.
                Integer publishedValue = entity.published == null ? null : Integer.valueOf(entity.published.booleanValue() ? 1 : 0);
                if (publishedValue == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, publishedValue.intValue());
                }
                // Lists and nested objects are stored as the converter's string form. Whatever the
                // converter returns as null is written as NULL.
                String categoriesValue = CommunityDaoImpl.this.converters.fromCategories(entity.categories);
                if (categoriesValue == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, categoriesValue);
                }
                String imageUrlsValue = CommunityDaoImpl.this.converters.fromImageUrls(entity.imageUrls);
                statement.bindString(16, imageUrlsValue);
                if (entity.visibility == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.visibility);
                }
                // The membership enum goes through the converter too, so the stored text is
                // whatever fromMembershipStatus yields. pageCommunitiesByStatus and
                // updateMembership bind through the same method and so compare against that same
                // text.
                String membershipStatusValue = CommunityDaoImpl.this.converters.fromMembershipStatus(entity.membershipStatus);
                if (membershipStatusValue == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, membershipStatusValue);
                }
                // Primitive booleans cannot be null, so this column always receives 1 or 0.
                statement.bindLong(19, entity.communityIsPublic ? 1L : 0L);
                String appNavigationValue = CommunityDaoImpl.this.converters.fromAppNavigation(entity.appNavigation);
                if (appNavigationValue == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, appNavigationValue);
                }
                String topAppsValue = CommunityDaoImpl.this.converters.fromAppResponses(entity.topApps);
                if (topAppsValue == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, topAppsValue);
                }
                // subscribed uses the same 1/0 encoding that updateCommunityState writes.
                statement.bindLong(22, entity.subscribed ? 1L : 0L);
                // memberCount is an int here and widens to long for the bind.
                statement.bindLong(23, entity.memberCount);
                String permissionsValue = CommunityDaoImpl.this.converters.fromPermissions(entity.permissions);
                if (permissionsValue == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, permissionsValue);
                }
                // localType is part of the match that the update adapter and findCommunity use. A
                // change to its converter output would stop them from finding rows stored earlier.
                String communityLocalTypeToId = CommunityDaoImpl.this.converters.fromCommunityLocalType(entity.localType);
                if (communityLocalTypeToId == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, communityLocalTypeToId);
                }
            }

            @Override
            public String createQuery() {
                // OR IGNORE turns a constraint conflict into a no-op instead of an error. The
                // existing row keeps its old values and the insert reports -1.
                return "INSERT OR IGNORE INTO `communities` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`membershipStatus`,`communityIsPublic`,`appNavigation`,`topApps`,`subscribed`,`memberCount`,`permissions`,`localType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        // Uses the same 25 positions as the insertion adapter for the SET part, then adds 26 for
        // id and 27 for localType in the WHERE part, for 27 placeholders in all.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Community>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Community item) {
                Community entity = (Community) item;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.slug == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.slug);
                }
                if (entity.typeName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.typeName);
                }
                if (entity.created == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.created.longValue());
                }
                if (entity.displayNameInitials == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.displayNameInitials);
                }
                if (entity.displayName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.displayName);
                }
                if (entity.color == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.color);
                }
                if (entity.modified == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.modified.longValue());
                }
                if (entity.publishDate == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.publishDate.longValue());
                }
                if (entity.name == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.name);
                }
                if (entity.description == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.description);
                }
                if (entity.usedLanguage == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.usedLanguage);
                }
                if (entity.defaultLanguage == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.defaultLanguage);
                }
                Integer publishedValue = entity.published == null ? null : Integer.valueOf(entity.published.booleanValue() ? 1 : 0);
                if (publishedValue == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, publishedValue.intValue());
                }
                String categoriesValue = CommunityDaoImpl.this.converters.fromCategories(entity.categories);
                if (categoriesValue == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, categoriesValue);
                }
                String imageUrlsValue = CommunityDaoImpl.this.converters.fromImageUrls(entity.imageUrls);
                statement.bindString(16, imageUrlsValue);
                if (entity.visibility == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.visibility);
                }
                String membershipStatusValue = CommunityDaoImpl.this.converters.fromMembershipStatus(entity.membershipStatus);
                if (membershipStatusValue == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, membershipStatusValue);
                }
                statement.bindLong(19, entity.communityIsPublic ? 1L : 0L);
                String appNavigationValue = CommunityDaoImpl.this.converters.fromAppNavigation(entity.appNavigation);
                if (appNavigationValue == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, appNavigationValue);
                }
                String topAppsValue = CommunityDaoImpl.this.converters.fromAppResponses(entity.topApps);
                if (topAppsValue == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, topAppsValue);
                }
                statement.bindLong(22, entity.subscribed ? 1L : 0L);
                statement.bindLong(23, entity.memberCount);
                String permissionsValue = CommunityDaoImpl.this.converters.fromPermissions(entity.permissions);
                if (permissionsValue == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, permissionsValue);
                }
                String communityLocalTypeToId = CommunityDaoImpl.this.converters.fromCommunityLocalType(entity.localType);
                if (communityLocalTypeToId == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, communityLocalTypeToId);
                }
                // arguments of the WHERE clause
                if (entity.getId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getId());
                }
                // localType is converted a second time for the WHERE clause. Because the same
                // value is also written in the SET part, the matched row keeps its localType
                // unchanged.
                String localTypeValue = CommunityDaoImpl.this.converters.fromCommunityLocalType(entity.localType);
                if (localTypeValue == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, localTypeValue);
                }
            }

            @Override
            public String createQuery() {
                // The UPDATE changes nothing when no row has both the entity's id and localType.
                // OR ABORT reverts only this statement and throws if the new values break a
                // constraint.
                return "UPDATE OR ABORT `communities` SET `id` = ?,`slug` = ?,`typeName` = ?,`created` = ?,`displayNameInitials` = ?,`displayName` = ?,`color` = ?,`modified` = ?,`publishDate` = ?,`name` = ?,`description` = ?,`usedLanguage` = ?,`defaultLanguage` = ?,`published` = ?,`categories` = ?,`imageUrls` = ?,`visibility` = ?,`membershipStatus` = ?,`communityIsPublic` = ?,`appNavigation` = ?,`topApps` = ?,`subscribed` = ?,`memberCount` = ?,`permissions` = ?,`localType` = ? WHERE `id` = ? AND `localType` = ?";
            }
        };
        // Removes a whole group at once: every row whose localType converts to the bound text.
        this.deleteByLocalTypeStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM communities WHERE localType = ?";
            }
        };
        // Bound by updateCommunityState: position 1 is 0 or 1, position 2 the member count,
        // position 3 the id.
        this.updateSubscriptionStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE communities SET subscribed = ?, memberCount = ?  WHERE id = ?";
            }
        };
        // Leaves every other column as stored; only the status text is replaced.
        this.updateMembershipStatusStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE communities SET membershipStatus = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        // There is no localType condition, so this removes the id under every localType at once.
        this.deleteByIdStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM communities WHERE id=?";
            }
        };
    }

    @Override
    public long findRowId(Community item) {
        Community community = (Community) item;
        // Both checks throw before any work starts. The first guards against blocking use within a
        // suspending Room transaction; the second rejects the main thread unless the database
        // allows it.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        // Even a single insert runs in a transaction here. When insertIfAbsent already holds one,
        // this call nests inside it and commits only with the outer one.
        this.database.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(community);
            // Reached only if the insert did not throw; otherwise endTransaction below rolls the
            // work back.
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            // Runs on success and on failure alike, so the transaction is always closed.
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends Community> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // If any item throws, setTransactionSuccessful is never reached, so rows already
            // inserted for earlier items are rolled back too.
            List<Long> result = this.insertionAdapter.insertAndReturnIdsList(items);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(Community item) {
        Community community = (Community) item;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, but that count is discarded, so callers
            // cannot tell whether a row matched.
            this.updateAdapter.handle(community);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends Community> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Community insertIfAbsent(Community item) {
        Community community = (Community) item;
        this.database.assertNotMainThread();
        // findRowId and insert each begin their own transaction. Because this one starts first,
        // theirs nest inside it, and nothing commits until this outer transaction ends
        // successfully.
        this.database.beginTransaction();
        try {
            // -1 means the insert was ignored, so the existing row is updated instead
            if (findRowId(community) == -1L) {
                insert(community);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // Returns the very object passed in; its fields are not refreshed from the table.
        return community;
    }

    @Override
    public List<Community> insertAllIfAbsent(List<? extends Community> items) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            super.insertAllIfAbsent(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // Returns the incoming list, cast to List<Community>, holding the same objects the caller
        // passed.
        return (List<Community>) items;
    }

    @Override
    public int countCommunities(CommunityLocalType localType) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled DELETE. It is handed back in the finally below so
        // later calls can reuse it.
        androidx.sqlite.db.SupportSQLiteStatement acquire = this.deleteByLocalTypeStatement.acquire();
        // A null localType, or one the converter maps to null, binds NULL. Since localType = NULL
        // matches no row in SQL, nothing is deleted and 0 is returned.
        String communityLocalTypeToId = this.converters.fromCommunityLocalType(localType);
        if (communityLocalTypeToId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, communityLocalTypeToId);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows the DELETE removed.
            int deletedRows = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, so the statement stays held until the transaction is
            // closed, even when the delete throws.
            this.deleteByLocalTypeStatement.release(acquire);
        }
    }

    @Override
    public void deleteCommunity(String id) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        // A null id binds NULL, which id=NULL never matches, so nothing is removed.
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The affected-row count is dropped, so callers get no signal whether anything was
            // deleted.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(acquire);
        }
    }

    @Override
    public Object getCommunity(String id, kotlin.coroutines.Continuation<? super Community> completion) {
        // The one argument fills both placeholders, so a caller may pass either an id or a slug.
        // There is no ORDER BY, so if one row's id and another row's slug both equal it, SQLite's
        // row order decides which row comes back.
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM communities  WHERE id = ? OR slug = ?", 2);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        // Position 2 repeats the bind of position 1 for the slug comparison.
        if (id == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, id);
        }
        // Cancelling the calling coroutine triggers this signal, so Room can stop the query in
        // flight.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // false marks the read as not needing a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                // false skips copying the cursor into memory, and null passes no cancellation
                // signal to the query itself.
                Cursor c = androidx.room.util.DBUtil.query(CommunityDaoImpl.this.database, acquire, false, null);
                try {
                    // Column positions are looked up by name on each run. getColumnIndexOrThrow
                    // throws if any of these columns is absent, so a schema missing a field fails
                    // here instead of reading a wrong column.
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "id");
                    int _cursorIndexOfSlug = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "slug");
                    int _cursorIndexOfTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "typeName");
                    int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "created");
                    int _cursorIndexOfDisplayNameInitials = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "displayNameInitials");
                    int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "displayName");
                    int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "color");
                    int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "modified");
                    int _cursorIndexOfPublishDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "publishDate");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "name");
                    int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "description");
                    int _cursorIndexOfUsedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "usedLanguage");
                    int _cursorIndexOfDefaultLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "defaultLanguage");
                    int _cursorIndexOfPublished = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "published");
                    int _cursorIndexOfCategories = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "categories");
                    int _cursorIndexOfImageUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "imageUrls");
                    int _cursorIndexOfVisibility = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "visibility");
                    int _cursorIndexOfMembershipStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "membershipStatus");
                    int _cursorIndexOfCommunityIsPublic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "communityIsPublic");
                    int _cursorIndexOfAppNavigation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "appNavigation");
                    int _cursorIndexOfTopApps = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "topApps");
                    int _cursorIndexOfSubscribed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "subscribed");
                    int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "memberCount");
                    int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "permissions");
                    int _cursorIndexOfLocalType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "localType");
                    // moveToFirst is false on an empty result. Only the first row is ever read,
                    // even if several rows match.
                    if (c.moveToFirst()) {
                        String _tmpId = c.isNull(_cursorIndexOfId) ? null : c.getString(_cursorIndexOfId);
                        String _tmpSlug = c.isNull(_cursorIndexOfSlug) ? null : c.getString(_cursorIndexOfSlug);
                        String _tmpTypeName = c.isNull(_cursorIndexOfTypeName) ? null : c.getString(_cursorIndexOfTypeName);
                        // A NULL created stays null instead of becoming 0, mirroring how the
                        // adapters bind it.
                        Long _tmpCreated = c.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(c.getLong(_cursorIndexOfCreated));
                        String _tmpDisplayNameInitials = c.isNull(_cursorIndexOfDisplayNameInitials) ? null : c.getString(_cursorIndexOfDisplayNameInitials);
                        String _tmpDisplayName = c.isNull(_cursorIndexOfDisplayName) ? null : c.getString(_cursorIndexOfDisplayName);
                        String _tmpColor = c.isNull(_cursorIndexOfColor) ? null : c.getString(_cursorIndexOfColor);
                        Long _tmpModified = c.isNull(_cursorIndexOfModified) ? null : Long.valueOf(c.getLong(_cursorIndexOfModified));
                        Long _tmpPublishDate = c.isNull(_cursorIndexOfPublishDate) ? null : Long.valueOf(c.getLong(_cursorIndexOfPublishDate));
                        String _tmpName = c.isNull(_cursorIndexOfName) ? null : c.getString(_cursorIndexOfName);
                        String _tmpDescription = c.isNull(_cursorIndexOfDescription) ? null : c.getString(_cursorIndexOfDescription);
                        String _tmpUsedLanguage = c.isNull(_cursorIndexOfUsedLanguage) ? null : c.getString(_cursorIndexOfUsedLanguage);
                        String _tmpDefaultLanguage = c.isNull(_cursorIndexOfDefaultLanguage) ? null : c.getString(_cursorIndexOfDefaultLanguage);
                        // published is read as an Integer first so that NULL can become a null
                        // Boolean. Any nonzero stored value, not only 1, reads as true.
                        Integer _tmpPublishedValue = c.isNull(_cursorIndexOfPublished) ? null : Integer.valueOf(c.getInt(_cursorIndexOfPublished));
                        Boolean _tmpPublished;
                        if (_tmpPublishedValue == null) {
                            _tmpPublished = null;
                        } else {
                            _tmpPublished = Boolean.valueOf(_tmpPublishedValue.intValue() != 0);
                        }
                        String _tmpCategoriesValue = c.isNull(_cursorIndexOfCategories) ? null : c.getString(_cursorIndexOfCategories);
                        // Encoded text columns reach the converter even when NULL, so what a NULL
                        // column turns into is decided by the to-methods.
                        List<Category> _tmpCategories = CommunityDaoImpl.this.converters.toCategories(_tmpCategoriesValue);
                        String _tmpImageUrlsValue = c.isNull(_cursorIndexOfImageUrls) ? null : c.getString(_cursorIndexOfImageUrls);
                        ImageUrls _tmpImageUrls = CommunityDaoImpl.this.converters.toImageUrls(_tmpImageUrlsValue);
                        String _tmpVisibility = c.isNull(_cursorIndexOfVisibility) ? null : c.getString(_cursorIndexOfVisibility);
                        String _tmpMembershipStatusValue = c.isNull(_cursorIndexOfMembershipStatus) ? null : c.getString(_cursorIndexOfMembershipStatus);
                        MembershipStatus _tmpMembershipStatus = CommunityDaoImpl.this.converters.toMembershipStatus(_tmpMembershipStatusValue);
                        // Primitive flags read a NULL as 0, which becomes false; any nonzero value
                        // reads as true.
                        boolean _tmpCommunityIsPublic = c.getInt(_cursorIndexOfCommunityIsPublic) != 0;
                        String _tmpAppNavigationValue = c.isNull(_cursorIndexOfAppNavigation) ? null : c.getString(_cursorIndexOfAppNavigation);
                        List<AppNavigation> _tmpAppNavigation = CommunityDaoImpl.this.converters.toAppNavigation(_tmpAppNavigationValue);
                        String _tmpTopAppsValue = c.isNull(_cursorIndexOfTopApps) ? null : c.getString(_cursorIndexOfTopApps);
                        List<AppResponse> _tmpTopApps = CommunityDaoImpl.this.converters.toAppResponses(_tmpTopAppsValue);
                        boolean _tmpSubscribed = c.getInt(_cursorIndexOfSubscribed) != 0;
                        // memberCount is read with getInt, so a NULL column becomes 0.
                        int _tmpMemberCount = c.getInt(_cursorIndexOfMemberCount);
                        String _tmpPermissionsValue = c.isNull(_cursorIndexOfPermissions) ? null : c.getString(_cursorIndexOfPermissions);
                        PermissionsResponse _tmpPermissions = CommunityDaoImpl.this.converters.toPermissions(_tmpPermissionsValue);
                        String _tmpLocalTypeValue = c.isNull(_cursorIndexOfLocalType) ? null : c.getString(_cursorIndexOfLocalType);
                        CommunityLocalType _tmpLocalType = CommunityDaoImpl.this.converters.toCommunityLocalType(_tmpLocalTypeValue);
                        // Arguments follow the Community constructor's parameter order, which is
                        // the same order as the columns the adapters bind.
                        return new Community(_tmpId, _tmpSlug, _tmpTypeName, _tmpCreated, _tmpDisplayNameInitials, _tmpDisplayName, _tmpColor, _tmpModified, _tmpPublishDate, _tmpName, _tmpDescription, _tmpUsedLanguage, _tmpDefaultLanguage, _tmpPublished, _tmpCategories, _tmpImageUrls, _tmpVisibility, _tmpMembershipStatus, _tmpCommunityIsPublic, _tmpAppNavigation, _tmpTopApps, _tmpSubscribed, _tmpMemberCount, _tmpPermissions, _tmpLocalType);
                    }
                    // Reached when no row matched; the suspending call then resumes with null.
                    return null;
                } finally {
                    // The cursor is closed and the query object released after this single run,
                    // because execute calls this Callable only once.
                    c.close();
                    acquire.release();
                }
            }
        }, completion);
    }

    @Override
    public LiveData<Community> observeCommunity(String id) {
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM communities WHERE id = ? OR slug = ?", 2);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        if (id == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, id);
        }
        // The table-name array tells Room's invalidation tracker which table's changes trigger a
        // re-query. false means the query runs outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"communities"}, false, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                // Runs on every re-query with the same bound RoomSQLiteQuery, so that query must
                // outlive a single call.
                Cursor c = androidx.room.util.DBUtil.query(CommunityDaoImpl.this.database, acquire, false, null);
                try {
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "id");
                    int _cursorIndexOfSlug = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "slug");
                    int _cursorIndexOfTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "typeName");
                    int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "created");
                    int _cursorIndexOfDisplayNameInitials = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "displayNameInitials");
                    int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "displayName");
                    int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "color");
                    int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "modified");
                    int _cursorIndexOfPublishDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "publishDate");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "name");
                    int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "description");
                    int _cursorIndexOfUsedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "usedLanguage");
                    int _cursorIndexOfDefaultLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "defaultLanguage");
                    int _cursorIndexOfPublished = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "published");
                    int _cursorIndexOfCategories = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "categories");
                    int _cursorIndexOfImageUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "imageUrls");
                    int _cursorIndexOfVisibility = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "visibility");
                    int _cursorIndexOfMembershipStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "membershipStatus");
                    int _cursorIndexOfCommunityIsPublic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "communityIsPublic");
                    int _cursorIndexOfAppNavigation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "appNavigation");
                    int _cursorIndexOfTopApps = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "topApps");
                    int _cursorIndexOfSubscribed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "subscribed");
                    int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "memberCount");
                    int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "permissions");
                    int _cursorIndexOfLocalType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "localType");
                    if (c.moveToFirst()) {
                        String _tmpId = c.isNull(_cursorIndexOfId) ? null : c.getString(_cursorIndexOfId);
                        String _tmpSlug = c.isNull(_cursorIndexOfSlug) ? null : c.getString(_cursorIndexOfSlug);
                        String _tmpTypeName = c.isNull(_cursorIndexOfTypeName) ? null : c.getString(_cursorIndexOfTypeName);
                        Long _tmpCreated = c.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(c.getLong(_cursorIndexOfCreated));
                        String _tmpDisplayNameInitials = c.isNull(_cursorIndexOfDisplayNameInitials) ? null : c.getString(_cursorIndexOfDisplayNameInitials);
                        String _tmpDisplayName = c.isNull(_cursorIndexOfDisplayName) ? null : c.getString(_cursorIndexOfDisplayName);
                        String _tmpColor = c.isNull(_cursorIndexOfColor) ? null : c.getString(_cursorIndexOfColor);
                        Long _tmpModified = c.isNull(_cursorIndexOfModified) ? null : Long.valueOf(c.getLong(_cursorIndexOfModified));
                        Long _tmpPublishDate = c.isNull(_cursorIndexOfPublishDate) ? null : Long.valueOf(c.getLong(_cursorIndexOfPublishDate));
                        String _tmpName = c.isNull(_cursorIndexOfName) ? null : c.getString(_cursorIndexOfName);
                        String _tmpDescription = c.isNull(_cursorIndexOfDescription) ? null : c.getString(_cursorIndexOfDescription);
                        String _tmpUsedLanguage = c.isNull(_cursorIndexOfUsedLanguage) ? null : c.getString(_cursorIndexOfUsedLanguage);
                        String _tmpDefaultLanguage = c.isNull(_cursorIndexOfDefaultLanguage) ? null : c.getString(_cursorIndexOfDefaultLanguage);
                        Integer _tmpPublishedValue = c.isNull(_cursorIndexOfPublished) ? null : Integer.valueOf(c.getInt(_cursorIndexOfPublished));
                        Boolean _tmpPublished;
                        if (_tmpPublishedValue == null) {
                            _tmpPublished = null;
                        } else {
                            _tmpPublished = Boolean.valueOf(_tmpPublishedValue.intValue() != 0);
                        }
                        String _tmpCategoriesValue = c.isNull(_cursorIndexOfCategories) ? null : c.getString(_cursorIndexOfCategories);
                        List<Category> _tmpCategories = CommunityDaoImpl.this.converters.toCategories(_tmpCategoriesValue);
                        String _tmpImageUrlsValue = c.isNull(_cursorIndexOfImageUrls) ? null : c.getString(_cursorIndexOfImageUrls);
                        ImageUrls _tmpImageUrls = CommunityDaoImpl.this.converters.toImageUrls(_tmpImageUrlsValue);
                        String _tmpVisibility = c.isNull(_cursorIndexOfVisibility) ? null : c.getString(_cursorIndexOfVisibility);
                        String _tmpMembershipStatusValue = c.isNull(_cursorIndexOfMembershipStatus) ? null : c.getString(_cursorIndexOfMembershipStatus);
                        MembershipStatus _tmpMembershipStatus = CommunityDaoImpl.this.converters.toMembershipStatus(_tmpMembershipStatusValue);
                        boolean _tmpCommunityIsPublic = c.getInt(_cursorIndexOfCommunityIsPublic) != 0;
                        String _tmpAppNavigationValue = c.isNull(_cursorIndexOfAppNavigation) ? null : c.getString(_cursorIndexOfAppNavigation);
                        List<AppNavigation> _tmpAppNavigation = CommunityDaoImpl.this.converters.toAppNavigation(_tmpAppNavigationValue);
                        String _tmpTopAppsValue = c.isNull(_cursorIndexOfTopApps) ? null : c.getString(_cursorIndexOfTopApps);
                        List<AppResponse> _tmpTopApps = CommunityDaoImpl.this.converters.toAppResponses(_tmpTopAppsValue);
                        boolean _tmpSubscribed = c.getInt(_cursorIndexOfSubscribed) != 0;
                        int _tmpMemberCount = c.getInt(_cursorIndexOfMemberCount);
                        String _tmpPermissionsValue = c.isNull(_cursorIndexOfPermissions) ? null : c.getString(_cursorIndexOfPermissions);
                        PermissionsResponse _tmpPermissions = CommunityDaoImpl.this.converters.toPermissions(_tmpPermissionsValue);
                        String _tmpLocalTypeValue = c.isNull(_cursorIndexOfLocalType) ? null : c.getString(_cursorIndexOfLocalType);
                        CommunityLocalType _tmpLocalType = CommunityDaoImpl.this.converters.toCommunityLocalType(_tmpLocalTypeValue);
                        return new Community(_tmpId, _tmpSlug, _tmpTypeName, _tmpCreated, _tmpDisplayNameInitials, _tmpDisplayName, _tmpColor, _tmpModified, _tmpPublishDate, _tmpName, _tmpDescription, _tmpUsedLanguage, _tmpDefaultLanguage, _tmpPublished, _tmpCategories, _tmpImageUrls, _tmpVisibility, _tmpMembershipStatus, _tmpCommunityIsPublic, _tmpAppNavigation, _tmpTopApps, _tmpSubscribed, _tmpMemberCount, _tmpPermissions, _tmpLocalType);
                    }
                    return null;
                } finally {
                    // Only the cursor is closed here. Releasing the query after the first emission
                    // would leave nothing bound for the next re-query.
                    c.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public androidx.paging.DataSource.Factory<Integer, Community> pageCommunities(CommunityLocalType localType) {
        // COLLATE NOCASE ignores ASCII letter case, so 'apple' sorts before 'Banana'. Rows with a
        // NULL displayName come first in ascending order.
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM communities WHERE localType = ? ORDER BY displayName COLLATE NOCASE ASC", 1);
        String communityLocalTypeToId = this.converters.fromCommunityLocalType(localType);
        if (communityLocalTypeToId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, communityLocalTypeToId);
        }
        // Creates a new anonymous factory on each call. Each create() builds a fresh data source,
        // so a source rebuilt after invalidation reads the same bound query.
        return new CommunityDataSourceFactory(this) {
            @Override
            public androidx.paging.DataSource create() {
                // false and true fill the same parameters that CommunityStatusPagingSource names
                // inTransaction and observe; 'communities' is the table name passed with them.
                return new CommunityMapper(this, CommunityDaoImpl.this.database, acquire, false, true, "communities");
            }
        };
    }

    @Override
    public androidx.paging.DataSource.Factory<Integer, Community> pageCommunitiesByStatus(CommunityLocalType localType, MembershipStatus status) {
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM communities WHERE localType = ? and membershipStatus = ? ORDER BY displayName COLLATE NOCASE ASC", 2);
        String communityLocalTypeToId = this.converters.fromCommunityLocalType(localType);
        if (communityLocalTypeToId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, communityLocalTypeToId);
        }
        // The status is bound through fromMembershipStatus, the method used when rows are written,
        // so both sides of the comparison use the same encoding. If the converter yields null,
        // NULL is bound and no row matches.
        String membershipToId = this.converters.fromMembershipStatus(status);
        if (membershipToId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, membershipToId);
        }
        return new CommunityDataSourceFactory(this) {
            @Override
            public androidx.paging.DataSource create() {
                return new CommunityStatusPagingSource(this, CommunityDaoImpl.this.database, acquire, false, true, "communities");
            }
        };
    }

    @Override
    public Community findCommunity(String id, CommunityLocalType localType) {
        // Unlike getCommunity, slug is not consulted here.
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM communities WHERE id=? AND localType=?", 2);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        String communityLocalTypeToId = this.converters.fromCommunityLocalType(localType);
        if (communityLocalTypeToId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, communityLocalTypeToId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor c = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        try {
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "id");
            int _cursorIndexOfSlug = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "slug");
            int _cursorIndexOfTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "typeName");
            int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "created");
            int _cursorIndexOfDisplayNameInitials = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "displayNameInitials");
            int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "displayName");
            int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "color");
            int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "modified");
            int _cursorIndexOfPublishDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "publishDate");
            int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "name");
            int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "description");
            int _cursorIndexOfUsedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "usedLanguage");
            int _cursorIndexOfDefaultLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "defaultLanguage");
            int _cursorIndexOfPublished = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "published");
            int _cursorIndexOfCategories = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "categories");
            int _cursorIndexOfImageUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "imageUrls");
            int _cursorIndexOfVisibility = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "visibility");
            int _cursorIndexOfMembershipStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "membershipStatus");
            int _cursorIndexOfCommunityIsPublic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "communityIsPublic");
            int _cursorIndexOfAppNavigation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "appNavigation");
            int _cursorIndexOfTopApps = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "topApps");
            int _cursorIndexOfSubscribed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "subscribed");
            int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "memberCount");
            int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "permissions");
            int _cursorIndexOfLocalType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "localType");
            // item stays null when the cursor is empty, and that null is what the method returns.
            Community item = null;
            if (c.moveToFirst()) {
                String _tmpId = c.isNull(_cursorIndexOfId) ? null : c.getString(_cursorIndexOfId);
                String _tmpSlug = c.isNull(_cursorIndexOfSlug) ? null : c.getString(_cursorIndexOfSlug);
                String _tmpTypeName = c.isNull(_cursorIndexOfTypeName) ? null : c.getString(_cursorIndexOfTypeName);
                Long _tmpCreated = c.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(c.getLong(_cursorIndexOfCreated));
                String _tmpDisplayNameInitials = c.isNull(_cursorIndexOfDisplayNameInitials) ? null : c.getString(_cursorIndexOfDisplayNameInitials);
                String _tmpDisplayName = c.isNull(_cursorIndexOfDisplayName) ? null : c.getString(_cursorIndexOfDisplayName);
                String _tmpColor = c.isNull(_cursorIndexOfColor) ? null : c.getString(_cursorIndexOfColor);
                Long _tmpModified = c.isNull(_cursorIndexOfModified) ? null : Long.valueOf(c.getLong(_cursorIndexOfModified));
                Long _tmpPublishDate = c.isNull(_cursorIndexOfPublishDate) ? null : Long.valueOf(c.getLong(_cursorIndexOfPublishDate));
                String _tmpName = c.isNull(_cursorIndexOfName) ? null : c.getString(_cursorIndexOfName);
                String _tmpDescription = c.isNull(_cursorIndexOfDescription) ? null : c.getString(_cursorIndexOfDescription);
                String _tmpUsedLanguage = c.isNull(_cursorIndexOfUsedLanguage) ? null : c.getString(_cursorIndexOfUsedLanguage);
                String _tmpDefaultLanguage = c.isNull(_cursorIndexOfDefaultLanguage) ? null : c.getString(_cursorIndexOfDefaultLanguage);
                Integer _tmpPublishedValue = c.isNull(_cursorIndexOfPublished) ? null : Integer.valueOf(c.getInt(_cursorIndexOfPublished));
                Boolean _tmpPublished;
                if (_tmpPublishedValue == null) {
                    _tmpPublished = null;
                } else {
                    _tmpPublished = Boolean.valueOf(_tmpPublishedValue.intValue() != 0);
                }
                String _tmpCategoriesValue = c.isNull(_cursorIndexOfCategories) ? null : c.getString(_cursorIndexOfCategories);
                List<Category> _tmpCategories = this.converters.toCategories(_tmpCategoriesValue);
                String _tmpImageUrlsValue = c.isNull(_cursorIndexOfImageUrls) ? null : c.getString(_cursorIndexOfImageUrls);
                ImageUrls _tmpImageUrls = this.converters.toImageUrls(_tmpImageUrlsValue);
                String _tmpVisibility = c.isNull(_cursorIndexOfVisibility) ? null : c.getString(_cursorIndexOfVisibility);
                String _tmpMembershipStatusValue = c.isNull(_cursorIndexOfMembershipStatus) ? null : c.getString(_cursorIndexOfMembershipStatus);
                MembershipStatus _tmpMembershipStatus = this.converters.toMembershipStatus(_tmpMembershipStatusValue);
                boolean _tmpCommunityIsPublic = c.getInt(_cursorIndexOfCommunityIsPublic) != 0;
                String _tmpAppNavigationValue = c.isNull(_cursorIndexOfAppNavigation) ? null : c.getString(_cursorIndexOfAppNavigation);
                List<AppNavigation> _tmpAppNavigation = this.converters.toAppNavigation(_tmpAppNavigationValue);
                String _tmpTopAppsValue = c.isNull(_cursorIndexOfTopApps) ? null : c.getString(_cursorIndexOfTopApps);
                List<AppResponse> _tmpTopApps = this.converters.toAppResponses(_tmpTopAppsValue);
                boolean _tmpSubscribed = c.getInt(_cursorIndexOfSubscribed) != 0;
                int _tmpMemberCount = c.getInt(_cursorIndexOfMemberCount);
                String _tmpPermissionsValue = c.isNull(_cursorIndexOfPermissions) ? null : c.getString(_cursorIndexOfPermissions);
                PermissionsResponse _tmpPermissions = this.converters.toPermissions(_tmpPermissionsValue);
                String _tmpLocalTypeValue = c.isNull(_cursorIndexOfLocalType) ? null : c.getString(_cursorIndexOfLocalType);
                CommunityLocalType _tmpLocalType = this.converters.toCommunityLocalType(_tmpLocalTypeValue);
                item = new Community(_tmpId, _tmpSlug, _tmpTypeName, _tmpCreated, _tmpDisplayNameInitials, _tmpDisplayName, _tmpColor, _tmpModified, _tmpPublishDate, _tmpName, _tmpDescription, _tmpUsedLanguage, _tmpDefaultLanguage, _tmpPublished, _tmpCategories, _tmpImageUrls, _tmpVisibility, _tmpMembershipStatus, _tmpCommunityIsPublic, _tmpAppNavigation, _tmpTopApps, _tmpSubscribed, _tmpMemberCount, _tmpPermissions, _tmpLocalType);
            }
            return item;
        } finally {
            c.close();
            // Released here, unlike in the observable reads, because this query is used exactly
            // once.
            acquire.release();
        }
    }

    @Override
    public Flow<Community> observeCommunityFlow(String id) {
        // Only id is compared here, so a value that matches only a row's slug yields null, unlike
        // observeCommunity.
        final androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM communities WHERE id = ?", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        // false keeps each re-query outside a transaction; the table array names what Room watches
        // for changes.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"communities"}, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                Cursor c = androidx.room.util.DBUtil.query(CommunityDaoImpl.this.database, acquire, false, null);
                try {
                    int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "id");
                    int _cursorIndexOfSlug = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "slug");
                    int _cursorIndexOfTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "typeName");
                    int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "created");
                    int _cursorIndexOfDisplayNameInitials = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "displayNameInitials");
                    int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "displayName");
                    int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "color");
                    int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "modified");
                    int _cursorIndexOfPublishDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "publishDate");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "name");
                    int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "description");
                    int _cursorIndexOfUsedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "usedLanguage");
                    int _cursorIndexOfDefaultLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "defaultLanguage");
                    int _cursorIndexOfPublished = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "published");
                    int _cursorIndexOfCategories = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "categories");
                    int _cursorIndexOfImageUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "imageUrls");
                    int _cursorIndexOfVisibility = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "visibility");
                    int _cursorIndexOfMembershipStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "membershipStatus");
                    int _cursorIndexOfCommunityIsPublic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "communityIsPublic");
                    int _cursorIndexOfAppNavigation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "appNavigation");
                    int _cursorIndexOfTopApps = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "topApps");
                    int _cursorIndexOfSubscribed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "subscribed");
                    int _cursorIndexOfMemberCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "memberCount");
                    int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "permissions");
                    int _cursorIndexOfLocalType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "localType");
                    if (c.moveToFirst()) {
                        String _tmpId = c.isNull(_cursorIndexOfId) ? null : c.getString(_cursorIndexOfId);
                        String _tmpSlug = c.isNull(_cursorIndexOfSlug) ? null : c.getString(_cursorIndexOfSlug);
                        String _tmpTypeName = c.isNull(_cursorIndexOfTypeName) ? null : c.getString(_cursorIndexOfTypeName);
                        Long _tmpCreated = c.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(c.getLong(_cursorIndexOfCreated));
                        String _tmpDisplayNameInitials = c.isNull(_cursorIndexOfDisplayNameInitials) ? null : c.getString(_cursorIndexOfDisplayNameInitials);
                        String _tmpDisplayName = c.isNull(_cursorIndexOfDisplayName) ? null : c.getString(_cursorIndexOfDisplayName);
                        String _tmpColor = c.isNull(_cursorIndexOfColor) ? null : c.getString(_cursorIndexOfColor);
                        Long _tmpModified = c.isNull(_cursorIndexOfModified) ? null : Long.valueOf(c.getLong(_cursorIndexOfModified));
                        Long _tmpPublishDate = c.isNull(_cursorIndexOfPublishDate) ? null : Long.valueOf(c.getLong(_cursorIndexOfPublishDate));
                        String _tmpName = c.isNull(_cursorIndexOfName) ? null : c.getString(_cursorIndexOfName);
                        String _tmpDescription = c.isNull(_cursorIndexOfDescription) ? null : c.getString(_cursorIndexOfDescription);
                        String _tmpUsedLanguage = c.isNull(_cursorIndexOfUsedLanguage) ? null : c.getString(_cursorIndexOfUsedLanguage);
                        String _tmpDefaultLanguage = c.isNull(_cursorIndexOfDefaultLanguage) ? null : c.getString(_cursorIndexOfDefaultLanguage);
                        Integer _tmpPublishedValue = c.isNull(_cursorIndexOfPublished) ? null : Integer.valueOf(c.getInt(_cursorIndexOfPublished));
                        Boolean _tmpPublished;
                        if (_tmpPublishedValue == null) {
                            _tmpPublished = null;
                        } else {
                            _tmpPublished = Boolean.valueOf(_tmpPublishedValue.intValue() != 0);
                        }
                        String _tmpCategoriesValue = c.isNull(_cursorIndexOfCategories) ? null : c.getString(_cursorIndexOfCategories);
                        List<Category> _tmpCategories = CommunityDaoImpl.this.converters.toCategories(_tmpCategoriesValue);
                        String _tmpImageUrlsValue = c.isNull(_cursorIndexOfImageUrls) ? null : c.getString(_cursorIndexOfImageUrls);
                        ImageUrls _tmpImageUrls = CommunityDaoImpl.this.converters.toImageUrls(_tmpImageUrlsValue);
                        String _tmpVisibility = c.isNull(_cursorIndexOfVisibility) ? null : c.getString(_cursorIndexOfVisibility);
                        String _tmpMembershipStatusValue = c.isNull(_cursorIndexOfMembershipStatus) ? null : c.getString(_cursorIndexOfMembershipStatus);
                        MembershipStatus _tmpMembershipStatus = CommunityDaoImpl.this.converters.toMembershipStatus(_tmpMembershipStatusValue);
                        boolean _tmpCommunityIsPublic = c.getInt(_cursorIndexOfCommunityIsPublic) != 0;
                        String _tmpAppNavigationValue = c.isNull(_cursorIndexOfAppNavigation) ? null : c.getString(_cursorIndexOfAppNavigation);
                        List<AppNavigation> _tmpAppNavigation = CommunityDaoImpl.this.converters.toAppNavigation(_tmpAppNavigationValue);
                        String _tmpTopAppsValue = c.isNull(_cursorIndexOfTopApps) ? null : c.getString(_cursorIndexOfTopApps);
                        List<AppResponse> _tmpTopApps = CommunityDaoImpl.this.converters.toAppResponses(_tmpTopAppsValue);
                        boolean _tmpSubscribed = c.getInt(_cursorIndexOfSubscribed) != 0;
                        int _tmpMemberCount = c.getInt(_cursorIndexOfMemberCount);
                        String _tmpPermissionsValue = c.isNull(_cursorIndexOfPermissions) ? null : c.getString(_cursorIndexOfPermissions);
                        PermissionsResponse _tmpPermissions = CommunityDaoImpl.this.converters.toPermissions(_tmpPermissionsValue);
                        String _tmpLocalTypeValue = c.isNull(_cursorIndexOfLocalType) ? null : c.getString(_cursorIndexOfLocalType);
                        CommunityLocalType _tmpLocalType = CommunityDaoImpl.this.converters.toCommunityLocalType(_tmpLocalTypeValue);
                        return new Community(_tmpId, _tmpSlug, _tmpTypeName, _tmpCreated, _tmpDisplayNameInitials, _tmpDisplayName, _tmpColor, _tmpModified, _tmpPublishDate, _tmpName, _tmpDescription, _tmpUsedLanguage, _tmpDefaultLanguage, _tmpPublished, _tmpCategories, _tmpImageUrls, _tmpVisibility, _tmpMembershipStatus, _tmpCommunityIsPublic, _tmpAppNavigation, _tmpTopApps, _tmpSubscribed, _tmpMemberCount, _tmpPermissions, _tmpLocalType);
                    }
                    // null is emitted when no row has this id, e.g. after the row is deleted while
                    // the flow is being collected.
                    return null;
                } finally {
                    c.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public int countByLocalType(CommunityLocalType localType) {
        int _result;
        androidx.room.RoomSQLiteQuery acquire = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM communities WHERE localType = ?", 1);
        String communityLocalTypeToId = this.converters.fromCommunityLocalType(localType);
        if (communityLocalTypeToId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, communityLocalTypeToId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor c = androidx.room.util.DBUtil.query(this.database, acquire, false, null);
        try {
            // COUNT(*) returns one row carrying 0 even when nothing matches; the else branch still
            // covers an empty cursor.
            if (c.moveToFirst()) {
                _result = c.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            c.close();
            acquire.release();
        }
    }

    @Override
    public void updateMembership(String id, MembershipStatus status) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement acquire = this.updateMembershipStatusStatement.acquire();
        // Converted with the same method the adapters use, so pageCommunitiesByStatus finds the
        // row under its new status afterwards.
        String membershipToId = this.converters.fromMembershipStatus(status);
        if (membershipToId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, membershipToId);
        }
        // A null id binds NULL and updates nothing.
        if (id == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, id);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The changed-row count is not returned, so an unknown id passes silently.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateMembershipStatusStatement.release(acquire);
        }
    }

    @Override
    public void updateCommunityState(String id, boolean subscribed, long memberCount) {
        // Stays 0 unless subscribed is true, in which case it becomes 1: the same 1/0 encoding the
        // adapters use for this column.
        int subscribedValue = 0;
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement acquire = this.updateSubscriptionStatement.acquire();
        if (subscribed) {
            subscribedValue = 1;
        }
        acquire.bindLong(1, subscribedValue);
        acquire.bindLong(2, memberCount);
        if (id == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, id);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateSubscriptionStatement.release(acquire);
        }
    }

    /** The paging factories this DAO returns; the row reader reaches the DAO's converters through it. */
    public abstract static class CommunityDataSourceFactory extends androidx.paging.DataSource.Factory<Integer, Community> {
        /**
         * Set once at construction to the DAO that created the factory.
         */
        public final CommunityDaoImpl dao;

        public CommunityDataSourceFactory(CommunityDaoImpl dao) {
            this.dao = dao;
        }
    }

    /** The paging source of pageCommunitiesByStatus; it reads the rows as CommunityMapper does. */
    public static class CommunityStatusPagingSource extends CommunityMapper {
        /**
         * Forwards every argument unchanged. The table names form a varargs list, and the callers
         * in this class pass only 'communities'.
         */
        public CommunityStatusPagingSource(CommunityDataSourceFactory holder, androidx.room.RoomDatabase database, androidx.room.RoomSQLiteQuery query, boolean inTransaction, boolean observe, String... tables) {
            super(holder, database, query, inTransaction, observe, tables);
        }
    }
}
