package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.chat.attachment.UiExtensionsKt;
import app.common.DialogUiModel;
import app.common2.CurrentUserMatcher;
import app.content.DismissDialogListener;
import app.model.Channel;
import app.model.ChannelMemberItem;

import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.feature.channel.details.ChannelActionState;
import com.quaranix.messenger.android.feature.home.HomeTab;
import com.quaranix.reisser.engage.android.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observes several LiveData values of the channel details screen; kind 0 takes the member list, 1
 * the action state, 2 the channel, 3 a dialog model, and any other kind a message to show before
 * closing.
 */
public final class ChannelObserver implements Observer {
    public final int kind;
    public final ChannelDetailsBaseActivity activity;

    public ChannelObserver(ChannelDetailsBaseActivity channelDetailsBaseActivity, int i) {
        this.kind = i;
        this.activity = channelDetailsBaseActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        ChannelDetailsBaseActivity channelDetailsBaseActivity = this.activity;
        switch (i) {
            case 0:
                androidx.paging.PagedList pagedList = (androidx.paging.PagedList) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                if (pagedList != null) {
                    channelDetailsBaseActivity.showMembers(pagedList);
                    // Items can be null in the paged list, so their members are mapped to null and
                    // filtered out before the current user is looked up.
                    ArrayList arrayList = new ArrayList(ji.u_2.collectionSizeOrDefault(pagedList, 10));
                    for (ChannelMemberItem channelMemberItem : (androidx.paging.PagedList<ChannelMemberItem>) pagedList) {
                        arrayList.add(channelMemberItem == null ? null : channelMemberItem.member);
                    }
                    // Once the current user is no longer among the members and the channel is
                    // loaded, archivedLabel is observed with kind 4, which shows its text and
                    // closes the screen.
                    if (!((CurrentUserMatcher) channelDetailsBaseActivity.dialogHelper.getValue()).containsCurrentUser(ji.a0_2.filterNotNull(arrayList)) && ((Channel) channelDetailsBaseActivity.getViewModel().channel.d()) != null) {
                        channelDetailsBaseActivity.getViewModel().archivedLabel.f(channelDetailsBaseActivity, new ChannelObserver(channelDetailsBaseActivity, 4));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ChannelActionState actionState = (ChannelActionState) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                // A null state maps to -1 and falls through every branch, so the loading dialog is
                // left as it is.
                int ordinal = actionState == null ? -1 : ChannelDetailsBaseActivity.WhenMappings.$EnumSwitchMapping$0[actionState.ordinal()];
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        // The third mapped state also sends the user to the home screen with the
                        // channels tab selected.
                        if (ordinal == 3) {
                            channelDetailsBaseActivity.getLoadingDialog().c();
                            AppNavigator feature = channelDetailsBaseActivity.getFeature();
                            HomeTab homeTab = HomeTab.CHANNELS;
                            feature.getClass();
                            Intrinsics.checkNotNullParameter(homeTab, "tabToSelect");
                            Intent createHomeIntent = feature.createHomeIntent(homeTab);
                            feature.activity.startActivity(createHomeIntent);
                        }
                    } else {
                        channelDetailsBaseActivity.getLoadingDialog().e();
                    }
                } else {
                    channelDetailsBaseActivity.getLoadingDialog().c();
                }
                org.joda.time.format.b_2 formatter = UiExtensionsKt.monthDayFormatter;
                return;
            case 2:
                Channel channel = (Channel) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                // A null deleted flag counts as not deleted; only an explicit TRUE leads to the
                // archived label and closing.
                if (channel != null && Intrinsics.areEqual(channel.deleted, Boolean.TRUE)) {
                    channelDetailsBaseActivity.getViewModel().archivedLabel.f(channelDetailsBaseActivity, new ChannelObserver(channelDetailsBaseActivity, 4));
                    return;
                }
                return;
            case 3:
                DialogUiModel dialogUiModel = (DialogUiModel) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                jd.b_2 builder = new jd.b_2(channelDetailsBaseActivity, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying);
                String message = dialogUiModel.getMessage();
                builder.a.f = message;
                // The positive button is the DialogClickListener leave path (kind 0); the negative
                // one only dismisses.
                builder.k(dialogUiModel.getPositiveButtonText(), new DialogClickListener(channelDetailsBaseActivity));
                builder.j(dialogUiModel.getNegativeButtonText(), DismissDialogListener.ONE_ACTION);
                builder.i();
                return;
            default:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                // 1 is Toast.LENGTH_LONG; the toast is built on the activity before finish, so it
                // outlives the screen.
                Toast.makeText(channelDetailsBaseActivity, str, 1).show();
                channelDetailsBaseActivity.finish();
                return;
        }
    }
}
