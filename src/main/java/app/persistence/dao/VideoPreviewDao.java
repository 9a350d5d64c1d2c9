package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.VideoPreviewData;
import ni.d_2;
import app.livedata.o_2;
import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import app.livedata.z_2;
import y3.b_2;
import y3.c_2;
import z3.f_2;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes rows of video_preview_data, keyed by id.
 */
public final class VideoPreviewDao extends ChannelMetaDao {
    public final w_2 database;
    public final s_2<VideoPreviewData> insertionAdapter;
    public final r_2<VideoPreviewData> updateAdapter;

    public VideoPreviewDao(final w_2 database) {
        this.database = database;
        this.insertionAdapter = new s_2(database) {
            @Override
            public String b() {
                // If a row with this id already exists, it is left unchanged rather than replaced.
                return "INSERT OR IGNORE INTO `video_preview_data` (`id`,`thumbnailUrl`) VALUES (?,?)";
            }

            @Override
            public void d(f_2 statement, Object entity) {
                VideoPreviewData videoPreviewData = (VideoPreviewData) entity;
                String id = videoPreviewData.id;
                if (id == null) {
                    statement.A0(1);
                } else {
                    statement.v(1, id);
                }
                String thumbnailUrl = videoPreviewData.thumbnailUrl;
                if (thumbnailUrl == null) {
                    statement.A0(2);
                } else {
                    statement.v(2, thumbnailUrl);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new r_2(database) {
            @Override
            public String b() {
                // The id is bound twice from the same field, once as the new value (1) and once as
                // the WHERE key (3). As a result the row keeps its id and only thumbnailUrl
                // changes.
                return "UPDATE OR ABORT `video_preview_data` SET `id` = ?,`thumbnailUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void d(f_2 statement, Object entity) {
                VideoPreviewData videoPreviewData = (VideoPreviewData) entity;
                String id = videoPreviewData.id;
                if (id == null) {
                    statement.A0(1);
                } else {
                    statement.v(1, id);
                }
                String thumbnailUrl = videoPreviewData.thumbnailUrl;
                if (thumbnailUrl == null) {
                    statement.A0(2);
                } else {
                    statement.v(2, thumbnailUrl);
                }
                String whereId = videoPreviewData.id;
                if (whereId == null) {
                    statement.A0(3);
                } else {
                    statement.v(3, whereId);
                }
            }
        };
    }

    /**
     * This goes through the insertion adapter, so a row whose id already exists is left as it is.
     * The returned row id is the value insertIfAbsent compares with -1.
     */
    @Override
    public long findRowId(Object entity) {
        VideoPreviewData videoPreviewData = (VideoPreviewData) entity;
        this.database.b();
        this.database.a();
        this.database.i();
        // The finally block calls j() whether the adapter call succeeds or throws, and n() is
        // reached only on success. The other write methods follow the same pattern.
        try {
            long rowId = this.insertionAdapter.f(videoPreviewData);
            this.database.n();
            return rowId;
        } finally {
            this.database.j();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends VideoPreviewData> list) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            List<Long> rowIds = this.insertionAdapter.g(list);
            this.database.n();
            return rowIds;
        } finally {
            this.database.j();
        }
    }

    @Override
    public Object getChannelMeta(String id, d_2<? super VideoPreviewData> continuation) {
        final z_2 query = z_2.D("SELECT * FROM video_preview_data WHERE id = ?", 1);
        if (id == null) {
            query.A0(1);
        } else {
            query.v(1, id);
        }
        return o_2.b(this.database, false, new CancellationSignal(), new Callable<VideoPreviewData>() {
            @Override
            public VideoPreviewData call() throws Exception {
                VideoPreviewData videoPreviewData;
                Cursor cursor = c_2.c(VideoPreviewDao.this.database, query, false, null);
                try {
                    int idIndex = b_2.b(cursor, "id");
                    int thumbnailUrlIndex = b_2.b(cursor, "thumbnailUrl");
                    // Only the first row is read, and an empty result returns null.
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
                    query.F0();
                }
            }
        }, continuation);
    }

    /**
     * This runs the update adapter, so it changes only a row that already has the same id. If no
     * such row exists, nothing is added.
     */
    @Override
    public void insert(Object entity) {
        VideoPreviewData videoPreviewData = (VideoPreviewData) entity;
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.e(videoPreviewData);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    @Override
    public void insertAll(List<? extends VideoPreviewData> list) {
        this.database.b();
        this.database.a();
        this.database.i();
        try {
            this.updateAdapter.f(list);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    /**
     * Together these make an upsert: the insert is tried first, and the update runs only when the
     * insert was ignored. The nested calls open their own i()/j() pair inside this method's pair.
     */
    @Override
    public Object insertIfAbsent(Object entity) {
        VideoPreviewData videoPreviewData = (VideoPreviewData) entity;
        this.database.a();
        this.database.i();
        try {
            // Falls back to an update when the insert was ignored
            if (findRowId(videoPreviewData) == -1L) {
                insert(videoPreviewData);
            }
            this.database.n();
            return videoPreviewData;
        } finally {
            this.database.j();
        }
    }
}
