/*
 * Keeps news items in the SQLite table `news` through Room and reads them back. Every write runs
 * in a database transaction off the main thread. Shared statements are borrowed with acquire and
 * handed back in a finally block. Nested objects such as the author, translations, permissions and
 * like counts become strings through the shared converters on the way in, and are parsed back on
 * the way out. insertIfAbsent combines the two adapters: it tries the INSERT OR IGNORE first and
 * runs the UPDATE only when that insert was skipped. Reads are one-shot COUNT queries, a LiveData
 * and a Flow that re-run whenever `news` changes, and paging factories.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.News;

import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponse;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;

/**
 * Extends ReactionDao. insertAllIfAbsent and updateLikeCounts call back into the ReactionDao
 * versions with super, wrapping each call in a transaction of this DAO's database.
 */
public final class NewsDaoImpl extends ReactionDao {
    /**
     * Every statement, query and transaction here goes through this database. Its
     * assertNotMainThread and assertNotSuspendingTransaction checks guard the blocking calls.
     */
    public final RoomDatabase database;
    /**
     * Binds a News to an INSERT OR IGNORE. When a conflicting row already exists, the insert is
     * skipped and insertAndReturnId reports -1. findRowId and insertIfAbsent rely on that -1.
     */
    public final EntityInsertionAdapter<News> insertionAdapter;
    /**
     * Serializes the nested fields to column strings and parses them back. Both adapters and all
     * read callbacks use this one instance, so a change to the string format affects rows already
     * stored.
     */
    public final app.channel.store.DataConverters converters = new app.channel.store.DataConverters();
    /** The same converters, under the name the blog article reader uses. */
    public final app.channel.store.DataConverters converter = converters;
    /**
     * Used by insert and insertAll, not by the insertion adapter. It matches a row by id and
     * personalFeedItem together, so it writes nothing when no stored row has both values.
     */
    public final EntityDeletionOrUpdateAdapter<News> updateAdapter;
    /**
     * Removes every row in the table. countReactions runs it.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    /**
     * Removes one app's rows that are not personal feed items. countReactionsFor runs it.
     */
    public final SharedSQLiteStatement deleteByAppStatement;
    /**
     * Removes all personal feed rows. countAllReactions() runs it.
     */
    public final SharedSQLiteStatement deletePersonalStatement;
    /**
     * Replaces the serialized like counts of the rows with a given id. updateReaction runs it.
     */
    public final SharedSQLiteStatement updateLikeCountStatement;
    /**
     * Replaces commentCount for a given id. setReactionCount runs it.
     */
    public final SharedSQLiteStatement updateCommentCountStatement;
    /**
     * Sets the notification subscription flag for a given id. setLiked runs it.
     */
    public final SharedSQLiteStatement updateSubscribedStatement;

    /**
     * Wires each adapter and shared statement to the given database and to the shared converters.
     * Only the SQL text and binding rules are fixed here.
     */
    public NewsDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<News>(database) {
            @Override
            public String createQuery() {
                // The column list fixes the placeholder numbers 1 to 30 that bind uses. Adding or
                // reordering a column needs the same change here, in both bind methods, in the
                // UPDATE text and in the cursor reading of observeReactors.
                return "INSERT OR IGNORE INTO `news` (`id`,`appId`,`senderId`,`title`,`teaserText`,`teaserImageUrl`,`teaserImageWideUrl`,`showTeaserWithText`,`senderName`,`senderType`,`typeName`,`created`,`updated`,`publishDate`,`author`,`originalAuthor`,`senderAvatarImageUrl`,`publishAsAuthor`,`translations`,`defaultLanguage`,`published`,`commentsEnabled`,`commentsFrozen`,`permissions`,`likeCountResponse`,`commentCount`,`subscriptionToken`,`personalFeedItem`,`subscribedForNotifications`,`usedLanguage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final News value) {
                // A null id is bound as SQL NULL rather than rejected. The row is then stored or
                // skipped according to the table's constraints.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.appId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appId);
                }
                if (value.getSenderId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSenderId());
                }
                if (value.title == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.title);
                }
                if (value.teaserText == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.teaserText);
                }
                if (value.teaserImageUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.teaserImageUrl);
                }
                if (value.teaserImageWideUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.teaserImageWideUrl);
                }
                // A nullable Boolean is stored tri-state: true becomes 1, false becomes 0, and
                // null becomes NULL. For example, showTeaserWithText = false binds 0, while an
                // unset value leaves the column NULL and reads back as null.
                final Integer _tmp;
                if (value.showTeaserWithText == null) {
                    _tmp = null;
                } else {
                    _tmp = value.showTeaserWithText ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
                if (value.senderName == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.senderName);
                }
                if (value.senderType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.senderType);
                }
                if (value.typeName == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.typeName);
                }
                // created, updated and publishDate are boxed Longs: null becomes NULL, and any
                // other value is bound as-is. A NULL publishDate affects the DESC ordering in both
                // paging queries.
                if (value.created == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.created);
                }
                if (value.updated == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.updated);
                }
                if (value.publishDate == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.publishDate);
                }
                // Unlike originalAuthor, author goes to the converter even when it is null. The
                // column is NULL only if the converter itself returns null.
                final String _tmp_1 = converters.serializeSenderItemResponse(value.author);
                if (_tmp_1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_1);
                }
                final String _tmp_2;
                // Unlike author, originalAuthor is checked for null first, so
                // fromNewsOriginalAuthor never receives null here.
                if (value.originalAuthor == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = converters.fromNewsOriginalAuthor(value.originalAuthor);
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_2);
                }
                if (value.senderAvatarImageUrl == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.senderAvatarImageUrl);
                }
                // publishAsAuthor is a primitive boolean, so this column always gets 1 or 0 and
                // never NULL.
                final int _tmp_3 = value.publishAsAuthor ? 1 : 0;
                stmt.bindLong(18, _tmp_3);
                // The translation list is stored as one string column. Its shape is whatever the
                // converter produces, and parseBlogArticleTranslationResponses must read the same
                // shape back.
                final String _tmp_4 = converters.serializeBlogArticleTranslationResponses(value.translations);
                if (_tmp_4 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_4);
                }
                if (value.defaultLanguage == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.defaultLanguage);
                }
                // published is always 0 or 1. getReactionCount and pageReactors only see rows
                // where it is 1.
                final int _tmp_5 = value.published ? 1 : 0;
                stmt.bindLong(21, _tmp_5);
                final Integer _tmp_6;
                if (value.commentsEnabled == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = value.commentsEnabled ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_6);
                }
                final Integer _tmp_7;
                if (value.commentsFrozen == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.commentsFrozen ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, _tmp_7);
                }
                // Permissions are read through the getter, unlike most fields here, which are read
                // directly.
                final String _tmp_8 = converters.serializePermissionsResponse(value.getPermissions());
                if (_tmp_8 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_8);
                }
                final String _tmp_9 = converters.serializeLikeCountResponse(value.likeCountResponse);
                if (_tmp_9 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_9);
                }
                // commentCount is a primitive int, bound with no null case. setReactionCount later
                // overwrites just this column.
                stmt.bindLong(26, value.commentCount);
                if (value.subscriptionToken == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.subscriptionToken);
                }
                // personalFeedItem splits the table into personal feed rows (1) and per-app rows
                // (0). The delete, count and paging queries each pick one side by this flag.
                final int _tmp_10 = value.personalFeedItem ? 1 : 0;
                stmt.bindLong(28, _tmp_10);
                // The subscription flag is bound from its getter as 1 or 0. setLiked and
                // setReactedAll rewrite this column alone.
                final int _tmp_11 = value.getSubscribedForNotifications() ? 1 : 0;
                stmt.bindLong(29, _tmp_11);
                if (value.usedLanguage == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.usedLanguage);
                }
            }
        };
        new AtomicBoolean(false);
        // Writes a whole News over the stored row. The WHERE clause uses id and personalFeedItem,
        // so both must equal the stored values for a row to change.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<News>(database) {
            @Override
            public String createQuery() {
                // 32 placeholders: the first 30 are the same columns in the same order as the
                // insert, and 31 and 32 are the WHERE values. id is also in the SET list, but it
                // is rewritten with the value that matched. OR ABORT makes a constraint failure
                // throw, which rolls back the caller's transaction.
                return "UPDATE OR ABORT `news` SET `id` = ?,`appId` = ?,`senderId` = ?,`title` = ?,`teaserText` = ?,`teaserImageUrl` = ?,`teaserImageWideUrl` = ?,`showTeaserWithText` = ?,`senderName` = ?,`senderType` = ?,`typeName` = ?,`created` = ?,`updated` = ?,`publishDate` = ?,`author` = ?,`originalAuthor` = ?,`senderAvatarImageUrl` = ?,`publishAsAuthor` = ?,`translations` = ?,`defaultLanguage` = ?,`published` = ?,`commentsEnabled` = ?,`commentsFrozen` = ?,`permissions` = ?,`likeCountResponse` = ?,`commentCount` = ?,`subscriptionToken` = ?,`personalFeedItem` = ?,`subscribedForNotifications` = ?,`usedLanguage` = ? WHERE `id` = ? AND `personalFeedItem` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final News value) {
                // The same sequence as the insertion bind, placeholder for placeholder. The two
                // methods must be kept in step.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.appId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appId);
                }
                if (value.getSenderId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSenderId());
                }
                if (value.title == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.title);
                }
                if (value.teaserText == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.teaserText);
                }
                if (value.teaserImageUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.teaserImageUrl);
                }
                if (value.teaserImageWideUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.teaserImageWideUrl);
                }
                final Integer _tmp;
                if (value.showTeaserWithText == null) {
                    _tmp = null;
                } else {
                    _tmp = value.showTeaserWithText ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }
                if (value.senderName == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.senderName);
                }
                if (value.senderType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.senderType);
                }
                if (value.typeName == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.typeName);
                }
                if (value.created == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.created);
                }
                if (value.updated == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.updated);
                }
                if (value.publishDate == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.publishDate);
                }
                final String _tmp_1 = converters.serializeSenderItemResponse(value.author);
                if (_tmp_1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_1);
                }
                final String _tmp_2;
                if (value.originalAuthor == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = converters.fromNewsOriginalAuthor(value.originalAuthor);
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_2);
                }
                if (value.senderAvatarImageUrl == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.senderAvatarImageUrl);
                }
                final int _tmp_3 = value.publishAsAuthor ? 1 : 0;
                stmt.bindLong(18, _tmp_3);
                final String _tmp_4 = converters.serializeBlogArticleTranslationResponses(value.translations);
                if (_tmp_4 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_4);
                }
                if (value.defaultLanguage == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.defaultLanguage);
                }
                final int _tmp_5 = value.published ? 1 : 0;
                stmt.bindLong(21, _tmp_5);
                final Integer _tmp_6;
                if (value.commentsEnabled == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = value.commentsEnabled ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_6);
                }
                final Integer _tmp_7;
                if (value.commentsFrozen == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.commentsFrozen ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, _tmp_7);
                }
                final String _tmp_8 = converters.serializePermissionsResponse(value.getPermissions());
                if (_tmp_8 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_8);
                }
                final String _tmp_9 = converters.serializeLikeCountResponse(value.likeCountResponse);
                if (_tmp_9 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_9);
                }
                stmt.bindLong(26, value.commentCount);
                if (value.subscriptionToken == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.subscriptionToken);
                }
                final int _tmp_10 = value.personalFeedItem ? 1 : 0;
                stmt.bindLong(28, _tmp_10);
                final int _tmp_11 = value.getSubscribedForNotifications() ? 1 : 0;
                stmt.bindLong(29, _tmp_11);
                if (value.usedLanguage == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.usedLanguage);
                }
                // Arguments of the WHERE clause
                if (value.getId() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getId());
                }
                // The flag is bound again for the WHERE clause. For example, an entity with id "a"
                // and personalFeedItem true updates only the row ("a", 1) and leaves a row ("a",
                // 0) untouched.
                final int _tmp_1_1 = value.personalFeedItem ? 1 : 0;
                stmt.bindLong(32, _tmp_1_1);
            }
        };
        // This statement and the next five are compiled through the database and then reused by
        // every call that acquires them.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM news";
            }
        };
        this.deleteByAppStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Personal feed rows survive this delete even when their appId matches.
                return "DELETE FROM news WHERE appId = ? AND personalFeedItem = 0";
            }
        };
        this.deletePersonalStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes personal feed rows regardless of appId.
                return "DELETE FROM news WHERE personalFeedItem = 1";
            }
        };
        new AtomicBoolean(false);
        this.updateLikeCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The WHERE clause tests id only, so every row with that id is changed, whatever
                // its personalFeedItem.
                return "UPDATE news SET likeCountResponse = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        this.updateCommentCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Like the like-count update, this changes every row with the id, on both sides of
                // personalFeedItem.
                return "UPDATE news SET commentCount = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.updateSubscribedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The value is bound as 1 or 0 by setLiked. Rows are matched by id only.
                return "UPDATE news SET subscribedForNotifications = ? WHERE id = ?";
            }
        };
    }

    /**
     * Writes the `subscribed` argument as 1 or 0 into subscribedForNotifications of the rows with
     * this id. A missing id changes nothing and raises no error.
     */
    @Override
    public void setLiked(final String id, final boolean subscribed) {
        // Room's check that this blocking call is not made inside a coroutine transaction, where
        // it could block the thread that transaction needs.
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement. New bindings overwrite those of the previous
        // caller, and the statement must be released in the finally block so later calls can reuse
        // it.
        final SupportSQLiteStatement _stmt = this.updateSubscribedStatement.acquire();
        int _argIndex = 1;
        final int _tmp = subscribed ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // Checked after binding but before any database work, so a main-thread call fails before
        // the transaction begins.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The count of changed rows is discarded, so callers cannot tell whether the id
            // existed.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful was reached. If executeUpdateDelete threw,
            // the update is rolled back.
            this.database.endTransaction();
            // The statement goes back to the shared holder even when the update failed.
            SharedSQLiteStatement h1 = this.updateSubscribedStatement;
            if (_stmt != null) {
                h1.release(_stmt);
            }
        }
    }

    @Override
    public long findRowId(News entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final long _result = this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends News> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(News entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends News> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public News insertIfAbsent(News entity) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The insert is ignored (-1) when the row already exists, so update it instead
            if (findRowId(entity) == -1){
                insert(entity);
            }
            this.database.setTransactionSuccessful();
            return entity;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<News> insertAllIfAbsent(List<? extends News> entities) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // super is needed here: an unqualified call would dispatch back to this override and
            // recurse without end.
            super.insertAllIfAbsent(entities);
            this.database.setTransactionSuccessful();
            return (List<News>) entities;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int updateReaction(String id, LikeCountResponse response) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateLikeCountStatement.acquire();
        int _argIndex = 1;
        // The converter's output is bound as-is. If it returns null for a null response, the
        // column becomes NULL, and observeReaction then passes null to parseLikeCountResponse.
        final String _tmp = this.converters.serializeLikeCountResponse(response);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement i = this.updateLikeCountStatement;
            if (_stmt != null) {
                i.release(_stmt);
            }
        }
    }

    @Override
    public int countReactions() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement h = this.deleteAllStatement;
            if (_stmt != null) {
                h.release(_stmt);
            }
        }
    }

    @Override
    public int countReactionsFor(String appId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByAppStatement.acquire();
        int _argIndex = 1;
        if (appId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, appId);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement j = this.deleteByAppStatement;
            if (_stmt != null) {
                j.release(_stmt);
            }
        }
    }

    @Override
    public int countNews() {
        return countAllReactions();
    }

    /**
     * Deletes all rows with personalFeedItem = 1 and returns their count. Do not confuse it with
     * countAllReactions(String), which only counts.
     */
    public int countAllReactions() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deletePersonalStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement i = this.deletePersonalStatement;
            if (_stmt != null) {
                i.release(_stmt);
            }
        }
    }

    @Override
    public int countDistinctReactions() {
        final String _sql = "SELECT COUNT(*) FROM news WHERE personalFeedItem = 1";
        // A pooled query with no arguments. It must be released in the finally block so the pool
        // can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Runs the query directly. false asks DBUtil not to copy the cursor, and no cancellation
        // signal is passed.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields one row, so the else branch is only a guard that maps an
            // empty cursor to 0.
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

    @Override
    public int countAllReactions(final String appId) {
        return getReactionCount(appId);
    }

    /**
     * Counts the published, non-personal rows of appId: the same rows that pageReactors pages
     * through. A null appId binds NULL, matches no row, and gives 0.
     */
    public int getReactionCount(final String appId) {
        final String _sql = "SELECT COUNT(*) FROM news WHERE appId=? AND personalFeedItem = 0 AND published = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (appId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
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
            _statement.release();
        }
    }

    @Override
    public LiveData<LikeCountResponse> observeReaction(final String id) {
        // The column is written LikeCountResponse here. SQLite matches column names
        // case-insensitively, so this reads the likeCountResponse column that updateReaction
        // writes.
        final String _sql = "SELECT LikeCountResponse FROM news WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The statement is bound once, here, and reused by every re-run of the callable. false
        // means the query runs outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"news"}, false, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final LikeCountResponse _result;
                    // When the id has no row, the result is null. When the row exists but its
                    // column is NULL, the converter decides what comes back.
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        _result = converters.parseLikeCountResponse(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement must live as long as the LiveData can re-run, so it is released
            // only when the callable itself is finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public androidx.paging.DataSource.Factory<Integer, News> pageReactions() {
        final String _sql = "SELECT * FROM news WHERE personalFeedItem = 1 ORDER BY publishDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return (new NewsPagingFactory(this) {
            @Override
            public androidx.paging.DataSource create() {
                // Passes this factory as the owner, the database and the query. "news" names the
                // table whose changes the source is tied to.
                return new NewsArticleQuery(this, database, _statement, false, true, "news");
            }
        });
    }

    @Override
    public Flow<News> observeReactors(final String reactorId) {
        final String _sql = "SELECT * FROM news WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (reactorId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, reactorId);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"news"}, new Callable<News>() {
            @Override
            public News call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name on every run. A column missing from
                    // the result makes getColumnIndexOrThrow throw instead of reading the wrong
                    // column.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
                    int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfTeaserText = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserText");
                    int _cursorIndexOfTeaserImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserImageUrl");
                    int _cursorIndexOfTeaserImageWideUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "teaserImageWideUrl");
                    int _cursorIndexOfShowTeaserWithText = CursorUtil.getColumnIndexOrThrow(_cursor, "showTeaserWithText");
                    int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
                    int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "senderType");
                    int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfOriginalAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "originalAuthor");
                    int _cursorIndexOfSenderAvatarImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "senderAvatarImageUrl");
                    int _cursorIndexOfPublishAsAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "publishAsAuthor");
                    int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(_cursor, "translations");
                    int _cursorIndexOfDefaultLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultLanguage");
                    int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
                    int _cursorIndexOfCommentsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsEnabled");
                    int _cursorIndexOfCommentsFrozen = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsFrozen");
                    int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    int _cursorIndexOfLikeCountResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCountResponse");
                    int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
                    int _cursorIndexOfSubscriptionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionToken");
                    int _cursorIndexOfPersonalFeedItem = CursorUtil.getColumnIndexOrThrow(_cursor, "personalFeedItem");
                    int _cursorIndexOfSubscribedForNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedForNotifications");
                    int _cursorIndexOfUsedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "usedLanguage");
                    final News _result;
                    // The id may match more than one row, one on each side of personalFeedItem.
                    // Only the first row of the cursor is turned into a News.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpAppId;
                        if (_cursor.isNull(_cursorIndexOfAppId)) {
                            _tmpAppId = null;
                        } else {
                            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                        }
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpTeaserText;
                        if (_cursor.isNull(_cursorIndexOfTeaserText)) {
                            _tmpTeaserText = null;
                        } else {
                            _tmpTeaserText = _cursor.getString(_cursorIndexOfTeaserText);
                        }
                        final String _tmpTeaserImageUrl;
                        if (_cursor.isNull(_cursorIndexOfTeaserImageUrl)) {
                            _tmpTeaserImageUrl = null;
                        } else {
                            _tmpTeaserImageUrl = _cursor.getString(_cursorIndexOfTeaserImageUrl);
                        }
                        final String _tmpTeaserImageWideUrl;
                        if (_cursor.isNull(_cursorIndexOfTeaserImageWideUrl)) {
                            _tmpTeaserImageWideUrl = null;
                        } else {
                            _tmpTeaserImageWideUrl = _cursor.getString(_cursorIndexOfTeaserImageWideUrl);
                        }
                        // The tri-state flags read back as null for NULL, false for 0, and true
                        // for any other number. For example, 2 reads as true.
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfShowTeaserWithText)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfShowTeaserWithText);
                        }
                        final Boolean _tmpShowTeaserWithText;
                        if (_tmp == null) {
                            _tmpShowTeaserWithText = null;
                        } else {
                            _tmpShowTeaserWithText = _tmp != 0;
                        }
                        final String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }
                        final String _tmpSenderType;
                        if (_cursor.isNull(_cursorIndexOfSenderType)) {
                            _tmpSenderType = null;
                        } else {
                            _tmpSenderType = _cursor.getString(_cursorIndexOfSenderType);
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
                        final Long _tmpUpdated;
                        if (_cursor.isNull(_cursorIndexOfUpdated)) {
                            _tmpUpdated = null;
                        } else {
                            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
                        }
                        final Long _tmpPublishDate;
                        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                            _tmpPublishDate = null;
                        } else {
                            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfAuthor)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfAuthor);
                        }
                        final SenderItemResponse _tmpAuthor;
                        // The author string, possibly null, goes to the converter unchecked. The
                        // parse result stands for the column, whatever it is.
                        _tmpAuthor = converters.parseSenderItemResponse(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfOriginalAuthor)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfOriginalAuthor);
                        }
                        final NewsOriginalAuthor _tmpOriginalAuthor;
                        _tmpOriginalAuthor = converters.parseNewsOriginalAuthor(_tmp_2);
                        final String _tmpSenderAvatarImageUrl;
                        if (_cursor.isNull(_cursorIndexOfSenderAvatarImageUrl)) {
                            _tmpSenderAvatarImageUrl = null;
                        } else {
                            _tmpSenderAvatarImageUrl = _cursor.getString(_cursorIndexOfSenderAvatarImageUrl);
                        }
                        final boolean _tmpPublishAsAuthor;
                        // The primitive flags are read with getInt and no null check. Any non-zero
                        // value becomes true.
                        _tmpPublishAsAuthor = _cursor.getInt(_cursorIndexOfPublishAsAuthor) != 0;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfTranslations)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfTranslations);
                        }
                        final List<BlogArticleTranslationResponse> _tmpTranslations;
                        _tmpTranslations = converters.parseBlogArticleTranslationResponses(_tmp_3);
                        final String _tmpDefaultLanguage;
                        if (_cursor.isNull(_cursorIndexOfDefaultLanguage)) {
                            _tmpDefaultLanguage = null;
                        } else {
                            _tmpDefaultLanguage = _cursor.getString(_cursorIndexOfDefaultLanguage);
                        }
                        final boolean _tmpPublished;
                        _tmpPublished = _cursor.getInt(_cursorIndexOfPublished) != 0;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfCommentsEnabled)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfCommentsEnabled);
                        }
                        final Boolean _tmpCommentsEnabled;
                        if (_tmp_4 == null) {
                            _tmpCommentsEnabled = null;
                        } else {
                            _tmpCommentsEnabled = _tmp_4 != 0;
                        }
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCommentsFrozen)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfCommentsFrozen);
                        }
                        final Boolean _tmpCommentsFrozen;
                        if (_tmp_5 == null) {
                            _tmpCommentsFrozen = null;
                        } else {
                            _tmpCommentsFrozen = _tmp_5 != 0;
                        }
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        final PermissionsResponse _tmpPermissions;
                        _tmpPermissions = converters.parsePermissionsResponse(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfLikeCountResponse)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfLikeCountResponse);
                        }
                        final LikeCountResponse _tmpLikeCountResponse;
                        _tmpLikeCountResponse = converters.parseLikeCountResponse(_tmp_7);
                        final int _tmpCommentCount;
                        // Read without a null check, matching the primitive int written by both
                        // bind methods.
                        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                        final String _tmpSubscriptionToken;
                        if (_cursor.isNull(_cursorIndexOfSubscriptionToken)) {
                            _tmpSubscriptionToken = null;
                        } else {
                            _tmpSubscriptionToken = _cursor.getString(_cursorIndexOfSubscriptionToken);
                        }
                        final boolean _tmpPersonalFeedItem;
                        _tmpPersonalFeedItem = _cursor.getInt(_cursorIndexOfPersonalFeedItem) != 0;
                        final boolean _tmpSubscribedForNotifications;
                        _tmpSubscribedForNotifications = _cursor.getInt(_cursorIndexOfSubscribedForNotifications) != 0;
                        final String _tmpUsedLanguage;
                        if (_cursor.isNull(_cursorIndexOfUsedLanguage)) {
                            _tmpUsedLanguage = null;
                        } else {
                            _tmpUsedLanguage = _cursor.getString(_cursorIndexOfUsedLanguage);
                        }
                        // Arguments follow the column order of the table. A new column must be
                        // read above and passed here in the matching position of the News
                        // constructor.
                        _result = new News(_tmpId, _tmpAppId, _tmpSenderId, _tmpTitle, _tmpTeaserText, _tmpTeaserImageUrl, _tmpTeaserImageWideUrl, _tmpShowTeaserWithText, _tmpSenderName, _tmpSenderType, _tmpTypeName, _tmpCreated, _tmpUpdated, _tmpPublishDate, _tmpAuthor, _tmpOriginalAuthor, _tmpSenderAvatarImageUrl, _tmpPublishAsAuthor, _tmpTranslations, _tmpDefaultLanguage, _tmpPublished, _tmpCommentsEnabled, _tmpCommentsFrozen, _tmpPermissions, _tmpLikeCountResponse, _tmpCommentCount, _tmpSubscriptionToken, _tmpPersonalFeedItem, _tmpSubscribedForNotifications, _tmpUsedLanguage);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled statement only when the callable is collected, since every
            // emission of the Flow reuses it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public androidx.paging.DataSource.Factory<Integer, News> pageReactors(final String appId) {
        final String _sql = "SELECT * FROM news WHERE appId=? AND personalFeedItem = 0 AND published = 1 ORDER BY publishDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (appId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appId);
        }
        return (new NewsPagingFactory(this) {
            @Override
            public androidx.paging.DataSource create() {
                // This factory builds the reader class directly, while pageReactions builds its
                // NewsArticleQuery subclass. Both get the shared query and the table name "news".
                return new BlogArticleListReader(this, database, _statement, false, true, "news");
            }
        });
    }

    @Override
    public void setReactionCount(String id, int commentCount) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateCommentCountStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, commentCount);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement i2 = this.updateCommentCountStatement;
            if (_stmt != null) {
                i2.release(_stmt);
            }
        }
    }

    @Override
    public void updateLikeCounts(Map<String, LikeCountResponse> like_count) {
        updateLikes(like_count);
    }

    /**
     * Runs ReactionDao's updateLikeCounts inside one transaction of this database. Writes it makes
     * through the database commit together, or roll back together if it throws.
     */
    public void updateLikes(Map<String, LikeCountResponse> like_count) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // super is required: an unqualified updateLikeCounts call would reach the override
            // above, which calls updateLikes again, and recurse without end.
            super.updateLikeCounts(like_count);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void setReactedAll(List<String> ids, boolean value) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE news SET subscribedForNotifications = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id IN (");
        final int _inputSize = ids.size();
        // Appends one "?" per id, separated by commas, so the placeholder count equals the number
        // of values bound in the loop below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Obtained from database.compileStatement() for this text alone, unlike the statements held in fields
        // above.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        final int _tmp = value ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // Index 1 holds the flag, so the ids take indexes 2 to size + 1 in list order. A null
        // element binds NULL, which matches no id.
        for (String _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The count of changed rows is discarded, so ids that are not in the table are skipped
            // without notice.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /** The paging factories this DAO returns; the row reader reaches the DAO's converters through it. */
    public abstract static class NewsPagingFactory extends androidx.paging.DataSource.Factory<Integer, News> {
        /**
         * The DAO that created this factory. The reader reaches the shared converters through this
         * field.
         */
        public final NewsDaoImpl parent;

        public NewsPagingFactory(NewsDaoImpl parent) {
            this.parent = parent;
        }
    }

    /** The paging source of pageReactions; it reads the rows as BlogArticleListReader does. */
    public static class NewsArticleQuery extends BlogArticleListReader {
        /**
         * Passes every argument unchanged to BlogArticleListReader, so rows are turned into News
         * exactly as in pageReactors. Only the query differs.
         */
        public NewsArticleQuery(NewsPagingFactory owner, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean observeImmediately, String... tables) {
            super(owner, database, query, inTransaction, observeImmediately, tables);
        }
    }
}
