/*
 * Handles clicks in the leave-community dialog: any nonzero action only dismisses it, while action
 * 0 passes the dialog's community to its listener to be left and then dismisses.
 */
package app.communities;

import android.view.View;

import com.quaranix.messenger.android.io.persistence.data.Community;

public final class BottomSheetClickListener implements View.OnClickListener {

    public final LeaveCommunityDialog fragment;
    public final int action;

    public BottomSheetClickListener(final LeaveCommunityDialog fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        if (action != 0) {
            fragment.dismiss();
            return;
        }
        // With no community the dialog stays open; a missing listener still lets the dialog close
        // without leaving.
        final Community community = fragment.getCommunity();
        if (community != null) {
            final CommunityActionListener listener = fragment.getListener();
            if (listener != null) {
                listener.onCommunityLeave(community);
            }
            fragment.dismiss();
        }
    }

}
