/*
 * Runs the post repository's timeline writes inside Room transactions on the in-memory database.
 * Each call asserts it is off the main thread and commits only if the super call returns normally.
 * All items, posts and attachments from one call are kept together or dropped together.
 */
package app.repository;

import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

import app.model.TimelineItem;

import java.util.List;
import java.util.Map;

import androidx.room.RoomDatabase;
public final class TransactionalTimelineDao extends PostRepository {
    public final RoomDatabase $database;

    public TransactionalTimelineDao(CoyoMemoryDatabase $database) {
        super($database);
        this.$database = $database;
    }

    @Override
    public void storeTimelineItems(List<TimelineItemResponse> timelineItems, String resource, boolean updateSyncMarker) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // The resource and updateSyncMarker values are passed to super unchanged.
            super.storeTimelineItems(timelineItems, resource, updateSyncMarker);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public void storePosts(List<TimelineItem> posts, Map<String, ? extends List<Attachment>> attachments, boolean updateSyncMarker) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            super.storePosts(posts, attachments, updateSyncMarker);
            this.$database.setTransactionSuccessful();
        } finally {
            this.$database.endTransaction();
        }
    }
}
