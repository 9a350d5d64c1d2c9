package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Page;
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;

import app.channel.store.PageConverters;

/**
 * Maps Page objects to and from the `page` table. List and object fields are stored as strings
 * through PageConverters, so every serialize call here needs a parse counterpart in the read paths
 * that gives back an equal value.
 */
public final class PageDaoImpl extends PageDao {
  public final v3.w_2 __db;

  public final v3.s_2<Page> __insertionAdapterOfPage;

  public final v3.r_2<Page> __updateAdapterOfPage;

  public final v3.a0_2 __updateSubscriptionStatement;

  public final v3.a0_2 __preparedStmtOfDeletePage;

  public final PageConverters converters = new PageConverters();

  public PageDaoImpl(v3.w_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfPage = new v3.s_2<Page>(__db) {
      @Override
      public String b() {
        // INSERT OR IGNORE leaves an existing conflicting row as it is and does not overwrite it.
        // The column order here must match bind positions 1 to 27 in d(). Adding, removing or
        // reordering a column means renumbering every later position in d() and in the update
        // adapter.
        return "INSERT OR IGNORE INTO `page` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`autoSubscribeType`,`userSubscriptionsCount`,`pageIsPublic`,`appNavigation`,`topApps`,`subscribed`,`autoSubscribe`,`adminIds`,`permissions`,`localType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(z3.f_2 stmt, Page value) {
        if (value.getId() == null) {
          stmt.A0(1);
        } else {
          stmt.v(1, value.getId());
        }
        if (value.getSlug() == null) {
          stmt.A0(2);
        } else {
          stmt.v(2, value.getSlug());
        }
        if (value.getTypeName() == null) {
          stmt.A0(3);
        } else {
          stmt.v(3, value.getTypeName());
        }
        if (value.getCreated() == null) {
          stmt.A0(4);
        } else {
          stmt.W(4, value.getCreated());
        }
        if (value.getDisplayNameInitials() == null) {
          stmt.A0(5);
        } else {
          stmt.v(5, value.getDisplayNameInitials());
        }
        if (value.getDisplayName() == null) {
          stmt.A0(6);
        } else {
          stmt.v(6, value.getDisplayName());
        }
        if (value.getColor() == null) {
          stmt.A0(7);
        } else {
          stmt.v(7, value.getColor());
        }
        if (value.getModified() == null) {
          stmt.A0(8);
        } else {
          stmt.W(8, value.getModified());
        }
        if (value.getPublishDate() == null) {
          stmt.A0(9);
        } else {
          stmt.W(9, value.getPublishDate());
        }
        if (value.getName() == null) {
          stmt.A0(10);
        } else {
          stmt.v(10, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.A0(11);
        } else {
          stmt.v(11, value.getDescription());
        }
        if (value.getUsedLanguage() == null) {
          stmt.A0(12);
        } else {
          stmt.v(12, value.getUsedLanguage());
        }
        if (value.getDefaultLanguage() == null) {
          stmt.A0(13);
        } else {
          stmt.v(13, value.getDefaultLanguage());
        }
        // published is three-valued: null stays null, true is stored as 1 and false as 0. Reading
        // it back gives the same three states.
        final Integer _tmp;
        if (value.getPublished() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPublished() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.A0(14);
        } else {
          stmt.W(14, _tmp);
        }
        // Categories are stored as the converter's string. When the converter returns null, the
        // null branch is taken.
        final String _tmp_1 = converters.serializeCategories(value.getCategories());
        if (_tmp_1 == null) {
          stmt.A0(15);
        } else {
          stmt.v(15, _tmp_1);
        }
        final String _tmp_2 = converters.serializeImageUrls(value.getImageUrls());
        stmt.v(16, _tmp_2);
        if (value.getVisibility() == null) {
          stmt.A0(17);
        } else {
          stmt.v(17, value.getVisibility());
        }
        if (value.getAutoSubscribeType() == null) {
          stmt.A0(18);
        } else {
          stmt.v(18, value.getAutoSubscribeType());
        }
        if (value.getUserSubscriptionsCount() == null) {
          stmt.A0(19);
        } else {
          stmt.W(19, value.getUserSubscriptionsCount());
        }
        // pageIsPublic, subscribed and autoSubscribe are primitive booleans, so they are always
        // stored as 1 or 0 and never as null.
        final int _tmp_3 = value.getPageIsPublic() ? 1 : 0;
        stmt.W(20, _tmp_3);
        final String _tmp_4 = converters.serializeAppNavigations(value.getAppNavigation());
        if (_tmp_4 == null) {
          stmt.A0(21);
        } else {
          stmt.v(21, _tmp_4);
        }
        final String _tmp_5 = converters.serializeAppResponses(value.getTopApps());
        if (_tmp_5 == null) {
          stmt.A0(22);
        } else {
          stmt.v(22, _tmp_5);
        }
        final int _tmp_6 = value.getSubscribed() ? 1 : 0;
        stmt.W(23, _tmp_6);
        final int _tmp_7 = value.getAutoSubscribe() ? 1 : 0;
        stmt.W(24, _tmp_7);
        final String _tmp_8 = converters.serializeStringList(value.getAdminIds());
        if (_tmp_8 == null) {
          stmt.A0(25);
        } else {
          stmt.v(25, _tmp_8);
        }
        final String _tmp_9 = converters.serializePermissionsResponse(value.getPermissions());
        if (_tmp_9 == null) {
          stmt.A0(26);
        } else {
          stmt.v(26, _tmp_9);
        }
        // localType is stored in serialized form. deletePage, countPagesByType, pagePagesByType
        // and the update WHERE clause all match on this same form, so changing the converter's
        // output would stop existing rows from matching those queries.
        final String _tmp_10 = converters.serializePageLocalType(value.getLocalType());
        if (_tmp_10 == null) {
          stmt.A0(27);
        } else {
          stmt.v(27, _tmp_10);
        }
      }
    };
    // allocated but never stored
    new AtomicBoolean(false);
    this.__updateAdapterOfPage = new v3.r_2<Page>(__db) {
      @Override
      public String b() {
        // The 27 SET values take positions 1 to 27 in column order. The WHERE clause then takes
        // positions 28 (id) and 29 (localType). A row is only changed when both its id and its
        // localType match the page.
        return "UPDATE OR ABORT `page` SET `id` = ?,`slug` = ?,`typeName` = ?,`created` = ?,`displayNameInitials` = ?,`displayName` = ?,`color` = ?,`modified` = ?,`publishDate` = ?,`name` = ?,`description` = ?,`usedLanguage` = ?,`defaultLanguage` = ?,`published` = ?,`categories` = ?,`imageUrls` = ?,`visibility` = ?,`autoSubscribeType` = ?,`userSubscriptionsCount` = ?,`pageIsPublic` = ?,`appNavigation` = ?,`topApps` = ?,`subscribed` = ?,`autoSubscribe` = ?,`adminIds` = ?,`permissions` = ?,`localType` = ? WHERE `id` = ? AND `localType` = ?";
      }

      @Override
      public void d(z3.f_2 stmt, Page value) {
        if (value.getId() == null) {
          stmt.A0(1);
        } else {
          stmt.v(1, value.getId());
        }
        if (value.getSlug() == null) {
          stmt.A0(2);
        } else {
          stmt.v(2, value.getSlug());
        }
        if (value.getTypeName() == null) {
          stmt.A0(3);
        } else {
          stmt.v(3, value.getTypeName());
        }
        if (value.getCreated() == null) {
          stmt.A0(4);
        } else {
          stmt.W(4, value.getCreated());
        }
        if (value.getDisplayNameInitials() == null) {
          stmt.A0(5);
        } else {
          stmt.v(5, value.getDisplayNameInitials());
        }
        if (value.getDisplayName() == null) {
          stmt.A0(6);
        } else {
          stmt.v(6, value.getDisplayName());
        }
        if (value.getColor() == null) {
          stmt.A0(7);
        } else {
          stmt.v(7, value.getColor());
        }
        if (value.getModified() == null) {
          stmt.A0(8);
        } else {
          stmt.W(8, value.getModified());
        }
        if (value.getPublishDate() == null) {
          stmt.A0(9);
        } else {
          stmt.W(9, value.getPublishDate());
        }
        if (value.getName() == null) {
          stmt.A0(10);
        } else {
          stmt.v(10, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.A0(11);
        } else {
          stmt.v(11, value.getDescription());
        }
        if (value.getUsedLanguage() == null) {
          stmt.A0(12);
        } else {
          stmt.v(12, value.getUsedLanguage());
        }
        if (value.getDefaultLanguage() == null) {
          stmt.A0(13);
        } else {
          stmt.v(13, value.getDefaultLanguage());
        }
        final Integer _tmp;
        if (value.getPublished() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPublished() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.A0(14);
        } else {
          stmt.W(14, _tmp);
        }
        final String _tmp_1 = converters.serializeCategories(value.getCategories());
        if (_tmp_1 == null) {
          stmt.A0(15);
        } else {
          stmt.v(15, _tmp_1);
        }
        final String _tmp_2 = converters.serializeImageUrls(value.getImageUrls());
        stmt.v(16, _tmp_2);
        if (value.getVisibility() == null) {
          stmt.A0(17);
        } else {
          stmt.v(17, value.getVisibility());
        }
        if (value.getAutoSubscribeType() == null) {
          stmt.A0(18);
        } else {
          stmt.v(18, value.getAutoSubscribeType());
        }
        if (value.getUserSubscriptionsCount() == null) {
          stmt.A0(19);
        } else {
          stmt.W(19, value.getUserSubscriptionsCount());
        }
        final int _tmp_3 = value.getPageIsPublic() ? 1 : 0;
        stmt.W(20, _tmp_3);
        final String _tmp_4 = converters.serializeAppNavigations(value.getAppNavigation());
        if (_tmp_4 == null) {
          stmt.A0(21);
        } else {
          stmt.v(21, _tmp_4);
        }
        final String _tmp_5 = converters.serializeAppResponses(value.getTopApps());
        if (_tmp_5 == null) {
          stmt.A0(22);
        } else {
          stmt.v(22, _tmp_5);
        }
        final int _tmp_6 = value.getSubscribed() ? 1 : 0;
        stmt.W(23, _tmp_6);
        final int _tmp_7 = value.getAutoSubscribe() ? 1 : 0;
        stmt.W(24, _tmp_7);
        final String _tmp_8 = converters.serializeStringList(value.getAdminIds());
        if (_tmp_8 == null) {
          stmt.A0(25);
        } else {
          stmt.v(25, _tmp_8);
        }
        final String _tmp_9 = converters.serializePermissionsResponse(value.getPermissions());
        if (_tmp_9 == null) {
          stmt.A0(26);
        } else {
          stmt.v(26, _tmp_9);
        }
        final String _tmp_10 = converters.serializePageLocalType(value.getLocalType());
        if (_tmp_10 == null) {
          stmt.A0(27);
        } else {
          stmt.v(27, _tmp_10);
        }
        // Positions 28 and 29 repeat the id and the serialized localType for the WHERE clause.
        // Because localType goes through the same converter as position 27, a page whose localType
        // differs from the stored row updates nothing.
        if (value.getId() == null) {
          stmt.A0(28);
        } else {
          stmt.v(28, value.getId());
        }
        final String _tmp_11 = converters.serializePageLocalType(value.getLocalType());
        if (_tmp_11 == null) {
          stmt.A0(29);
        } else {
          stmt.v(29, _tmp_11);
        }
      }
    };
    this.__updateSubscriptionStatement = new v3.a0_2(__db) {
      @Override
      public String b() {
        // Only subscribed and userSubscriptionsCount change; every other column keeps its value.
        // With a null id, `id = NULL` is never true in SQL, so no row is updated.
        final String _query = "UPDATE page SET subscribed = ?, userSubscriptionsCount = ? " + " WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePage = new v3.a0_2(__db) {
      @Override
      public String b() {
        // Removes every page of one localType in a single statement; pages of other types are
        // kept.
        final String _query = "DELETE FROM page WHERE localType = ?";
        return _query;
      }
    };
  }

  /**
   * A page whose key already exists is skipped by INSERT OR IGNORE. The returned value comes from
   * f(page) unchanged.
   */
  @Override
  public long insert(final Page page) {
    __db.b();
    __db.a();
    __db.i();
    try {
      final long _result = __insertionAdapterOfPage.f(page);
      __db.n();
      return _result;
    } finally {
      __db.j();
    }
  }

  /**
   * Uses the same INSERT OR IGNORE statement as insert for every page. The list returned by
   * g(pages) is passed back as it is.
   */
  @Override
  public List<Long> insertAll(final List<? extends Page> pages) {
    __db.b();
    __db.a();
    __db.i();
    try {
      final List<Long> _result = __insertionAdapterOfPage.g(pages);
      __db.n();
      return _result;
    } finally {
      __db.j();
    }
  }

  /**
   * UPDATE OR ABORT, matched on both id and localType. A page with no matching row changes nothing
   * and raises no error here.
   */
  @Override
  public void update(final Page page) {
    __db.b();
    __db.a();
    __db.i();
    try {
      __updateAdapterOfPage.e(page);
      __db.n();
    } finally {
      __db.j();
    }
  }

  @Override
  public void updateAll(final List<? extends Page> pages) {
    __db.b();
    __db.a();
    __db.i();
    try {
      __updateAdapterOfPage.f(pages);
      __db.n();
    } finally {
      __db.j();
    }
  }

  /**
   * insert and the optional update run between one outer i() and j() pair, which encloses the
   * nested pairs inside insert and update. The same page reference that was passed in is returned.
   */
  @Override
  public Page upsert(final Page page) {
    __db.a();
    __db.i();
    try {
      // an ignored insert returns -1, then the existing row is updated
      if (insert(page) == -1L) {
        // The update only touches a row with the same id and the same localType. If the
        // conflicting row has a different localType, nothing changes, and the page is still
        // returned as if it had been saved.
        update(page);
      }
      __db.n();
    } finally {
      __db.j();
    }
    return page;
  }

  /**
   * The actual per-page work is in PageDao.upsertAll. The same list instance that was passed in is
   * returned, cast to List<Page>, not a copy.
   */
  @Override
  public List<Page> upsertAll(final List<? extends Page> pages) {
    __db.a();
    __db.i();
    try {
      super.upsertAll(pages);
      __db.n();
    } finally {
      __db.j();
    }
    return (List<Page>) pages;
  }

  /**
   * Deletes all rows whose stored localType equals the serialized argument. If the converter
   * yields null, NULL is bound and `localType = NULL` is never true, so nothing is deleted.
   */
  @Override
  public int deletePage(final PageLocalType localType) {
    __db.b();
    // The statement is taken and bound before a() and i() run, so the error path below has to hand
    // it back with c(_stmt).
    final z3.f_2 _stmt = __preparedStmtOfDeletePage.a();
    int _argIndex = 1;
    final String _tmp = converters.serializePageLocalType(localType);
    if (_tmp == null) {
      _stmt.A0(_argIndex);
    } else {
      _stmt.v(_argIndex, _tmp);
    }
    __db.a();
    __db.i();
    final int _result;
    try {
      _result = _stmt.A();
      __db.n();
    } catch (Throwable _error) {
      __db.j();
      __preparedStmtOfDeletePage.c(_stmt);
      throw _error;
    }
    __db.j();
    // frees the shared statement for reuse
    if (_stmt == __preparedStmtOfDeletePage.c) {
      __preparedStmtOfDeletePage.a.set(false);
    }
    return _result;
  }

  /**
   * Looks a page up by id only; slugs are not searched here. A null pageId binds NULL, which
   * matches no row, so the result is null.
   */
  @Override
  public Object getPage(final String pageId, ni.d_2<? super Page> $completion) {
    final String _sql = "SELECT * FROM page WHERE id = ?";
    final v3.z_2 _statement = v3.z_2.D(_sql, 1);
    int _argIndex = 1;
    if (pageId == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.v(_argIndex, pageId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return v3.o_2.b(__db, false, _cancellationSignal, new Callable<Page>() {
      @Override
      public Page call() throws Exception {
        final Cursor _cursor = y3.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = y3.b_2.b(_cursor, "id");
          final int _cursorIndexOfSlug = y3.b_2.b(_cursor, "slug");
          final int _cursorIndexOfTypeName = y3.b_2.b(_cursor, "typeName");
          final int _cursorIndexOfCreated = y3.b_2.b(_cursor, "created");
          final int _cursorIndexOfDisplayNameInitials = y3.b_2.b(_cursor, "displayNameInitials");
          final int _cursorIndexOfDisplayName = y3.b_2.b(_cursor, "displayName");
          final int _cursorIndexOfColor = y3.b_2.b(_cursor, "color");
          final int _cursorIndexOfModified = y3.b_2.b(_cursor, "modified");
          final int _cursorIndexOfPublishDate = y3.b_2.b(_cursor, "publishDate");
          final int _cursorIndexOfName = y3.b_2.b(_cursor, "name");
          final int _cursorIndexOfDescription = y3.b_2.b(_cursor, "description");
          final int _cursorIndexOfUsedLanguage = y3.b_2.b(_cursor, "usedLanguage");
          final int _cursorIndexOfDefaultLanguage = y3.b_2.b(_cursor, "defaultLanguage");
          final int _cursorIndexOfPublished = y3.b_2.b(_cursor, "published");
          final int _cursorIndexOfCategories = y3.b_2.b(_cursor, "categories");
          final int _cursorIndexOfImageUrls = y3.b_2.b(_cursor, "imageUrls");
          final int _cursorIndexOfVisibility = y3.b_2.b(_cursor, "visibility");
          final int _cursorIndexOfAutoSubscribeType = y3.b_2.b(_cursor, "autoSubscribeType");
          final int _cursorIndexOfUserSubscriptionsCount = y3.b_2.b(_cursor, "userSubscriptionsCount");
          final int _cursorIndexOfPageIsPublic = y3.b_2.b(_cursor, "pageIsPublic");
          final int _cursorIndexOfAppNavigation = y3.b_2.b(_cursor, "appNavigation");
          final int _cursorIndexOfTopApps = y3.b_2.b(_cursor, "topApps");
          final int _cursorIndexOfSubscribed = y3.b_2.b(_cursor, "subscribed");
          final int _cursorIndexOfAutoSubscribe = y3.b_2.b(_cursor, "autoSubscribe");
          final int _cursorIndexOfAdminIds = y3.b_2.b(_cursor, "adminIds");
          final int _cursorIndexOfPermissions = y3.b_2.b(_cursor, "permissions");
          final int _cursorIndexOfLocalType = y3.b_2.b(_cursor, "localType");
          final Page _result;
          // Only the first row is mapped. With no row the result is null, so callers must handle a
          // missing page.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final String _tmpDisplayNameInitials;
            if (_cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
              _tmpDisplayNameInitials = null;
            } else {
              _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfDisplayNameInitials);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final Long _tmpPublishDate;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpUsedLanguage;
            if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
              _tmpUsedLanguage = null;
            } else {
              _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
            }
            final String _tmpDefaultLanguage;
            if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
              _tmpDefaultLanguage = null;
            } else {
              _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
            }
            final Boolean _tmpPublished;
            final Integer _tmp;
            // A NULL column keeps published as null. Any nonzero value reads as true, for example
            // 1 gives true and 0 gives false.
            if (_cursor.isNull(_cursorIndexOfPublished)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPublished);
            }
            if (_tmp == null) {
              _tmpPublished = null;
            } else {
              _tmpPublished = _tmp != 0;
            }
            final List<Category> _tmpCategories;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
            }
            // parseCategories receives null when the column is NULL, so the converter decides what
            // an absent list becomes.
            _tmpCategories = converters.parseCategories(_tmp_1);
            final ImageUrls _tmpImageUrls;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImageUrls)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImageUrls);
            }
            _tmpImageUrls = converters.parseImageUrls(_tmp_2);
            final String _tmpVisibility;
            if (_cursor.isNull(_cursorIndexOfVisibility)) {
              _tmpVisibility = null;
            } else {
              _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
            }
            final String _tmpAutoSubscribeType;
            if (_cursor.isNull(_cursorIndexOfAutoSubscribeType)) {
              _tmpAutoSubscribeType = null;
            } else {
              _tmpAutoSubscribeType = _cursor.getString(_cursorIndexOfAutoSubscribeType);
            }
            final Long _tmpUserSubscriptionsCount;
            if (_cursor.isNull(_cursorIndexOfUserSubscriptionsCount)) {
              _tmpUserSubscriptionsCount = null;
            } else {
              _tmpUserSubscriptionsCount = _cursor.getLong(_cursorIndexOfUserSubscriptionsCount);
            }
            final boolean _tmpPageIsPublic;
            final int _tmp_3;
            // A primitive boolean has no null state, so this reads the int directly, and any
            // nonzero value reads as true.
            _tmp_3 = _cursor.getInt(_cursorIndexOfPageIsPublic);
            _tmpPageIsPublic = _tmp_3 != 0;
            final List<AppNavigation> _tmpAppNavigation;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAppNavigation)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAppNavigation);
            }
            _tmpAppNavigation = converters.parseAppNavigations(_tmp_4);
            final List<AppResponse> _tmpTopApps;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTopApps)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTopApps);
            }
            _tmpTopApps = converters.parseAppResponses(_tmp_5);
            final boolean _tmpSubscribed;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSubscribed);
            _tmpSubscribed = _tmp_6 != 0;
            final boolean _tmpAutoSubscribe;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAutoSubscribe);
            _tmpAutoSubscribe = _tmp_7 != 0;
            final List<String> _tmpAdminIds;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAdminIds)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfAdminIds);
            }
            _tmpAdminIds = converters.parseStringList(_tmp_8);
            final PermissionsResponse _tmpPermissions;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = converters.parsePermissionsResponse(_tmp_9);
            final PageLocalType _tmpLocalType;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLocalType)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfLocalType);
            }
            _tmpLocalType = converters.parsePageLocalType(_tmp_10);
            // The arguments follow the Page constructor's parameter order, which is also the
            // column order of the insert. A new column must be added in the same place in all
            // three.
            _result = new Page(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories,_tmpImageUrls,_tmpVisibility,_tmpAutoSubscribeType,_tmpUserSubscriptionsCount,_tmpPageIsPublic,_tmpAppNavigation,_tmpTopApps,_tmpSubscribed,_tmpAutoSubscribe,_tmpAdminIds,_tmpPermissions,_tmpLocalType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both cleanup calls sit in finally, so they run whether mapping succeeds or throws.
          _cursor.close();
          _statement.F0();
        }
      }
    }, $completion);
  }

  /**
   * Emits the page whose id or slug equals the argument. The query is tied to the `page` table
   * name given below.
   */
  @Override
  public Flow<Page> observePages(final String id) {
    // The same value is bound to both placeholders, so callers can pass either an id or a slug. A
    // null argument matches neither, and the flow yields null.
    final String _sql = "SELECT * FROM page WHERE id = ? OR slug = ?";
    final v3.z_2 _statement = v3.z_2.D(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.v(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.v(_argIndex, id);
    }
    return v3.o_2.a(__db, false, new String[]{"page"}, new Callable<Page>() {
      @Override
      public Page call() throws Exception {
        final Cursor _cursor = y3.c_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = y3.b_2.b(_cursor, "id");
          final int _cursorIndexOfSlug = y3.b_2.b(_cursor, "slug");
          final int _cursorIndexOfTypeName = y3.b_2.b(_cursor, "typeName");
          final int _cursorIndexOfCreated = y3.b_2.b(_cursor, "created");
          final int _cursorIndexOfDisplayNameInitials = y3.b_2.b(_cursor, "displayNameInitials");
          final int _cursorIndexOfDisplayName = y3.b_2.b(_cursor, "displayName");
          final int _cursorIndexOfColor = y3.b_2.b(_cursor, "color");
          final int _cursorIndexOfModified = y3.b_2.b(_cursor, "modified");
          final int _cursorIndexOfPublishDate = y3.b_2.b(_cursor, "publishDate");
          final int _cursorIndexOfName = y3.b_2.b(_cursor, "name");
          final int _cursorIndexOfDescription = y3.b_2.b(_cursor, "description");
          final int _cursorIndexOfUsedLanguage = y3.b_2.b(_cursor, "usedLanguage");
          final int _cursorIndexOfDefaultLanguage = y3.b_2.b(_cursor, "defaultLanguage");
          final int _cursorIndexOfPublished = y3.b_2.b(_cursor, "published");
          final int _cursorIndexOfCategories = y3.b_2.b(_cursor, "categories");
          final int _cursorIndexOfImageUrls = y3.b_2.b(_cursor, "imageUrls");
          final int _cursorIndexOfVisibility = y3.b_2.b(_cursor, "visibility");
          final int _cursorIndexOfAutoSubscribeType = y3.b_2.b(_cursor, "autoSubscribeType");
          final int _cursorIndexOfUserSubscriptionsCount = y3.b_2.b(_cursor, "userSubscriptionsCount");
          final int _cursorIndexOfPageIsPublic = y3.b_2.b(_cursor, "pageIsPublic");
          final int _cursorIndexOfAppNavigation = y3.b_2.b(_cursor, "appNavigation");
          final int _cursorIndexOfTopApps = y3.b_2.b(_cursor, "topApps");
          final int _cursorIndexOfSubscribed = y3.b_2.b(_cursor, "subscribed");
          final int _cursorIndexOfAutoSubscribe = y3.b_2.b(_cursor, "autoSubscribe");
          final int _cursorIndexOfAdminIds = y3.b_2.b(_cursor, "adminIds");
          final int _cursorIndexOfPermissions = y3.b_2.b(_cursor, "permissions");
          final int _cursorIndexOfLocalType = y3.b_2.b(_cursor, "localType");
          final Page _result;
          // There is no ORDER BY, so if one row matches by id and another by slug, which of them
          // comes first is not fixed.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSlug;
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null;
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            }
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final String _tmpDisplayNameInitials;
            if (_cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
              _tmpDisplayNameInitials = null;
            } else {
              _tmpDisplayNameInitials = _cursor.getString(_cursorIndexOfDisplayNameInitials);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final Long _tmpPublishDate;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpUsedLanguage;
            if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
              _tmpUsedLanguage = null;
            } else {
              _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
            }
            final String _tmpDefaultLanguage;
            if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
              _tmpDefaultLanguage = null;
            } else {
              _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
            }
            final Boolean _tmpPublished;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPublished)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPublished);
            }
            if (_tmp == null) {
              _tmpPublished = null;
            } else {
              _tmpPublished = _tmp != 0;
            }
            final List<Category> _tmpCategories;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
            }
            _tmpCategories = converters.parseCategories(_tmp_1);
            final ImageUrls _tmpImageUrls;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfImageUrls)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfImageUrls);
            }
            _tmpImageUrls = converters.parseImageUrls(_tmp_2);
            final String _tmpVisibility;
            if (_cursor.isNull(_cursorIndexOfVisibility)) {
              _tmpVisibility = null;
            } else {
              _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
            }
            final String _tmpAutoSubscribeType;
            if (_cursor.isNull(_cursorIndexOfAutoSubscribeType)) {
              _tmpAutoSubscribeType = null;
            } else {
              _tmpAutoSubscribeType = _cursor.getString(_cursorIndexOfAutoSubscribeType);
            }
            final Long _tmpUserSubscriptionsCount;
            if (_cursor.isNull(_cursorIndexOfUserSubscriptionsCount)) {
              _tmpUserSubscriptionsCount = null;
            } else {
              _tmpUserSubscriptionsCount = _cursor.getLong(_cursorIndexOfUserSubscriptionsCount);
            }
            final boolean _tmpPageIsPublic;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPageIsPublic);
            _tmpPageIsPublic = _tmp_3 != 0;
            final List<AppNavigation> _tmpAppNavigation;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAppNavigation)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAppNavigation);
            }
            _tmpAppNavigation = converters.parseAppNavigations(_tmp_4);
            final List<AppResponse> _tmpTopApps;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTopApps)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTopApps);
            }
            _tmpTopApps = converters.parseAppResponses(_tmp_5);
            final boolean _tmpSubscribed;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfSubscribed);
            _tmpSubscribed = _tmp_6 != 0;
            final boolean _tmpAutoSubscribe;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAutoSubscribe);
            _tmpAutoSubscribe = _tmp_7 != 0;
            final List<String> _tmpAdminIds;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAdminIds)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfAdminIds);
            }
            _tmpAdminIds = converters.parseStringList(_tmp_8);
            final PermissionsResponse _tmpPermissions;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPermissions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPermissions);
            }
            _tmpPermissions = converters.parsePermissionsResponse(_tmp_9);
            final PageLocalType _tmpLocalType;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfLocalType)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfLocalType);
            }
            _tmpLocalType = converters.parsePageLocalType(_tmp_10);
            _result = new Page(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories,_tmpImageUrls,_tmpVisibility,_tmpAutoSubscribeType,_tmpUserSubscriptionsCount,_tmpPageIsPublic,_tmpAppNavigation,_tmpTopApps,_tmpSubscribed,_tmpAutoSubscribe,_tmpAdminIds,_tmpPermissions,_tmpLocalType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per call; the bound statement stays usable for later runs of
          // call().
          _cursor.close();
        }
      }

      // F0 is deferred to finalize instead of the finally block, because the same bound statement
      // serves every query this flow makes.
      @Override
      public void finalize() {
        _statement.F0();
      }
    });
  }

  /**
   * COUNT(*) always yields one row, so the zero fallback only covers an empty cursor. A localType
   * that serializes to null counts 0, because `= NULL` never matches.
   */
  @Override
  public int countPagesByType(final PageLocalType localType) {
    final String _sql = "SELECT COUNT(*) FROM page WHERE localType = ?";
    final v3.z_2 _statement = v3.z_2.D(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converters.serializePageLocalType(localType);
    if (_tmp == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.v(_argIndex, _tmp);
    }
    __db.b();
    final Cursor _cursor = y3.c_2.c(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.F0();
    }
  }

  /**
   * The statement is bound once here and given to every paging source the factory creates, so all
   * pages of one factory share the same localType filter.
   */
  @Override
  public r3.f_2.a_2<Integer, Page> pagePagesByType(final PageLocalType type) {
    // There is no ORDER BY, so the row order the paging source sees is whatever SQLite returns.
    final String _sql = "SELECT * FROM page WHERE localType = ? ";
    final v3.z_2 _statement = v3.z_2.D(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converters.serializePageLocalType(type);
    if (_tmp == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.v(_argIndex, _tmp);
    }
    return new r3.f_2.a_2<Integer, Page>() {
      @Override
      public r3.f_2 a() {
        return new PageLocalTypePagingSource(this, __db, _statement, false, true, "page");
      }
    };
  }

  /**
   * Writes the subscription flag and the subscriber count for one page id. Other columns,
   * including localType, are left unchanged.
   */
  @Override
  public Object updatePageState(final String id, final boolean subscribed,
      final long userSubscriptionsCount, ni.d_2<? super ii.s_2> $completion) {
    return v3.o_2.c(__db, true, new Callable<ii.s_2>() {
      @Override
      public ii.s_2 call() throws Exception {
        final z3.f_2 _stmt = __updateSubscriptionStatement.a();
        int _argIndex = 1;
        // Stored as 1 or 0, the same encoding d() uses for the subscribed column, so reads through
        // the cursor mapping stay consistent.
        final int _tmp = subscribed ? 1 : 0;
        _stmt.W(_argIndex, _tmp);
        _argIndex = 2;
        // The count is bound as a long; the read paths load userSubscriptionsCount with getLong,
        // so values above the int range keep their full value.
        _stmt.W(_argIndex, userSubscriptionsCount);
        _argIndex = 3;
        if (id == null) {
          _stmt.A0(_argIndex);
        } else {
          _stmt.v(_argIndex, id);
        }
        __db.a();
        __db.i();
        try {
          _stmt.A();
          __db.n();
          return ii.s_2.a;
        } finally {
          // j() and the statement hand-back run in finally, so the shared statement is released
          // even when the update throws.
          __db.j();
          // frees the shared statement for reuse
          if (_stmt == __updateSubscriptionStatement.c) {
            __updateSubscriptionStatement.a.set(false);
          }
        }
      }
    }, $completion);
  }
}
