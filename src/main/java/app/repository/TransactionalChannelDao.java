/*
 * Wraps the channel repository's writes in Room transactions on the given database. Each override
 * asserts it is off the main thread, begins a transaction, runs the work and marks success only if
 * the work returned, then ends the transaction in finally, so a thrown exception discards all of
 * that call's writes. saveChannelsWithMarker is built from this class's own saveChannels and
 * updateSyncMarker, so their transactions nest inside its outer one.
 */
package app.repository;

import com.quaranix.messenger.android.io.model.receive.ChannelResponse;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;

import app.sync.SyncMarker;
import app.model.Channel2;
import app.model.ChannelDraft;
import app.model.UnreadMessageCount;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;
public final class TransactionalChannelDao extends ChannelSyncRepository {
    /**
     * Holds the RoomDatabase view of the CoyoDatabase passed to super, and is used only for the
     * transaction calls.
     */
    public final RoomDatabase $database;

    public TransactionalChannelDao(CoyoDatabase $database) {
        super($database);
        this.$database = $database;
    }

    @Override
    public ChannelsWithSyncMarker saveChannelsWithMarker(List<ChannelResponse> channelResponse, boolean updateSyncMarker) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // The null check runs inside the try, so a null list still ends the transaction
            // without marking it successful.
            Intrinsics.checkNotNullParameter(channelResponse, "channels");
            // Calls the overriding saveChannels below, whose own begin and end become a nested
            // transaction inside this one. The marker is then computed from the saved list, and if
            // either step throws, both are discarded together.
            List<Channel2> saveChannels = saveChannels(channelResponse);
            SyncMarker syncMarker = updateSyncMarker(saveChannels, updateSyncMarker);
            ChannelsWithSyncMarker result = new ChannelsWithSyncMarker(saveChannels, syncMarker);
            this.$database.setTransactionSuccessful();
            return result;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public ChannelDraft saveDraft(String channelId, String draft) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            ChannelDraft saveDraft = super.saveDraft(channelId, draft);
            this.$database.setTransactionSuccessful();
            return saveDraft;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public SyncMarker updateSyncMarker(List<Channel2> channels, boolean updateSyncMarker) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            SyncMarker syncMarker = super.updateSyncMarker(channels, updateSyncMarker);
            this.$database.setTransactionSuccessful();
            return syncMarker;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public UnreadMessageCount saveUnreadCount(UnreadMessageCount unreadCount) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            UnreadMessageCount saveUnreadCount = super.saveUnreadCount(unreadCount);
            this.$database.setTransactionSuccessful();
            return saveUnreadCount;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public List<Channel2> saveChannels(List<ChannelResponse> channelResponse) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            List<Channel2> saveChannels = super.saveChannels(channelResponse);
            this.$database.setTransactionSuccessful();
            return saveChannels;
        } finally {
            this.$database.endTransaction();
        }
    }
}
