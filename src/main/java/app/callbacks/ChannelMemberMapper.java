package app.callbacks;

import app.model.Channel;
import app.model.ChannelMemberItem;
import app.model.Contact;

import com.quaranix.messenger.android.io.model.UserRole;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 turns a channel into a paged member list; kind 1 maps each member item and is used by
 * kind 0.
 */
public final class ChannelMemberMapper implements o.a_2 {
    public final int kind;
    public final ChannelDetailsViewModel viewModel;

    public ChannelMemberMapper(ChannelDetailsViewModel channelDetailsViewModel, int i) {
        this.kind = i;
        this.viewModel = channelDetailsViewModel;
    }

    @Override // o.a_2
    public final Object d(Object obj) {
        int i = this.kind;
        ChannelDetailsViewModel channelDetailsViewModel = this.viewModel;
        switch (i) {
            case 0:
                Channel channel = (Channel) obj;
                Intrinsics.checkNotNullParameter(channelDetailsViewModel, "this$0");
                // Every item from the DAO goes through kind 1, so roles are worked out from the
                // channel's adminIds each time the list loads.
                r3.f_2.a_2 factory = channelDetailsViewModel.channelDao.getChannelContacts(channel.id).b(new ChannelMemberMapper(channelDetailsViewModel, 1));
                Intrinsics.checkNotNullExpressionValue(factory, "channelDao.getChannelCon\u2026\n          copy\n        }");
                r3.k_2.e_2 config = new r3.k_2.e_2(80, 80, true, 240, Integer.MAX_VALUE);
                Executor mainThreadExecutor = m.a_2.d;
                Executor ioThreadExecutor = m.a_2.c;
                return new r3.g_2(mainThreadExecutor, null, factory, config, ioThreadExecutor, mainThreadExecutor, null).b;
            default:
                ChannelMemberItem channelMemberItem = (ChannelMemberItem) obj;
                Intrinsics.checkNotNullParameter(channelDetailsViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(channelMemberItem, "it");
                // A new item is built and returned, so the item passed in keeps its own role.
                ChannelMemberItem copy = new ChannelMemberItem(channelMemberItem.member, channelMemberItem.channel);
                Contact member = channelMemberItem.member;
                Channel memberChannel = channelMemberItem.channel;
                String userId = member.id;
                // a member listed among the channel's admins gets the admin role
                boolean isAdmin = false;
                // A blank user id is never an admin; a missing channel or adminIds list also gives
                // MEMBER.
                if (!ol.n_2.isBlank(userId)) {
                    List<String> adminIds;
                    if (memberChannel != null && (adminIds = memberChannel.adminIds) != null) {
                        isAdmin = adminIds.contains(userId);
                    }
                }
                copy.role = isAdmin ? UserRole.ADMIN : UserRole.MEMBER;
                return copy;
        }
    }
}
