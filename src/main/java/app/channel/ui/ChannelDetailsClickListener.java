/*
 * One click listener serves two controls of the single-channel details screen, picked by the
 * integer given at construction. With 0 it closes the activity through finish(); any other value
 * opens the activity's leave-or-archive dialog.
 */
package app.channel.ui;

import android.view.View;

import app.callbacks.ChannelDetailsBaseActivity;
import base.BaseActivity;

import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity;


import kotlin.jvm.internal.Intrinsics;

public final class ChannelDetailsClickListener implements View.OnClickListener {
    /**
     * Picks the branch onClick takes. It is set once in the constructor and never changes.
     */
    public final int classId;
    public final ChannelSingleDetailsActivity activity;

    public ChannelDetailsClickListener(ChannelSingleDetailsActivity channelSingleDetailsActivity, int i) {
        this.classId = i;
        this.activity = channelSingleDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                BaseActivity baseActivity = this.activity;
                // Kotlin null check: a null activity throws here before finish() is reached.
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                baseActivity.finish();
                return;
            default:
                ChannelDetailsBaseActivity channelDetailsBaseActivity = this.activity;
                Intrinsics.checkNotNullParameter(channelDetailsBaseActivity, "this$0");
                // false asks to archive the chat; this branch never offers to leave it.
                channelDetailsBaseActivity.showLeaveOrArchiveDialog(false);
                return;
        }
    }
}
