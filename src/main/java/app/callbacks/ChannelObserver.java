/*
 * Observes the channel-details LiveData streams and drives ChannelDetailsBaseActivity from them.
 * The kind set at construction picks which stream an instance handles: 0 member pages, 1 the
 * leave-action state, 2 the channel, 3 confirmation dialogs, and any other kind the archived
 * label. Kinds 0 and 2 can each attach a kind-4 observer to the view model's archived label. That
 * observer shows the label as a long toast and closes the activity.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import app.chat.attachment.UiExtensionsKt;
import app.common.DialogUiModel;
import app.common2.CurrentUserMatcher;
import app.content.DismissDialogListener;
import app.model.Channel2;
import app.model.ChannelMemberItem;

import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaranix.messenger.android.feature.home.HomeTab;
import com.quaranix.reisser.engage.android.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelObserver implements Observer {
    public final int kind;
    public final ChannelDetailsBaseActivity activity;
    /**
     * Set once this instance has attached an archived-label observer. The flag is per instance, so
     * a kind-0 and a kind-2 instance each guard only their own attachment.
     */
    private boolean archivedObserved;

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
                PagedList<ChannelMemberItem> pagedList = (PagedList<ChannelMemberItem>) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                // A null page list is ignored completely, and the member list is not updated.
                if (pagedList != null) {
                    channelDetailsBaseActivity.showMembers(pagedList);
                    // Null items map to null and are then removed by filterNotNull, so only loaded
                    // members reach the current-user check.
                    ArrayList arrayList = new ArrayList(pagedList.size());
                    for (ChannelMemberItem channelMemberItem : pagedList) {
                        arrayList.add(channelMemberItem == null ? null : channelMemberItem.member);
                    }
                    // The archived label is observed only if this instance has not done so yet,
                    // the current user is not among the loaded members, and the channel value is
                    // present. Setting the flag stops later page updates from adding more
                    // observers.
                    if (!this.archivedObserved && !((CurrentUserMatcher) channelDetailsBaseActivity.getDialogHelper()).containsCurrentUser(kotlin.collections.CollectionsKt.filterNotNull(arrayList)) && ((Channel2) channelDetailsBaseActivity.getViewModel().getChannel().getValue()) != null) {
                        this.archivedObserved = true;
                        channelDetailsBaseActivity.getViewModel().getArchivedLabel().observe(channelDetailsBaseActivity, new ChannelObserver(channelDetailsBaseActivity, 4));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ChannelDetailsAction actionState = (ChannelDetailsAction) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                // NONE maps to 1, LEAVING to 2 and any other action to 3. Null maps to -1, which
                // matches no branch and leaves the dialog as it is.
                int ordinal = actionState == null ? -1
                        : actionState == ChannelDetailsAction.NONE ? 1
                        : actionState == ChannelDetailsAction.LEAVING ? 2 : 3;
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        // Any action other than NONE or LEAVING hides the loading dialog and opens
                        // the home screen on the channels tab.
                        if (ordinal == 3) {
                            channelDetailsBaseActivity.getLoadingDialog().hide();
                            AppNavigator feature = channelDetailsBaseActivity.getFeature();
                            HomeTab homeTab = HomeTab.CHANNELS;
                            feature.getClass();
                            Intrinsics.checkNotNullParameter(homeTab, "tabToSelect");
                            Intent createHomeIntent = feature.createHomeIntent(homeTab);
                            feature.activity.startActivity(createHomeIntent);
                        }
                    } else {
                        channelDetailsBaseActivity.getLoadingDialog().show();
                    }
                } else {
                    channelDetailsBaseActivity.getLoadingDialog().hide();
                }
                org.joda.time.format.DateTimeFormatter formatter = UiExtensionsKt.getMonthDayFormatter();
                return;
            case 2:
                Channel2 channel = (Channel2) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                // Only a deleted value equal to Boolean.TRUE triggers the archived-label observer.
                // A null channel or a null or FALSE deleted value does not.
                if (!this.archivedObserved && channel != null && Intrinsics.areEqual(channel.getDeleted(), Boolean.TRUE)) {
                    this.archivedObserved = true;
                    channelDetailsBaseActivity.getViewModel().getArchivedLabel().observe(channelDetailsBaseActivity, new ChannelObserver(channelDetailsBaseActivity, 4));
                    return;
                }
                return;
            case 3:
                DialogUiModel dialogUiModel = (DialogUiModel) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                // The positive button starts the leave flow through a kind-0 DialogClickListener.
                // The negative button uses the shared dismiss listener.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(channelDetailsBaseActivity, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying);
                String message = dialogUiModel.getMessage();
                builder.setMessage(message);
                builder.setPositiveButton(dialogUiModel.getPositiveButtonText(), new DialogClickListener(channelDetailsBaseActivity));
                builder.setNegativeButton(dialogUiModel.getNegativeButtonText(), DismissDialogListener.ONE_ACTION);
                builder.show();
                return;
            default:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                // A duration of 1 is Toast.LENGTH_LONG. The activity finishes right after the
                // toast is shown.
                Toast.makeText(channelDetailsBaseActivity, str, 1).show();
                channelDetailsBaseActivity.finish();
                return;
        }
    }
}
