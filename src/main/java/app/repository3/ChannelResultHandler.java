/*
 * Writes channel results from a ChannelRepository's network calls into the local channel DAO as
 * side effects of an RxJava stream. kind picks the case, but every kind except 2 does the same
 * thing: it wraps one ChannelResponse in a one-element list and saves it. Kind 2 instead saves the
 * whole content list of a ContentResponse in one call. The list returned by saveChannels is
 * discarded here, unlike ChannelMapper kind 0, which returns the saved channel.
 */
package app.repository3;

import com.quaranix.messenger.android.io.model.receive.ChannelResponse;
import com.quaranix.messenger.android.io.model.receive.ContentResponse;

// kind selects which of the repository's callbacks this instance runs
public final class ChannelResultHandler implements io.reactivex.functions.Consumer {
    public final int kind;
    public final ChannelRepository owner;

    public ChannelResultHandler(ChannelRepository channelRepository, int i) {
        this.kind = i;
        // The switch has only a default branch, so owner is assigned for every kind.
        switch (i) {
            default:
                this.owner = channelRepository;
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        // The cast in each branch must match the stream's items: kind 2 expects a ContentResponse
        // and every other kind a ChannelResponse; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                ChannelRepository channelRepository = (ChannelRepository) this.owner;
                ChannelResponse channelResponse = (ChannelResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelRepository, "this$0");
                channelRepository.channelDao.saveChannels(kotlin.collections.CollectionsKt.listOf(channelResponse));
                return;
            case 1:
                ChannelRepository channelRepository2 = (ChannelRepository) this.owner;
                ChannelResponse channelResponse2 = (ChannelResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelRepository2, "this$0");
                channelRepository2.channelDao.saveChannels(kotlin.collections.CollectionsKt.listOf(channelResponse2));
                return;
            case 2:
                ChannelRepository channelRepository3 = (ChannelRepository) this.owner;
                ContentResponse contentResponse = (ContentResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelRepository3, "this$0");
                // A whole page is stored in one call, so a page of 20 channels is one saveChannels
                // call, not 20.
                channelRepository3.channelDao.saveChannels(contentResponse.getContent());
                return;
            case 3:
                ChannelRepository channelRepository4 = (ChannelRepository) this.owner;
                ChannelResponse channelResponse3 = (ChannelResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelRepository4, "this$0");
                channelRepository4.channelDao.saveChannels(kotlin.collections.CollectionsKt.listOf(channelResponse3));
                return;
            case 4:
                ChannelRepository channelRepository5 = (ChannelRepository) this.owner;
                ChannelResponse channelResponse4 = (ChannelResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelRepository5, "this$0");
                channelRepository5.channelDao.saveChannels(kotlin.collections.CollectionsKt.listOf(channelResponse4));
                return;
            case 5:
                ChannelRepository channelRepository6 = (ChannelRepository) this.owner;
                ChannelResponse channelResponse5 = (ChannelResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelRepository6, "this$0");
                channelRepository6.channelDao.saveChannels(kotlin.collections.CollectionsKt.listOf(channelResponse5));
                return;
            // Kinds above 5, and negative kinds, land here and behave exactly like kinds 0, 1, 3,
            // 4 and 5.
            default:
                ChannelRepository channelRepository7 = (ChannelRepository) this.owner;
                ChannelResponse channelResponse6 = (ChannelResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelRepository7, "this$0");
                channelRepository7.channelDao.saveChannels(kotlin.collections.CollectionsKt.listOf(channelResponse6));
                return;
        }
    }
}
