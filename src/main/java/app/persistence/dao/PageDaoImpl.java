/*
 * Stores and reads Page objects in the `page` table through a Room database, keeping one
 * PageConverters instance that turns the nested values (categories, image URLs, navigation
 * entries, top apps, admin ids, permissions and local type) into strings and back, while booleans
 * become 1 or 0. Writes go through an INSERT OR IGNORE adapter, used only to obtain row ids, and
 * an UPDATE adapter keyed on both id and localType. Two shared statements handle subscription
 * changes and deletion of every row of one local type, each wrapped in a transaction. Several
 * overrides delegate: insert and insertAll go to the update adapter, insertIfAbsent goes to
 * upsert, and countPages goes to deletePage. Reads come as a suspend lookup by id, a Flow that
 * re-queries when the table changes, a blocking count and a paging factory filtered by local type.
 */
package app.persistence.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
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
 * All adapters and shared statements are built once in the constructor and reused by every call,
 * so one instance is meant to serve the whole database rather than be created per operation.
 */
public final class PageDaoImpl extends PageDao {
  /**
   * The database each method checks its threading against, opens its transactions on and runs its
   * queries through; the adapters and shared statements are bound to this same instance.
   */
  public final androidx.room.RoomDatabase __db;

  /**
   * Inserts with OR IGNORE, so a row that hits a conflict is left as it is and the insert reports
   * -1 instead of throwing; only findRowId and findRowIds use it.
   */
  public final androidx.room.EntityInsertionAdapter<Page> __insertionAdapterOfPage;

  /**
   * Rewrites all 27 columns of a row that matches both the page's id and its serialized localType;
   * a page with no such row changes nothing.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<Page> __updateAdapterOfPage;

  /**
   * Shared statement for the subscription change; each use acquires it, binds fresh arguments and
   * releases it so the next caller can reuse it.
   */
  public final androidx.room.SharedSQLiteStatement __updateSubscriptionStatement;

  /**
   * Shared statement that removes every row of one local type; acquired and released around each
   * deletePage call.
   */
  public final androidx.room.SharedSQLiteStatement __preparedStmtOfDeletePage;

  /**
   * One converter instance serves both directions, so every serialize method and its parse
   * counterpart must agree on the text form or a stored page will not read back the same.
   */
  public final PageConverters converters = new PageConverters();

  /**
   * Only supplies SQL and binding rules here; nothing is executed until a DAO method uses an
   * adapter or acquires a statement.
   */
  public PageDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPage = new androidx.room.EntityInsertionAdapter<Page>(__db) {
      @Override
      public String createQuery() {
        // The 27 placeholders follow this column order, and each index passed to a bind call below
        // must point at the same column, e.g. index 20 is pageIsPublic.
        return "INSERT OR IGNORE INTO `page` (`id`,`slug`,`typeName`,`created`,`displayNameInitials`,`displayName`,`color`,`modified`,`publishDate`,`name`,`description`,`usedLanguage`,`defaultLanguage`,`published`,`categories`,`imageUrls`,`visibility`,`autoSubscribeType`,`userSubscriptionsCount`,`pageIsPublic`,`appNavigation`,`topApps`,`subscribed`,`autoSubscribe`,`adminIds`,`permissions`,`localType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Page value) {
        // Each nullable getter is bound as SQL NULL when it returns null and as a value otherwise;
        // the same pattern repeats for every nullable column below.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlug());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeName());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(4);
        } else {
          // Timestamps such as created, modified and publishDate are bound as plain long integers,
          // not through a converter.
          stmt.bindLong(4, value.getCreated());
        }
        if (value.getDisplayNameInitials() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayNameInitials());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColor());
        }
        if (value.getModified() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getModified());
        }
        if (value.getPublishDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPublishDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getUsedLanguage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUsedLanguage());
        }
        if (value.getDefaultLanguage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDefaultLanguage());
        }
        // published is a nullable Boolean, so it has three stored states: null becomes NULL, true
        // becomes 1 and false becomes 0.
        final Integer _tmp;
        if (value.getPublished() == null) {
          _tmp = null;
        } else {
          // Unboxes the Boolean; this is reached only after the null check above, so it cannot
          // throw here.
          _tmp = value.getPublished() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
        // Converted columns bind NULL when the converter returns null, so the converter alone
        // decides whether an empty or missing list becomes NULL or a string.
        final String _tmp_1 = converters.serializeCategories(value.getCategories());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        // Unlike the other converted columns, imageUrls has no null branch, so the value is always
        // bound with bindString and the converter's result goes straight into column 16.
        final String _tmp_2 = converters.serializeImageUrls(value.getImageUrls());
        stmt.bindString(16, _tmp_2);
        if (value.getVisibility() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVisibility());
        }
        if (value.getAutoSubscribeType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAutoSubscribeType());
        }
        if (value.getUserSubscriptionsCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getUserSubscriptionsCount());
        }
        // pageIsPublic, subscribed and autoSubscribe are primitive booleans, so they are always
        // stored as 1 or 0 and never as NULL.
        final int _tmp_3 = value.getPageIsPublic() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        final String _tmp_4 = converters.serializeAppNavigations(value.getAppNavigation());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        final String _tmp_5 = converters.serializeAppResponses(value.getTopApps());
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_5);
        }
        final int _tmp_6 = value.getSubscribed() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        final int _tmp_7 = value.getAutoSubscribe() ? 1 : 0;
        stmt.bindLong(24, _tmp_7);
        // adminIds is a list of strings packed into a single text column by the converter and
        // unpacked again by parseStringList when read.
        final String _tmp_8 = converters.serializeStringList(value.getAdminIds());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final String _tmp_9 = converters.serializePermissionsResponse(value.getPermissions());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
        // The serialized localType written here is the same string that deletePage,
        // countPagesByType, pagePagesByType and the update adapter compare against, so those
        // filters only find rows when serializePageLocalType returns the same text for the same
        // value.
        final String _tmp_10 = converters.serializePageLocalType(value.getLocalType());
        if (_tmp_10 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_10);
        }
      }
    };
    // allocated but never stored
    new AtomicBoolean(false);
    // Binds parameters 1 to 27 exactly as the insertion adapter does, then adds two key parameters
    // for the WHERE clause.
    this.__updateAdapterOfPage = new androidx.room.EntityDeletionOrUpdateAdapter<Page>(__db) {
      @Override
      public String createQuery() {
        // Because the WHERE clause needs both id and localType, a page with the same id but a
        // different localType updates no row; OR ABORT makes a constraint failure abort the
        // statement and throw.
        return "UPDATE OR ABORT `page` SET `id` = ?,`slug` = ?,`typeName` = ?,`created` = ?,`displayNameInitials` = ?,`displayName` = ?,`color` = ?,`modified` = ?,`publishDate` = ?,`name` = ?,`description` = ?,`usedLanguage` = ?,`defaultLanguage` = ?,`published` = ?,`categories` = ?,`imageUrls` = ?,`visibility` = ?,`autoSubscribeType` = ?,`userSubscriptionsCount` = ?,`pageIsPublic` = ?,`appNavigation` = ?,`topApps` = ?,`subscribed` = ?,`autoSubscribe` = ?,`adminIds` = ?,`permissions` = ?,`localType` = ? WHERE `id` = ? AND `localType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Page value) {
        // Positions 1 to 27 must stay in step with the column list in the SET clause, just as the
        // insertion binding follows its column list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlug());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeName());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCreated());
        }
        if (value.getDisplayNameInitials() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayNameInitials());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getColor());
        }
        if (value.getModified() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getModified());
        }
        if (value.getPublishDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPublishDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getUsedLanguage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUsedLanguage());
        }
        if (value.getDefaultLanguage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDefaultLanguage());
        }
        final Integer _tmp;
        if (value.getPublished() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPublished() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
        final String _tmp_1 = converters.serializeCategories(value.getCategories());
        if (_tmp_1 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_1);
        }
        final String _tmp_2 = converters.serializeImageUrls(value.getImageUrls());
        stmt.bindString(16, _tmp_2);
        if (value.getVisibility() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVisibility());
        }
        if (value.getAutoSubscribeType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAutoSubscribeType());
        }
        if (value.getUserSubscriptionsCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getUserSubscriptionsCount());
        }
        final int _tmp_3 = value.getPageIsPublic() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        final String _tmp_4 = converters.serializeAppNavigations(value.getAppNavigation());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
        final String _tmp_5 = converters.serializeAppResponses(value.getTopApps());
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_5);
        }
        final int _tmp_6 = value.getSubscribed() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        final int _tmp_7 = value.getAutoSubscribe() ? 1 : 0;
        stmt.bindLong(24, _tmp_7);
        final String _tmp_8 = converters.serializeStringList(value.getAdminIds());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final String _tmp_9 = converters.serializePermissionsResponse(value.getPermissions());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
        final String _tmp_10 = converters.serializePageLocalType(value.getLocalType());
        if (_tmp_10 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_10);
        }
        // Parameter 28 is the id in the WHERE clause; it is bound from the same getter as position
        // 1, so the SET writes back the id it matched on.
        if (value.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getId());
        }
        // Parameter 29 is the localType key, serialized a second time with the same converter call
        // so it equals the value written at position 27.
        final String _tmp_11 = converters.serializePageLocalType(value.getLocalType());
        if (_tmp_11 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_11);
        }
      }
    };
    // Changes only the subscribed flag and the count and matches on id alone, so it reaches a row
    // with that id whatever its localType.
    this.__updateSubscriptionStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE page SET subscribed = ?, userSubscriptionsCount = ? " + " WHERE id = ?";
        return _query;
      }
    };
    // Removes all rows of the bound local type in one statement, not just one page.
    this.__preparedStmtOfDeletePage = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM page WHERE localType = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the new row id from the OR IGNORE insert, or -1 when the insert was ignored; upsert
   * relies on that -1 to decide whether to update.
   */
  @Override
  public long findRowId(final Page page) {
    // Blocking call: it must not run inside a coroutine transaction or on the main thread, and
    // both checks throw before any write is attempted.
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    // When called from inside upsert, this inner transaction joins the outer one, so the insert
    // commits or rolls back with it.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPage.insertAndReturnId(page);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one id per input page in the same order, with -1 for each ignored insert; e.g. three
   * pages where the second conflicts yield [r1, -1, r3].
   */
  @Override
  public List<Long> findRowIds(final List<? extends Page> pages) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfPage.insertAndReturnIdsList(pages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Goes straight to the update path, so a page whose id and localType match no existing row
   * leaves the table unchanged.
   */
  @Override
  public void insert(final Page page) {
    update(page);
  }

  /**
   * handle reports how many rows changed, but that count is dropped, so callers cannot tell
   * whether any row matched.
   */
  public void update(final Page page) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfPage.handle(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Delegates to updateAll, so like insert it only changes rows that already exist for each page's
   * id and localType.
   */
  @Override
  public void insertAll(final List<? extends Page> pages) {
    updateAll(pages);
  }

  /**
   * handleMultiple updates each page in turn inside one transaction; if any update throws, the
   * transaction ends without being marked successful and none of the updates are kept.
   */
  public void updateAll(final List<? extends Page> pages) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfPage.handleMultiple(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Delegates to upsert and returns the page object that was passed in.
   */
  @Override
  public Page insertIfAbsent(final Page page) {
    return upsert(page);
  }

  /**
   * Trace: for a page with a new id, findRowId inserts it and returns its row id, so no update
   * follows; for a page whose insert conflicts, findRowId returns -1 and update overwrites the row
   * matching its id and localType.
   */
  public Page upsert(final Page page) {
    __db.assertNotMainThread();
    // The outer transaction makes the insert attempt and any follow-up update one unit, so no
    // other writer can see the ignored insert without the update.
    __db.beginTransaction();
    try {
      // an ignored insert returns -1, then the existing row is updated
      if (findRowId(page) == -1L) {
        update(page);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    // Returns the argument itself rather than a re-read row, so any values the database would fill
    // in are not reflected in the result.
    return page;
  }

  /**
   * The actual per-page work is in BaseDao.insertAllIfAbsent. The same list instance that was passed in is
   * returned, cast to List<Page>, not a copy.
   */
  @Override
  public List<Page> insertAllIfAbsent(final List<? extends Page> pages) {
    // Wraps the inherited per-page work in one transaction, so all pages of the list commit
    // together or not at all.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      super.insertAllIfAbsent(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return (List<Page>) pages;
  }

  /**
   * Returns the count from deletePage, which is the number of rows it removed for that local type,
   * not a count of remaining rows.
   */
  @Override
  public int countPages(final PageLocalType localType) {
    return deletePage(localType);
  }

  /**
   * Blocking: it binds the argument, then deletes inside a transaction, and it must not be called
   * on the main thread or inside a coroutine transaction.
   */
  public int deletePage(final PageLocalType localType) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken from a single reusable slot, so it has to be released on both
    // the error path and the normal path below.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeletePage.acquire();
    int _argIndex = 1;
    // If the converter gives null, NULL is bound, and in SQL `localType = NULL` is never true, so
    // no rows are deleted and the result is 0.
    final String _tmp = converters.serializePageLocalType(localType);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.assertNotMainThread();
    __db.beginTransaction();
    final int _result;
    try {
      // Returns how many rows the DELETE removed; e.g. with three rows of that type stored, the
      // result is 3.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } catch (Throwable _error) {
      __db.endTransaction();
      __preparedStmtOfDeletePage.release(_stmt);
      throw _error;
    }
    __db.endTransaction();
    // frees the shared statement for reuse
    if (_stmt != null) {
      __preparedStmtOfDeletePage.release(_stmt);
    }
    return _result;
  }

  /**
   * Suspend lookup by exact id; it returns the mapped Page, or null when no row has that id.
   */
  @Override
  public Object getPage(final String pageId, kotlin.coroutines.Continuation<? super Page> $completion) {
    final String _sql = "SELECT * FROM page WHERE id = ?";
    // The query object comes from a shared pool sized for one argument and is handed back in the
    // finally block once the read is done.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pageId binds NULL, which `id = ?` never matches, so the result is null.
    if (pageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageId);
    }
    // The signal lets cancelling the calling coroutine also cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs the read outside a transaction and resumes the caller with the Callable's result.
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Page>() {
      @Override
      public Page call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the read does not depend on the table's
          // column order, but a missing column throws instead of yielding null.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfDisplayNameInitials = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameInitials");
          final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfPublishDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUsedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
          final int _cursorIndexOfDefaultLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
          final int _cursorIndexOfPublished = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCategories = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfImageUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
          final int _cursorIndexOfVisibility = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfAutoSubscribeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribeType");
          final int _cursorIndexOfUserSubscriptionsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionsCount");
          final int _cursorIndexOfPageIsPublic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pageIsPublic");
          final int _cursorIndexOfAppNavigation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "appNavigation");
          final int _cursorIndexOfTopApps = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "topApps");
          final int _cursorIndexOfSubscribed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
          final int _cursorIndexOfAutoSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribe");
          final int _cursorIndexOfAdminIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "adminIds");
          final int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfLocalType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final Page _result;
          // Only the first row is read; with no row the result is null, and any further rows are
          // ignored.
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
            // Reverses the three-state storage: NULL gives null, 0 gives false and any non-zero
            // value, e.g. 1 or 2, gives true.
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
            // The parse methods receive null whenever the column is NULL, so each converter
            // decides what a missing value becomes in the Page.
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
            // This column is read with getInt without a null check, so it is expected to hold an
            // integer; 0 maps to false and anything else to true.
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
            // Arguments are passed by position, so their order must match the Page constructor's
            // parameter order exactly.
            _result = new Page(_tmpId,_tmpSlug,_tmpTypeName,_tmpCreated,_tmpDisplayNameInitials,_tmpDisplayName,_tmpColor,_tmpModified,_tmpPublishDate,_tmpName,_tmpDescription,_tmpUsedLanguage,_tmpDefaultLanguage,_tmpPublished,_tmpCategories,_tmpImageUrls,_tmpVisibility,_tmpAutoSubscribeType,_tmpUserSubscriptionsCount,_tmpPageIsPublic,_tmpAppNavigation,_tmpTopApps,_tmpSubscribed,_tmpAutoSubscribe,_tmpAdminIds,_tmpPermissions,_tmpLocalType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the pooled query are released here, so this Callable can run only
          // once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The same value is bound to both placeholders, so a caller may pass either a page id or a slug.
   */
  @Override
  public Flow<Page> observePages(final String id) {
    final String _sql = "SELECT * FROM page WHERE id = ? OR slug = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Re-runs the Callable each time the `page` table is invalidated by a write, emitting a fresh
    // Page, or null when nothing matches.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[]{"page"}, new Callable<Page>() {
      @Override
      public Page call() throws Exception {
        // The query object is reused on every re-run, so unlike getPage it is not released after
        // each read.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfCreated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfDisplayNameInitials = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayNameInitials");
          final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfModified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfPublishDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUsedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
          final int _cursorIndexOfDefaultLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
          final int _cursorIndexOfPublished = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "published");
          final int _cursorIndexOfCategories = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfImageUrls = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrls");
          final int _cursorIndexOfVisibility = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfAutoSubscribeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribeType");
          final int _cursorIndexOfUserSubscriptionsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userSubscriptionsCount");
          final int _cursorIndexOfPageIsPublic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pageIsPublic");
          final int _cursorIndexOfAppNavigation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "appNavigation");
          final int _cursorIndexOfTopApps = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "topApps");
          final int _cursorIndexOfSubscribed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
          final int _cursorIndexOfAutoSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "autoSubscribe");
          final int _cursorIndexOfAdminIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "adminIds");
          final int _cursorIndexOfPermissions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfLocalType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localType");
          final Page _result;
          // Only the first row is mapped; if one row matches by id and another by slug, which one
          // is returned depends on SQLite's row order, since the query has no ORDER BY.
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
          // Only the cursor is closed after each emission; the statement stays bound for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the Callable is finalized, after the Flow has no
      // further use for it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking count of rows of one local type; it checks against a coroutine transaction but opens
   * no transaction of its own.
   */
  @Override
  public int countPagesByType(final PageLocalType localType) {
    final String _sql = "SELECT COUNT(*) FROM page WHERE localType = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The serialized form must match what the adapters wrote into localType; a null result binds
    // NULL and the count is then 0.
    final String _tmp = converters.serializePageLocalType(localType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the zero fallback is reached only when the
      // cursor has no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The query is bound once here, and every data source the factory creates runs that same bound
   * statement.
   */
  @Override
  public androidx.paging.DataSource.Factory<Integer, Page> pagePagesByType(final PageLocalType type) {
    final String _sql = "SELECT * FROM page WHERE localType = ? ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converters.serializePageLocalType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Inside create, `this` is the anonymous factory, which carries this DAO in its dao field.
    return new PageDataSourceFactory(this) {
      @Override
      public androidx.paging.DataSource create() {
        // A new source is made on each create call, so after the data is invalidated the paging
        // library can build a fresh source over the same query.
        return new PageLocalTypePagingSource(this, __db, _statement, false, true, "page");
      }
    };
  }

  /**
   * Suspend write that changes only the subscription flag and count of the row or rows with the
   * given id.
   */
  @Override
  public Object updatePageState(final String id, final boolean subscribed,
      final long userSubscriptionsCount, kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
    // The `true` argument makes the Callable run within Room's transaction context for coroutines.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __updateSubscriptionStatement.acquire();
        int _argIndex = 1;
        // Stored as 1 or 0, matching how the adapters write the subscribed column.
        final int _tmp = subscribed ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // The count is a primitive long, so it is always bound as a value and this write never
        // sets the column to NULL.
        _stmt.bindLong(_argIndex, userSubscriptionsCount);
        _argIndex = 3;
        // A null id binds NULL, which `id = ?` never matches, so nothing is updated.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // The affected-row count is ignored, so an unknown id completes normally with zero rows
          // changed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          // Runs on both success and failure; without setTransactionSuccessful having run, ending
          // the transaction rolls the update back.
          __db.endTransaction();
          // frees the shared statement for reuse
          if (_stmt != null) {
            __updateSubscriptionStatement.release(_stmt);
          }
        }
      }
    }, $completion);
  }

  /** The paging factory this DAO returns; PageLocalTypePagingSource reaches the DAO's converters through it. */
  public abstract static class PageDataSourceFactory extends androidx.paging.DataSource.Factory<Integer, Page> {
    /**
     * The DAO whose database and converters the data sources reach; it is set once by the
     * constructor and never replaced.
     */
    public final PageDaoImpl dao;

    public PageDataSourceFactory(PageDaoImpl dao) {
      this.dao = dao;
    }
  }
}
