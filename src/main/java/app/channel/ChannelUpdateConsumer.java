/*
 * Reacts to LiveData emissions on behalf of ChannelViewModel2. Mode 0 schedules a scroll to the
 * last message after a non-empty update while the view model is in SCROLL_TO_LAST_MESSAGE mode.
 * Every other mode ignores the emitted value and builds an unread-count chain for the channel,
 * then hands that chain to CallbackDispatcher instances built on the view model and its zone
 * holder.
 */
package app.channel;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.messenger.android.feature.channel.ChannelScrollMode;

import app.callbacks2.CallbackDispatcher;
import app.dispatch.ZoneHolder;
import app.repository.MessageDaoWrapper;
import app.chat.attachment.UiExtensionsKt;
import groupname.UnreadCountLoader;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelUpdateConsumer implements Observer {
    /**
     * 0 selects the scroll reaction; any other value selects the unread-count load.
     */
    public final int mode;
    public final ChannelViewModel2 owner;

    public ChannelUpdateConsumer(ChannelViewModel2 channelViewModel2, int i) {
        this.mode = i;
        this.owner = channelViewModel2;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                ChannelViewModel2 channelViewModel2 = this.owner;
                r3.k_2 page = (r3.k_2) obj;
                Intrinsics.checkNotNullParameter(channelViewModel2, "this$0");
                // Null or empty emissions, and any other scroll mode, do nothing.
                if (page != null && page.size() > 0 && channelViewModel2.scrollMode == ChannelScrollMode.SCROLL_TO_LAST_MESSAGE) {
                    RecyclerView recyclerView = channelViewModel2.channelActivity.getBinding().messageListView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "channelActivity.binding.messageListView");
                    // The delay is a quarter of the list's scroll duration, truncated; for
                    // example, 402 gives 100.
                    long delay = UiExtensionsKt.getScrollDuration(recyclerView) / 4;
                    RecyclerView recyclerView2 = channelViewModel2.channelActivity.getBinding().messageListView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "channelActivity.binding.messageListView");
                    UiExtensionsKt.postDelayed(recyclerView2, delay, new ScrollToLastMessageRunner(page, channelViewModel2));
                    return;
                }
                return;
            default:
                ChannelViewModel2 channelViewModel22 = this.owner;
                r3.k_2 page2 = (r3.k_2) obj;
                Intrinsics.checkNotNullParameter(channelViewModel22, "this$0");
                MessageDaoWrapper messageDaoWrapper = channelViewModel22.messageDaoWrapper;
                String str = channelViewModel22.channelId;
                // The current user's id fills both the "me" and the contact id role, so the read
                // state loaded is the user's own for this channel.
                String userId = channelViewModel22.userStorage.getUserId();
                Objects.requireNonNull(messageDaoWrapper);
                Intrinsics.checkNotNullParameter(str, "channelId");
                Intrinsics.checkNotNullParameter(userId, "me");
                Intrinsics.checkNotNullParameter(str, "channelId");
                Intrinsics.checkNotNullParameter(userId, "contactId");
                eh.i_2 unreadCount = messageDaoWrapper.readStateDao.loadReadState(str, userId).y(1L).n(new UnreadCountLoader(messageDaoWrapper, str, userId), false, Integer.MAX_VALUE);
                Intrinsics.checkNotNullExpressionValue(unreadCount, "loadUnreadCount(channelI…    }\n          }\n      }");
                // A ChainMapper built from the view model works on the unread-count result before
                // it reaches the dispatchers, and the view model's scheduler is passed along.
                eh.i_2 observed = unreadCount.n(new ChainMapper(channelViewModel22), false, Integer.MAX_VALUE).y(1L).s(channelViewModel22.scheduler);
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(channelViewModel22);
                ZoneHolder zoneHolder = channelViewModel22.zoneHolder;
                observed.v(callbackDispatcher, new CallbackDispatcher(zoneHolder), lh.a_2.c, lh.a_2.d);
                return;
        }
    }
}
