/*
 * Room data access for video_preview_data rows keyed by id, where each row holds an id and a
 * thumbnail URL. The constructor prepares two statement adapters: an INSERT OR IGNORE that leaves
 * existing ids untouched, and an UPDATE OR ABORT that rewrites the thumbnail of the row with a
 * matching id. findRowId and findRowIds run the insert, insert and insertAll run the update, and
 * insertIfAbsent chains them so that a row ends up either added or overwritten. The blocking
 * methods run inside a transaction and assert they are off the main thread, while getChannelMeta
 * reads one row through a coroutine.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.VideoPreviewData;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoPreviewDao extends ChannelMetaDao {
    public final RoomDatabase database;
    /**
     * Binds id and thumbnailUrl to a statement that skips any row whose id already exists, so
     * inserts through it never replace stored data.
     */
    public final EntityInsertionAdapter<VideoPreviewData> insertionAdapter;
    /**
     * Binds three parameters: the new id, the thumbnail, and the id again for the WHERE clause. An
     * update therefore keeps the id and changes only thumbnailUrl, and a null id binds NULL, which
     * matches no row.
     */
    public final EntityDeletionOrUpdateAdapter<VideoPreviewData> updateAdapter;

    public VideoPreviewDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `video_preview_data` (`id`,`thumbnailUrl`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                VideoPreviewData videoPreviewData = (VideoPreviewData) entity;
                String id = videoPreviewData.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String thumbnailUrl = videoPreviewData.thumbnailUrl;
                if (thumbnailUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, thumbnailUrl);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `video_preview_data` SET `id` = ?,`thumbnailUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                VideoPreviewData videoPreviewData = (VideoPreviewData) entity;
                String id = videoPreviewData.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String thumbnailUrl = videoPreviewData.thumbnailUrl;
                if (thumbnailUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, thumbnailUrl);
                }
                String whereId = videoPreviewData.id;
                if (whereId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, whereId);
                }
            }
        };
    }

    @Override
    public long findRowId(VideoPreviewData entity) {
        VideoPreviewData videoPreviewData = (VideoPreviewData) entity;
        // Calling from the main thread or inside a suspending transaction fails fast. The
        // transaction commits only if setTransactionSuccessful runs before endTransaction, so an
        // exception from the insert rolls it back.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(videoPreviewData);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends VideoPreviewData> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            List<Long> rowIds = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object getChannelMeta(String id, Continuation<? super VideoPreviewData> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM video_preview_data WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<VideoPreviewData>() {
            @Override
            public VideoPreviewData call() throws Exception {
                VideoPreviewData videoPreviewData;
                Cursor cursor = DBUtil.query(VideoPreviewDao.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int thumbnailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailUrl");
                    // Only the first row is read; if several rows matched, the later ones would be
                    // ignored.
                    if (cursor.moveToFirst()) {
                        String previewId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        if (cursor.isNull(thumbnailUrlIndex)) {
                            videoPreviewData = new VideoPreviewData(previewId, null);
                        } else {
                            videoPreviewData = new VideoPreviewData(previewId, cursor.getString(thumbnailUrlIndex));
                        }
                    } else {
                        videoPreviewData = null;
                    }
                    return videoPreviewData;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public void insert(VideoPreviewData entity) {
        VideoPreviewData videoPreviewData = (VideoPreviewData) entity;
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(videoPreviewData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends VideoPreviewData> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public VideoPreviewData insertIfAbsent(VideoPreviewData entity) {
        VideoPreviewData videoPreviewData = (VideoPreviewData) entity;
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Falls back to an update when the insert was ignored
            if (findRowId(videoPreviewData) == -1L) {
                insert(videoPreviewData);
            }
            this.database.setTransactionSuccessful();
            return videoPreviewData;
        } finally {
            this.database.endTransaction();
        }
    }
}
