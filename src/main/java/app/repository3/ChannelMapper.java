/*
 * Holds three mapping steps for a ChannelRepository, chosen by kind, each shaped as an RxJava
 * Function. Kind 0 saves one ChannelResponse through the channel DAO and returns the stored
 * Channel2. Kind 1 turns a number into a network request for channels, returned as an Observable
 * so it can be flattened into a stream. Any other kind converts a page of channel responses into
 * channel models without saving them.
 */
package app.repository3;

import app.model.Channel2;
import com.quaranix.messenger.android.io.model.receive.ChannelResponse;
import com.quaranix.messenger.android.io.model.receive.ContentResponse;

import java.util.ArrayList;

// kind selects which of the repository's mapping functions this instance runs
public final class ChannelMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final ChannelRepository owner;

    public ChannelMapper(ChannelRepository channelRepository, int i) {
        this.kind = i;
        this.owner = channelRepository;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                ChannelRepository channelRepository = (ChannelRepository) this.owner;
                ChannelResponse channelResponse = (ChannelResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelRepository, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelResponse, "it");
                // The response is wrapped in a one-element list because saveChannels takes a list,
                // and element 0 of its result is that one saved channel.
                return (Channel2) channelRepository.channelDao.saveChannels(kotlin.collections.CollectionsKt.listOf(channelResponse)).get(0);
            case 1:
                ChannelRepository channelRepository2 = (ChannelRepository) this.owner;
                Integer num = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelRepository2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(num, "it");
                // The number goes in as the first getChannels argument, with the second and fourth
                // arguments null and the third true.
                return channelRepository2.apiInterface.getChannels(num, null, Boolean.TRUE, null).toObservable();
            default:
                ChannelRepository channelRepository3 = (ChannelRepository) this.owner;
                ContentResponse contentResponse = (ContentResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelRepository3, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentResponse, "it");
                Iterable<ChannelResponse> content = contentResponse.getContent();
                // Initial capacity is the content's size when it is a collection, otherwise 10.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(content, 10));
                for (ChannelResponse channelResponse2 : content) {
                    // Each channel is built with the user id read from sharedPrefs at the moment
                    // this runs.
                    arrayList.add(channelResponse2.toChannel(channelRepository3.sharedPrefs.getUserId()));
                }
                return arrayList;
        }
    }
}
