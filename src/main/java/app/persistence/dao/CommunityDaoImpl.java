package app.persistence.dao;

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
 * Maps Community objects to rows of the communities table and back. Every writer and reader here
 * uses the same 25 columns in the same order. Adding, renaming or moving a column means changing
 * both binding blocks, the INSERT and UPDATE strings, and all four row readers together. The
 * full-row update matches a row on id and localType together. The targeted updates and the
 * single-row delete match on id alone.
 */
public final class CommunityDaoImpl extends CommunityDao {
    public final v3.w_2 database;
    /**
     * One converter instance serves every structured column, in both directions. The text written
     * by each from* method must be readable by the matching to* method.
     */
    public final DataConverters converters = new DataConverters();
    public final v3.s_2<Community> insertionAdapter;
    public final v3.r_2<Community> updateAdapter;
    public final v3.a0_2 deleteByLocalTypeStatement;
    public final v3.a0_2 updateSubscriptionStatement;
    public final v3.a0_2 updateMembershipStatusStatement;
    public final v3.a0_2 deleteByIdStatement;

    /**
     * All statements are created once per DAO and reused. Their SQL text is fixed here, so a
     * column rename has to be made in these strings as well as in the readers.
     */
    public CommunityDaoImpl(v3.w_2 database) {
        this.database = database;
        this.insertionAdapter = new v3.s_2<Community>(database) {
            @Override
            public void d(z3.f_2 statement, Object item) {
                // Positions 1 to 25 must follow the column order of the INSERT text below.
                // Swapping two of these blocks would store values in the wrong columns without any
                // error whenever both have the same type.
                Community entity = (Community) item;
                if (entity.id == null) {
                    statement.A0(1);
                } else {
                    statement.v(1, entity.id);
                }
                if (entity.slug == null) {
                    statement.A0(2);
                } else {
                    statement.v(2, entity.slug);
                }
                if (entity.typeName == null) {
                    statement.A0(3);
                } else {
                    statement.v(3, entity.typeName);
                }
                if (entity.created == null) {
                    statement.A0(4);
                } else {
                    statement.W(4, entity.created.longValue());
                }
                if (entity.displayNameInitials == null) {
                    statement.A0(5);
                } else {
                    statement.v(5, entity.displayNameInitials);
                }
                if (entity.displayName == null) {
                    statement.A0(6);
                } else {
                    statement.v(6, entity.displayName);
                }
                if (entity.color == null) {
                    statement.A0(7);
                } else {
                    statement.v(7, entity.color);
                }
                if (entity.modified == null) {
                    statement.A0(8);
                } else {
                    statement.W(8, entity.modified.longValue());
                }
                if (entity.publishDate == null) {
                    statement.A0(9);
                } else {
                    statement.W(9, entity.publishDate.longValue());
                }
                if (entity.name == null) {
                    statement.A0(10);
                } else {
                    statement.v(10, entity.name);
                }
                if (entity.description == null) {
                    statement.A0(11);
                } else {
                    statement.v(11, entity.description);
                }
                if (entity.usedLanguage == null) {
                    statement.A0(12);
                } else {
                    statement.v(12, entity.usedLanguage);
                }
                if (entity.defaultLanguage == null) {
                    statement.A0(13);
                } else {
                    statement.v(13, entity.defaultLanguage);
                }
                // published is the only nullable Boolean column. It is stored as NULL, 0 or 1 and
                // read back as null, false or true, so an absent value stays distinct from false.
                Integer publishedValue = entity.published == null ? null : Integer.valueOf(entity.published.booleanValue() ? 1 : 0);
                if (publishedValue == null) {
                    statement.A0(14);
                } else {
                    statement.W(14, publishedValue.intValue());
                }
                // Whatever the converter returns decides the cell: a null result is stored as
                // NULL, anything else as text.
                String categoriesValue = CommunityDaoImpl.this.converters.fromCategories(entity.categories);
                if (categoriesValue == null) {
                    statement.A0(15);
                } else {
                    statement.v(15, categoriesValue);
                }
                String imageUrlsValue = CommunityDaoImpl.this.converters.fromImageUrls(entity.imageUrls);
                statement.v(16, imageUrlsValue);
                if (entity.visibility == null) {
                    statement.A0(17);
                } else {
                    statement.v(17, entity.visibility);
                }
                String membershipStatusValue = CommunityDaoImpl.this.converters.fromMembershipStatus(entity.membershipStatus);
                if (membershipStatusValue == null) {
                    statement.A0(18);
                } else {
                    statement.v(18, membershipStatusValue);
                }
                // communityIsPublic and subscribed are primitive booleans and are always written
                // as 1 or 0.
                statement.W(19, entity.communityIsPublic ? 1L : 0L);
                String appNavigationValue = CommunityDaoImpl.this.converters.fromAppNavigation(entity.appNavigation);
                if (appNavigationValue == null) {
                    statement.A0(20);
                } else {
                    statement.v(20, appNavigationValue);
                }
                String topAppsValue = CommunityDaoImpl.this.converters.fromAppResponses(entity.topApps);
                if (topAppsValue == null) {
                    statement.A0(21);
                } else {
                    statement.v(21, topAppsValue);
                }
                statement.W(22, entity.subscribed ? 1L : 0L);
                // memberCount is written as a whole number; only values within the int range
                // survive the round trip through the readers.
                statement.W(23, entity.memberCount);
                String permissionsValue = CommunityDaoImpl.this.converters.fromPermissions(entity.permissions);
                if (permissionsValue == null) {
                    statement.A0(24);
                } else {
                    statement.v(24, permissionsValue);
                }
                // localType is also part of the update's WHERE clause, so its text form must stay
                // stable. A changed encoding would stop existing rows from matching.
                String communityLocalTypeToId = CommunityDaoImpl.this.converters.fromCommunityLocalType(entity.localType);
                if (communityLocalTypeToId == null) {
                    statement.A0(25);
                } else {
                    statement.v(25, communityLocalTypeToId);
                }
            }

            @Override
            public String b() {
                // OR IGNORE means a row that clashes with a unique or primary-key constraint is
                // skipped without error, and the existing row keeps its old values. Placeholder k
                // takes the k-th listed column, which is why the binder above puts id at 1 and
                // localType at 25.
                return "INSERT OR IGNORE INTO `communities` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`membershipStatus`,`communityIsPublic`,`appNavigation`,`topApps`,`subscribed`,`memberCount`,`permissions`,`localType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new v3.r_2<Community>(database) {
            @Override
            public void d(z3.f_2 statement, Object item) {
                // Same 25 positions as the insert binder, followed by two WHERE arguments at 26
                // and 27.
                Community entity = (Community) item;
                if (entity.id == null) {
                    statement.A0(1);
                } else {
                    statement.v(1, entity.id);
                }
                if (entity.slug == null) {
                    statement.A0(2);
                } else {
                    statement.v(2, entity.slug);
                }
                if (entity.typeName == null) {
                    statement.A0(3);
                } else {
                    statement.v(3, entity.typeName);
                }
                if (entity.created == null) {
                    statement.A0(4);
                } else {
                    statement.W(4, entity.created.longValue());
                }
                if (entity.displayNameInitials == null) {
                    statement.A0(5);
                } else {
                    statement.v(5, entity.displayNameInitials);
                }
                if (entity.displayName == null) {
                    statement.A0(6);
                } else {
                    statement.v(6, entity.displayName);
                }
                if (entity.color == null) {
                    statement.A0(7);
                } else {
                    statement.v(7, entity.color);
                }
                if (entity.modified == null) {
                    statement.A0(8);
                } else {
                    statement.W(8, entity.modified.longValue());
                }
                if (entity.publishDate == null) {
                    statement.A0(9);
                } else {
                    statement.W(9, entity.publishDate.longValue());
                }
                if (entity.name == null) {
                    statement.A0(10);
                } else {
                    statement.v(10, entity.name);
                }
                if (entity.description == null) {
                    statement.A0(11);
                } else {
                    statement.v(11, entity.description);
                }
                if (entity.usedLanguage == null) {
                    statement.A0(12);
                } else {
                    statement.v(12, entity.usedLanguage);
                }
                if (entity.defaultLanguage == null) {
                    statement.A0(13);
                } else {
                    statement.v(13, entity.defaultLanguage);
                }
                Integer publishedValue = entity.published == null ? null : Integer.valueOf(entity.published.booleanValue() ? 1 : 0);
                if (publishedValue == null) {
                    statement.A0(14);
                } else {
                    statement.W(14, publishedValue.intValue());
                }
                String categoriesValue = CommunityDaoImpl.this.converters.fromCategories(entity.categories);
                if (categoriesValue == null) {
                    statement.A0(15);
                } else {
                    statement.v(15, categoriesValue);
                }
                String imageUrlsValue = CommunityDaoImpl.this.converters.fromImageUrls(entity.imageUrls);
                statement.v(16, imageUrlsValue);
                if (entity.visibility == null) {
                    statement.A0(17);
                } else {
                    statement.v(17, entity.visibility);
                }
                String membershipStatusValue = CommunityDaoImpl.this.converters.fromMembershipStatus(entity.membershipStatus);
                if (membershipStatusValue == null) {
                    statement.A0(18);
                } else {
                    statement.v(18, membershipStatusValue);
                }
                statement.W(19, entity.communityIsPublic ? 1L : 0L);
                String appNavigationValue = CommunityDaoImpl.this.converters.fromAppNavigation(entity.appNavigation);
                if (appNavigationValue == null) {
                    statement.A0(20);
                } else {
                    statement.v(20, appNavigationValue);
                }
                String topAppsValue = CommunityDaoImpl.this.converters.fromAppResponses(entity.topApps);
                if (topAppsValue == null) {
                    statement.A0(21);
                } else {
                    statement.v(21, topAppsValue);
                }
                statement.W(22, entity.subscribed ? 1L : 0L);
                statement.W(23, entity.memberCount);
                String permissionsValue = CommunityDaoImpl.this.converters.fromPermissions(entity.permissions);
                if (permissionsValue == null) {
                    statement.A0(24);
                } else {
                    statement.v(24, permissionsValue);
                }
                String communityLocalTypeToId = CommunityDaoImpl.this.converters.fromCommunityLocalType(entity.localType);
                if (communityLocalTypeToId == null) {
                    statement.A0(25);
                } else {
                    statement.v(25, communityLocalTypeToId);
                }
                // arguments of the WHERE clause
                if (entity.id == null) {
                    statement.A0(26);
                } else {
                    statement.v(26, entity.id);
                }
                // Position 27 repeats the localType written at 25, and position 26 repeats the id
                // written at 1. The update therefore never moves a row to a new id or localType;
                // it only rewrites the row that already has both. An entity whose localType
                // differs from the stored row's changes nothing.
                String localTypeValue = CommunityDaoImpl.this.converters.fromCommunityLocalType(entity.localType);
                if (localTypeValue == null) {
                    statement.A0(27);
                } else {
                    statement.v(27, localTypeValue);
                }
            }

            @Override
            public String b() {
                // OR ABORT means that on a constraint violation SQLite stops this statement and
                // undoes its own changes. The WHERE clause compares with =. If id or localType
                // converts to null, nothing matches and no row changes, because NULL = NULL is not
                // true in SQL.
                return "UPDATE OR ABORT `communities` SET `id` = ?,`slug` = ?,`typeName` = ?,`created` = ?,`displayNameInitials` = ?,`displayName` = ?,`color` = ?,`modified` = ?,`publishDate` = ?,`name` = ?,`description` = ?,`usedLanguage` = ?,`defaultLanguage` = ?,`published` = ?,`categories` = ?,`imageUrls` = ?,`visibility` = ?,`membershipStatus` = ?,`communityIsPublic` = ?,`appNavigation` = ?,`topApps` = ?,`subscribed` = ?,`memberCount` = ?,`permissions` = ?,`localType` = ? WHERE `id` = ? AND `localType` = ?";
            }
        };
        this.deleteByLocalTypeStatement = new v3.a0_2(database) {
            @Override
            public String b() {
                // Removes every row of one localType. With a null localType it removes none.
                return "DELETE FROM communities WHERE localType = ?";
            }
        };
        this.updateSubscriptionStatement = new v3.a0_2(database) {
            @Override
            public String b() {
                // Matches on id only, so every localType copy of the same id gets the new
                // subscribed flag and member count. Arguments are bound in the order subscribed,
                // memberCount, id.
                return "UPDATE communities SET subscribed = ?, memberCount = ?  WHERE id = ?";
            }
        };
        this.updateMembershipStatusStatement = new v3.a0_2(database) {
            @Override
            public String b() {
                // Also keyed by id alone, so all localType copies of that id change together.
                return "UPDATE communities SET membershipStatus = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        this.deleteByIdStatement = new v3.a0_2(database) {
            @Override
            public String b() {
                // Deletes every row with this id, whatever its localType.
                return "DELETE FROM communities WHERE id=?";
            }
        };
    }

    @Override
    public long findRowId(Object item) {
        Community community = (Community) item;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            // Uses the INSERT OR IGNORE statement, so a conflicting existing row is left
            // untouched.
            long rowId = this.insertionAdapter.f(community);
            this.database.n();
            return rowId;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends Community> items) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            // Every item goes through INSERT OR IGNORE; a clashing item leaves its existing row
            // unchanged.
            List<Long> result = this.insertionAdapter.g(items);
            this.database.n();
            return result;
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insert(Object item) {
        Community community = (Community) item;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            // Despite the method name, this runs the UPDATE statement. It never adds a row, and it
            // changes a stored row only when both id and localType match.
            this.updateAdapter.e(community);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insertAll(List<? extends Community> items) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            // Each item goes through the same UPDATE. Items with no stored row of the same id and
            // localType change nothing.
            this.updateAdapter.f(items);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public Object insertIfAbsent(Object item) {
        Community community = (Community) item;
        this.database.a();
        this.database.i();
        try {
            // -1 means the insert was ignored, so the existing row is updated instead
            if (findRowId(community) == -1L) {
                // The follow-up UPDATE only touches a stored row that shares both id and localType
                // with this entity.
                insert(community);
            }
            this.database.n();
        } finally {
            this.database.j();
        }
        // Returns the argument itself, not a copy read back from the table.
        return community;
    }

    @Override
    public List<Community> insertAllIfAbsent(List<? extends Community> items) {
        this.database.a();
        this.database.i();
        try {
            super.insertAllIfAbsent(items);
            this.database.n();
        } finally {
            this.database.j();
        }
        // Returns the input list cast to List<Community>, so the caller gets back its own list
        // instance.
        return (List<Community>) items;
    }

    @Override
    public int countCommunities(CommunityLocalType localType) {
        this.database.b();
        // Despite the method name, this executes the DELETE by localType. Calling it removes every
        // community of that localType, and the integer result of that DELETE is returned.
        z3.f_2 acquire = this.deleteByLocalTypeStatement.a();
        String communityLocalTypeToId = this.converters.fromCommunityLocalType(localType);
        if (communityLocalTypeToId == null) {
            acquire.A0(1);
        } else {
            acquire.v(1, communityLocalTypeToId);
        }
        this.database.a();
        this.database.i();
        try {
            int deletedRows = acquire.A();
            this.database.n();
            return deletedRows;
        } finally {
            this.database.j();
            this.deleteByLocalTypeStatement.c(acquire);
        }
    }

    @Override
    public void deleteCommunity(String id) {
        this.database.b();
        z3.f_2 acquire = this.deleteByIdStatement.a();
        // A null id is compared as NULL, which matches no row, so the delete then has no effect.
        if (id == null) {
            acquire.A0(1);
        } else {
            acquire.v(1, id);
        }
        this.database.a();
        this.database.i();
        try {
            acquire.A();
            this.database.n();
        } finally {
            this.database.j();
            this.deleteByIdStatement.c(acquire);
        }
    }

    @Override
    public Object getCommunity(String id, ni.d_2<? super Community> completion) {
        // The same id is bound to both placeholders, so this finds a community by either its id or
        // its slug. With a null id both comparisons are against NULL and nothing is returned.
        final v3.z_2 acquire = v3.z_2.D("SELECT * FROM communities  WHERE id = ? OR slug = ?", 2);
        if (id == null) {
            acquire.A0(1);
        } else {
            acquire.v(1, id);
        }
        if (id == null) {
            acquire.A0(2);
        } else {
            acquire.v(2, id);
        }
        CancellationSignal cancellationSignal = new CancellationSignal();
        return v3.o_2.b(this.database, false, cancellationSignal, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                Cursor c = y3.c_2.c(CommunityDaoImpl.this.database, acquire, false, null);
                try {
                    // Columns are looked up by name, so the order of SELECT * does not have to
                    // match the constructor order below. A renamed column must be renamed in these
                    // strings too.
                    int _cursorIndexOfId = y3.b_2.b(c, "id");
                    int _cursorIndexOfSlug = y3.b_2.b(c, "slug");
                    int _cursorIndexOfTypeName = y3.b_2.b(c, "typeName");
                    int _cursorIndexOfCreated = y3.b_2.b(c, "created");
                    int _cursorIndexOfDisplayNameInitials = y3.b_2.b(c, "displayNameInitials");
                    int _cursorIndexOfDisplayName = y3.b_2.b(c, "displayName");
                    int _cursorIndexOfColor = y3.b_2.b(c, "color");
                    int _cursorIndexOfModified = y3.b_2.b(c, "modified");
                    int _cursorIndexOfPublishDate = y3.b_2.b(c, "publishDate");
                    int _cursorIndexOfName = y3.b_2.b(c, "name");
                    int _cursorIndexOfDescription = y3.b_2.b(c, "description");
                    int _cursorIndexOfUsedLanguage = y3.b_2.b(c, "usedLanguage");
                    int _cursorIndexOfDefaultLanguage = y3.b_2.b(c, "defaultLanguage");
                    int _cursorIndexOfPublished = y3.b_2.b(c, "published");
                    int _cursorIndexOfCategories = y3.b_2.b(c, "categories");
                    int _cursorIndexOfImageUrls = y3.b_2.b(c, "imageUrls");
                    int _cursorIndexOfVisibility = y3.b_2.b(c, "visibility");
                    int _cursorIndexOfMembershipStatus = y3.b_2.b(c, "membershipStatus");
                    int _cursorIndexOfCommunityIsPublic = y3.b_2.b(c, "communityIsPublic");
                    int _cursorIndexOfAppNavigation = y3.b_2.b(c, "appNavigation");
                    int _cursorIndexOfTopApps = y3.b_2.b(c, "topApps");
                    int _cursorIndexOfSubscribed = y3.b_2.b(c, "subscribed");
                    int _cursorIndexOfMemberCount = y3.b_2.b(c, "memberCount");
                    int _cursorIndexOfPermissions = y3.b_2.b(c, "permissions");
                    int _cursorIndexOfLocalType = y3.b_2.b(c, "localType");
                    // Only the first row is used. If the value is the id of one row and the slug
                    // of another, both rows match. Without ORDER BY, which one comes first is not
                    // fixed.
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
                        // Kept as an Integer first so that a NULL cell stays null instead of
                        // turning into false.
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
                        // Any non-zero stored value reads as true.
                        boolean _tmpCommunityIsPublic = c.getInt(_cursorIndexOfCommunityIsPublic) != 0;
                        String _tmpAppNavigationValue = c.isNull(_cursorIndexOfAppNavigation) ? null : c.getString(_cursorIndexOfAppNavigation);
                        List<AppNavigation> _tmpAppNavigation = CommunityDaoImpl.this.converters.toAppNavigation(_tmpAppNavigationValue);
                        String _tmpTopAppsValue = c.isNull(_cursorIndexOfTopApps) ? null : c.getString(_cursorIndexOfTopApps);
                        List<AppResponse> _tmpTopApps = CommunityDaoImpl.this.converters.toAppResponses(_tmpTopAppsValue);
                        boolean _tmpSubscribed = c.getInt(_cursorIndexOfSubscribed) != 0;
                        // Read as int although updateCommunityState writes a long. A stored count
                        // above Integer.MAX_VALUE would not come back unchanged.
                        int _tmpMemberCount = c.getInt(_cursorIndexOfMemberCount);
                        String _tmpPermissionsValue = c.isNull(_cursorIndexOfPermissions) ? null : c.getString(_cursorIndexOfPermissions);
                        PermissionsResponse _tmpPermissions = CommunityDaoImpl.this.converters.toPermissions(_tmpPermissionsValue);
                        String _tmpLocalTypeValue = c.isNull(_cursorIndexOfLocalType) ? null : c.getString(_cursorIndexOfLocalType);
                        CommunityLocalType _tmpLocalType = CommunityDaoImpl.this.converters.toCommunityLocalType(_tmpLocalTypeValue);
                        // Constructor arguments follow the table's column order; Community's
                        // constructor and this call must change together.
                        return new Community(_tmpId, _tmpSlug, _tmpTypeName, _tmpCreated, _tmpDisplayNameInitials, _tmpDisplayName, _tmpColor, _tmpModified, _tmpPublishDate, _tmpName, _tmpDescription, _tmpUsedLanguage, _tmpDefaultLanguage, _tmpPublished, _tmpCategories, _tmpImageUrls, _tmpVisibility, _tmpMembershipStatus, _tmpCommunityIsPublic, _tmpAppNavigation, _tmpTopApps, _tmpSubscribed, _tmpMemberCount, _tmpPermissions, _tmpLocalType);
                    }
                    // No matching row yields null rather than an exception.
                    return null;
                } finally {
                    // Closed in finally so the cursor is released whether a row is found, none is,
                    // or a converter throws.
                    c.close();
                    acquire.F0();
                }
            }
        }, completion);
    }

    @Override
    public LiveData<Community> observeCommunity(String id) {
        // Same id-or-slug lookup as getCommunity; communities is the only table this query reads.
        final v3.z_2 acquire = v3.z_2.D("SELECT * FROM communities WHERE id = ? OR slug = ?", 2);
        if (id == null) {
            acquire.A0(1);
        } else {
            acquire.v(1, id);
        }
        if (id == null) {
            acquire.A0(2);
        } else {
            acquire.v(2, id);
        }
        return this.database.e.b(new String[]{"communities"}, false, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                Cursor c = y3.c_2.c(CommunityDaoImpl.this.database, acquire, false, null);
                try {
                    int _cursorIndexOfId = y3.b_2.b(c, "id");
                    int _cursorIndexOfSlug = y3.b_2.b(c, "slug");
                    int _cursorIndexOfTypeName = y3.b_2.b(c, "typeName");
                    int _cursorIndexOfCreated = y3.b_2.b(c, "created");
                    int _cursorIndexOfDisplayNameInitials = y3.b_2.b(c, "displayNameInitials");
                    int _cursorIndexOfDisplayName = y3.b_2.b(c, "displayName");
                    int _cursorIndexOfColor = y3.b_2.b(c, "color");
                    int _cursorIndexOfModified = y3.b_2.b(c, "modified");
                    int _cursorIndexOfPublishDate = y3.b_2.b(c, "publishDate");
                    int _cursorIndexOfName = y3.b_2.b(c, "name");
                    int _cursorIndexOfDescription = y3.b_2.b(c, "description");
                    int _cursorIndexOfUsedLanguage = y3.b_2.b(c, "usedLanguage");
                    int _cursorIndexOfDefaultLanguage = y3.b_2.b(c, "defaultLanguage");
                    int _cursorIndexOfPublished = y3.b_2.b(c, "published");
                    int _cursorIndexOfCategories = y3.b_2.b(c, "categories");
                    int _cursorIndexOfImageUrls = y3.b_2.b(c, "imageUrls");
                    int _cursorIndexOfVisibility = y3.b_2.b(c, "visibility");
                    int _cursorIndexOfMembershipStatus = y3.b_2.b(c, "membershipStatus");
                    int _cursorIndexOfCommunityIsPublic = y3.b_2.b(c, "communityIsPublic");
                    int _cursorIndexOfAppNavigation = y3.b_2.b(c, "appNavigation");
                    int _cursorIndexOfTopApps = y3.b_2.b(c, "topApps");
                    int _cursorIndexOfSubscribed = y3.b_2.b(c, "subscribed");
                    int _cursorIndexOfMemberCount = y3.b_2.b(c, "memberCount");
                    int _cursorIndexOfPermissions = y3.b_2.b(c, "permissions");
                    int _cursorIndexOfLocalType = y3.b_2.b(c, "localType");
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
                    c.close();
                }
            }

            // The query is finished only when this Callable is finalized, not after each call(),
            // so repeated runs of call() can reuse the same bound query.
            @Override
            public void finalize() {
                acquire.F0();
            }
        });
    }

    @Override
    public r3.f_2.a_2<Integer, Community> pageCommunities(CommunityLocalType localType) {
        // NOCASE makes the ordering ignore case for ASCII letters. For example, "apple" sorts
        // before "Banana", whereas plain binary order would put "Banana" first because 'B' (66) is
        // below 'a' (97). Rows with a NULL displayName come before all others in ascending order.
        final v3.z_2 acquire = v3.z_2.D("SELECT * FROM communities WHERE localType = ? ORDER BY displayName COLLATE NOCASE ASC", 1);
        String communityLocalTypeToId = this.converters.fromCommunityLocalType(localType);
        if (communityLocalTypeToId == null) {
            acquire.A0(1);
        } else {
            acquire.v(1, communityLocalTypeToId);
        }
        return new r3.f_2.a_2<Integer, Community>() {
            @Override
            public r3.f_2 a() {
                // Each call creates a new paging source, but all of them share the one query bound
                // above. The localType filter is therefore fixed at the moment pageCommunities is
                // called.
                return new CommunityMapper(this, CommunityDaoImpl.this.database, acquire, false, true, "communities");
            }
        };
    }

    @Override
    public r3.f_2.a_2<Integer, Community> pageCommunitiesByStatus(CommunityLocalType localType, MembershipStatus status) {
        // Both filters must match. A null localType or a null status matches nothing, so the pages
        // are then empty.
        final v3.z_2 acquire = v3.z_2.D("SELECT * FROM communities WHERE localType = ? and membershipStatus = ? ORDER BY displayName COLLATE NOCASE ASC", 2);
        String communityLocalTypeToId = this.converters.fromCommunityLocalType(localType);
        if (communityLocalTypeToId == null) {
            acquire.A0(1);
        } else {
            acquire.v(1, communityLocalTypeToId);
        }
        String membershipToId = this.converters.fromMembershipStatus(status);
        if (membershipToId == null) {
            acquire.A0(2);
        } else {
            acquire.v(2, membershipToId);
        }
        return new r3.f_2.a_2<Integer, Community>() {
            @Override
            public r3.f_2 a() {
                // As in pageCommunities, every new source shares this one query, so both filters
                // are fixed when the factory is created.
                return new CommunityStatusPagingSource(this, CommunityDaoImpl.this.database, acquire, false, true, "communities");
            }
        };
    }

    @Override
    public Community findCommunity(String id, CommunityLocalType localType) {
        // Returns a row only when both id and localType match; a null for either gives null.
        v3.z_2 acquire = v3.z_2.D("SELECT * FROM communities WHERE id=? AND localType=?", 2);
        if (id == null) {
            acquire.A0(1);
        } else {
            acquire.v(1, id);
        }
        String communityLocalTypeToId = this.converters.fromCommunityLocalType(localType);
        if (communityLocalTypeToId == null) {
            acquire.A0(2);
        } else {
            acquire.v(2, communityLocalTypeToId);
        }
        this.database.b();
        Cursor c = y3.c_2.c(this.database, acquire, false, null);
        try {
            int _cursorIndexOfId = y3.b_2.b(c, "id");
            int _cursorIndexOfSlug = y3.b_2.b(c, "slug");
            int _cursorIndexOfTypeName = y3.b_2.b(c, "typeName");
            int _cursorIndexOfCreated = y3.b_2.b(c, "created");
            int _cursorIndexOfDisplayNameInitials = y3.b_2.b(c, "displayNameInitials");
            int _cursorIndexOfDisplayName = y3.b_2.b(c, "displayName");
            int _cursorIndexOfColor = y3.b_2.b(c, "color");
            int _cursorIndexOfModified = y3.b_2.b(c, "modified");
            int _cursorIndexOfPublishDate = y3.b_2.b(c, "publishDate");
            int _cursorIndexOfName = y3.b_2.b(c, "name");
            int _cursorIndexOfDescription = y3.b_2.b(c, "description");
            int _cursorIndexOfUsedLanguage = y3.b_2.b(c, "usedLanguage");
            int _cursorIndexOfDefaultLanguage = y3.b_2.b(c, "defaultLanguage");
            int _cursorIndexOfPublished = y3.b_2.b(c, "published");
            int _cursorIndexOfCategories = y3.b_2.b(c, "categories");
            int _cursorIndexOfImageUrls = y3.b_2.b(c, "imageUrls");
            int _cursorIndexOfVisibility = y3.b_2.b(c, "visibility");
            int _cursorIndexOfMembershipStatus = y3.b_2.b(c, "membershipStatus");
            int _cursorIndexOfCommunityIsPublic = y3.b_2.b(c, "communityIsPublic");
            int _cursorIndexOfAppNavigation = y3.b_2.b(c, "appNavigation");
            int _cursorIndexOfTopApps = y3.b_2.b(c, "topApps");
            int _cursorIndexOfSubscribed = y3.b_2.b(c, "subscribed");
            int _cursorIndexOfMemberCount = y3.b_2.b(c, "memberCount");
            int _cursorIndexOfPermissions = y3.b_2.b(c, "permissions");
            int _cursorIndexOfLocalType = y3.b_2.b(c, "localType");
            // Stays null when the cursor is empty.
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
            acquire.F0();
        }
    }

    @Override
    public Flow<Community> observeCommunityFlow(String id) {
        // Matches on id only, unlike getCommunity and observeCommunity. A slug passed here finds
        // no row unless some row's id has that same value.
        final v3.z_2 acquire = v3.z_2.D("SELECT * FROM communities WHERE id = ?", 1);
        if (id == null) {
            acquire.A0(1);
        } else {
            acquire.v(1, id);
        }
        return v3.o_2.a(this.database, false, new String[]{"communities"}, new Callable<Community>() {
            @Override
            public Community call() throws Exception {
                Cursor c = y3.c_2.c(CommunityDaoImpl.this.database, acquire, false, null);
                try {
                    int _cursorIndexOfId = y3.b_2.b(c, "id");
                    int _cursorIndexOfSlug = y3.b_2.b(c, "slug");
                    int _cursorIndexOfTypeName = y3.b_2.b(c, "typeName");
                    int _cursorIndexOfCreated = y3.b_2.b(c, "created");
                    int _cursorIndexOfDisplayNameInitials = y3.b_2.b(c, "displayNameInitials");
                    int _cursorIndexOfDisplayName = y3.b_2.b(c, "displayName");
                    int _cursorIndexOfColor = y3.b_2.b(c, "color");
                    int _cursorIndexOfModified = y3.b_2.b(c, "modified");
                    int _cursorIndexOfPublishDate = y3.b_2.b(c, "publishDate");
                    int _cursorIndexOfName = y3.b_2.b(c, "name");
                    int _cursorIndexOfDescription = y3.b_2.b(c, "description");
                    int _cursorIndexOfUsedLanguage = y3.b_2.b(c, "usedLanguage");
                    int _cursorIndexOfDefaultLanguage = y3.b_2.b(c, "defaultLanguage");
                    int _cursorIndexOfPublished = y3.b_2.b(c, "published");
                    int _cursorIndexOfCategories = y3.b_2.b(c, "categories");
                    int _cursorIndexOfImageUrls = y3.b_2.b(c, "imageUrls");
                    int _cursorIndexOfVisibility = y3.b_2.b(c, "visibility");
                    int _cursorIndexOfMembershipStatus = y3.b_2.b(c, "membershipStatus");
                    int _cursorIndexOfCommunityIsPublic = y3.b_2.b(c, "communityIsPublic");
                    int _cursorIndexOfAppNavigation = y3.b_2.b(c, "appNavigation");
                    int _cursorIndexOfTopApps = y3.b_2.b(c, "topApps");
                    int _cursorIndexOfSubscribed = y3.b_2.b(c, "subscribed");
                    int _cursorIndexOfMemberCount = y3.b_2.b(c, "memberCount");
                    int _cursorIndexOfPermissions = y3.b_2.b(c, "permissions");
                    int _cursorIndexOfLocalType = y3.b_2.b(c, "localType");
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
                    c.close();
                }
            }

            // Same arrangement as observeCommunity: the bound query outlives each individual
            // call().
            @Override
            public void finalize() {
                acquire.F0();
            }
        });
    }

    @Override
    public int countByLocalType(CommunityLocalType localType) {
        int _result;
        // COUNT(*) always returns exactly one row, so the zero branch below is only a guard. With
        // a null localType the count is 0.
        v3.z_2 acquire = v3.z_2.D("SELECT COUNT(*) FROM communities WHERE localType = ?", 1);
        String communityLocalTypeToId = this.converters.fromCommunityLocalType(localType);
        if (communityLocalTypeToId == null) {
            acquire.A0(1);
        } else {
            acquire.v(1, communityLocalTypeToId);
        }
        this.database.b();
        Cursor c = y3.c_2.c(this.database, acquire, false, null);
        try {
            if (c.moveToFirst()) {
                _result = c.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            c.close();
            acquire.F0();
        }
    }

    @Override
    public void updateMembership(String id, MembershipStatus status) {
        this.database.b();
        z3.f_2 acquire = this.updateMembershipStatusStatement.a();
        String membershipToId = this.converters.fromMembershipStatus(status);
        if (membershipToId == null) {
            acquire.A0(1);
        } else {
            acquire.v(1, membershipToId);
        }
        if (id == null) {
            acquire.A0(2);
        } else {
            acquire.v(2, id);
        }
        this.database.a();
        this.database.i();
        try {
            acquire.A();
            this.database.n();
        } finally {
            this.database.j();
            this.updateMembershipStatusStatement.c(acquire);
        }
    }

    @Override
    public void updateCommunityState(String id, boolean subscribed, long memberCount) {
        int subscribedValue = 0;
        this.database.b();
        z3.f_2 acquire = this.updateSubscriptionStatement.a();
        if (subscribed) {
            subscribedValue = 1;
        }
        // subscribed goes in as 1 or 0 at position 1, memberCount at 2 and id at 3, matching the
        // SET order in the UPDATE text.
        acquire.W(1, subscribedValue);
        // memberCount is bound as a long here, while every reader takes it back with getInt.
        acquire.W(2, memberCount);
        if (id == null) {
            acquire.A0(3);
        } else {
            acquire.v(3, id);
        }
        this.database.a();
        this.database.i();
        try {
            acquire.A();
            this.database.n();
        } finally {
            this.database.j();
            this.updateSubscriptionStatement.c(acquire);
        }
    }
}
