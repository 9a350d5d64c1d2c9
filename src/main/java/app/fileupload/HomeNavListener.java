/*
 * Passes bottom-navigation events to the home activity. The id of a newly selected item goes to
 * onTabSelected, and a reselected item triggers refresh.
 */
package app.fileupload;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.quaranix.messenger.android.feature.home.HomeActivity;

public final class HomeNavListener implements NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {
    public final HomeActivity activity;

    public HomeNavListener(final HomeActivity activity, final int kind) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.onTabSelected(item.getItemId());
        // Returning true lets the navigation view show the tapped item as the selected one.
        return true;
    }

    /** Tapping the shown tab again reloads its feed. */
    @Override
    public void onNavigationItemReselected(MenuItem item) {
        activity.refresh();
    }
}
