/*
 * Handles two clicks on the community details screen, with the action fixed by which constructor
 * is used: action 0 toggles membership through the screen's view model, action 1 opens the
 * community.
 */
package app.communities;

import android.view.View;

import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity;
import com.quaranix.messenger.android.io.persistence.data.Community;

public final class CommunityDetailsClickListener implements View.OnClickListener {

    public final CommunityDetailsActivity activity;
    public final Community community;
    public final int action;

    /**
     * The (community, activity) argument order selects action 0, the membership toggle.
     */
    public CommunityDetailsClickListener(final Community community, final CommunityDetailsActivity activity) {
        this.action = 0;
        this.community = community;
        this.activity = activity;
    }

    /**
     * The (activity, community) argument order selects action 1, opening the community.
     */
    public CommunityDetailsClickListener(final CommunityDetailsActivity activity, final Community community) {
        this.action = 1;
        this.activity = activity;
        this.community = community;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0:
                // Both membership states are handled the same way
                if (community.isMember()) {
                    activity.getViewModel().toggleMembership(community);
                } else {
                    activity.getViewModel().toggleMembership(community);
                }
                return;

            // Only action 1 reaches here, since the constructors set no other value.
            default:
                activity.openCommunity(community);
                return;
        }
    }
}
