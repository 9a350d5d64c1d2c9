/*
 * Turns a channel into a live, paged list of its members, each tagged with an admin or member
 * role. A kind-0 instance maps a Channel2 to LiveData of a PagedList built from the channel DAO's
 * contact data source. That data source is mapped through a kind-1 instance of this same class.
 * The kind-1 instance copies each ChannelMemberItem and sets its role from the channel's admin
 * list. Both kinds reach the DAO through the ChannelDetailsViewModel they share.
 */
package app.callbacks;

import app.model.Channel2;
import app.model.ChannelMemberItem;
import app.model.Contact;

import com.quaranix.messenger.android.io.model.UserRole;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelMemberMapper implements androidx.arch.core.util.Function<Object, Object> {
    public final int kind;
    public final ChannelDetailsViewModel viewModel;

    public ChannelMemberMapper(ChannelDetailsViewModel channelDetailsViewModel, int i) {
        this.kind = i;
        this.viewModel = channelDetailsViewModel;
    }

    /**
     * Kind 0 expects a Channel2 and any other kind a ChannelMemberItem. Passing the other type
     * throws ClassCastException.
     */
    @Override // o.a_2
    public final Object apply(Object obj) {
        int i = this.kind;
        ChannelDetailsViewModel channelDetailsViewModel = this.viewModel;
        switch (i) {
            case 0:
                Channel2 channel = (Channel2) obj;
                Intrinsics.checkNotNullParameter(channelDetailsViewModel, "this$0");
                // Each row the DAO delivers goes through a kind-1 mapper, so the paged list holds
                // role-tagged copies rather than the DAO's own items.
                androidx.paging.DataSource.Factory factory = ((androidx.paging.DataSource.Factory) channelDetailsViewModel.getChannelDao().getChannelContacts(channel.getId())).map(new ChannelMemberMapper(channelDetailsViewModel, 1));
                Intrinsics.checkNotNullExpressionValue(factory, "channelDao.getChannelCon\u2026\n          copy\n        }");
                // Pages hold 80 items and are prefetched 80 items before the edge. The first load
                // asks for 240, which is three pages. Placeholders let the list report its full
                // size before every page has loaded, and a max size of Integer.MAX_VALUE means
                // loaded pages are never dropped.
                androidx.paging.PagedList.Config config = new androidx.paging.PagedList.Config.Builder().setPageSize(80).setPrefetchDistance(80).setEnablePlaceholders(true).setInitialLoadSizeHint(240).setMaxSize(Integer.MAX_VALUE).build();
                Executor mainThreadExecutor = androidx.arch.core.executor.ArchTaskExecutor.getMainThreadExecutor();
                Executor ioThreadExecutor = androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor();
                // Pages are fetched on the arch IO executor, so database loads stay off the main
                // thread.
                return new androidx.paging.LivePagedListBuilder(factory, config).setFetchExecutor(ioThreadExecutor).build();
            default:
                ChannelMemberItem channelMemberItem = (ChannelMemberItem) obj;
                Intrinsics.checkNotNullParameter(channelDetailsViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(channelMemberItem, "it");
                // The new item is built from the same member and channel references and only its
                // role is set afterwards, so the DAO's item keeps its own role.
                ChannelMemberItem copy = new ChannelMemberItem(channelMemberItem.member, channelMemberItem.channel);
                Contact member = channelMemberItem.member;
                Channel2 memberChannel = channelMemberItem.channel;
                String userId = member.getId();
                // a member listed among the channel's admins gets the admin role
                boolean isAdmin = false;
                // A blank user id always gives MEMBER. For example, id u1 with admins [u1, u2]
                // gives ADMIN, while a null channel or a null admin list gives MEMBER.
                if (!kotlin.text.StringsKt.isBlank(userId)) {
                    List<String> adminIds;
                    if (memberChannel != null && (adminIds = memberChannel.getAdmins()) != null) {
                        isAdmin = adminIds.contains(userId);
                    }
                }
                copy.role = isAdmin ? UserRole.ADMIN : UserRole.MEMBER;
                return copy;
        }
    }
}
