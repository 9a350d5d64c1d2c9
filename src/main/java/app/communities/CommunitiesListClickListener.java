/*
 * Handles the two buttons of the communities list screen: action 0 closes the activity, and any
 * other action opens the search screen.
 */
package app.communities;

import android.content.Intent;
import android.view.View;

import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity;
import com.quaranix.messenger.android.feature.search.SearchActivity;
import com.quaranix.messenger.android.feature.search.SearchDomain;

public final class CommunitiesListClickListener implements View.OnClickListener {

    public final CommunitiesListActivity activity;
    public final int action;

    public CommunitiesListClickListener(final CommunitiesListActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (action != 0) {
            // Open the search limited to communities
            final AppNavigator navigator = activity.getNavigator();
            // The intent is built on and started from the navigator's activity, so the activity
            // passed in only supplies the navigator.
            final Intent intent = new Intent(navigator.getActivity(), SearchActivity.class);
            intent.putExtra("searchDomain", SearchDomain.COMMUNITY);
            navigator.getActivity().startActivity(intent);
            return;
        }
        activity.finish();
    }

}
