package app.channel;

import app.model.UnreadMessageCount;

import app.repository.MessageDaoWrapper;

import com.quaranix.messenger.android.io.model.receive.ChannelResponse;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ChannelFunction implements Function {
    // Selects which of the merged behaviours apply runs.
    public final int index;
    public final ChannelViewModel viewModel;

    public ChannelFunction(ChannelViewModel channelViewModel, int index) {
        this.index = index;
        this.viewModel = channelViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        // Index 0 maps an unread count to a stream of message ids. Any other index maps a
        // ChannelResponse to a channel.
        switch (index) {
            case 0:
                {
                    final ChannelViewModel this$0 = this.viewModel;
                    final UnreadMessageCount unreadCount = (UnreadMessageCount) obj;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    Intrinsics.checkNotNullParameter(unreadCount, "unreadCount");
                    MessageDaoWrapper messageDaoWrapper = this$0.messageDaoWrapper;
                    String channelId = this$0.channelId;
                    // The contact id is read again on every call, so it is the value stored at
                    // that moment.
                    String contactId = this$0.sharedPrefsStorage.getUserId();
                    Objects.requireNonNull(messageDaoWrapper);
                    Intrinsics.checkNotNullParameter(channelId, "channelId");
                    Intrinsics.checkNotNullParameter(contactId, "contactId");
                    // The count stream is turned into an Observable and debounced by 150 ms.
                    // ChannelTaskFunction then turns each count into a lookup. Errors are not
                    // delayed, and inner streams are not limited in number.
                    return messageDaoWrapper.getMessageDao().observeTagId(channelId, contactId)
                            .toObservable()
                            .debounce(150L, TimeUnit.MILLISECONDS)
                            .flatMap(new ChannelTaskFunction(unreadCount, this$0), false, Integer.MAX_VALUE);
                }
            default:
                {
                    final ChannelViewModel this$0 = this.viewModel;
                    final ChannelResponse it = (ChannelResponse) obj;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Uses the stored contact id, read at the time of mapping.
                    return it.toChannel(this$0.sharedPrefsStorage.getUserId());
                }
        }
    }
}
