/*
 * Observer that shows or removes a badge on one tab of the home bottom navigation, driven by an
 * emitted count. Kind selects the count type, the badge key and the checks. Kind 0 reads an
 * Integer against timeline visibility and personal-timeline access. Kind 1 reads a Long against
 * channels visibility. Any other kind reads an Integer against contacts visibility and
 * colleague-list access. When every check passes, the badge is created or reused and given the
 * stored offsets; otherwise it is removed, so a later zero count clears an earlier badge.
 */
package app.fileupload;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BadgeObserver implements Observer {
    public final int kind;
    public final HomeActivity activity;
    /**
     * Offsets applied to every badge this observer shows; the same pair is used whichever tab it
     * serves.
     */
    public final int offsetX, offsetY;

    public BadgeObserver(final HomeActivity activity, final int offsetX, final int offsetY, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                Integer newTimelinePostsCount = (Integer) value;
                // All three conditions must hold. For example, a count of 5 with the timeline tab
                // hidden falls to the else branch and removes badge 0.
                if (newTimelinePostsCount.intValue() > 0 && (Boolean) activity.getViewModel().timelineTabVisible.getValue()
                        && activity.getFeatureSettings().hasPersonalTimelineAccess()) {
                    BottomNavigationView navigationView = (BottomNavigationView) activity.findViewById(R.id.bottomNavigation);
                    // Feeds tab
                    BadgeDrawable badge = navigationView.getOrCreateBadge(0);
                    badge.setHorizontalOffset(offsetX);
                    badge.setVerticalOffset(offsetY);
                } else {
                    BottomNavigationView navigationView = (BottomNavigationView) activity.findViewById(R.id.bottomNavigation);
                    navigationView.removeBadge(0);
                }
                break;
            }
            case 1: {
                Long unreadCount = (Long) value;
                // A null count is treated as nonzero, so it still shows the channels badge when
                // the tab is visible; only an exact 0 removes it. Boolean.TRUE.equals makes a null
                // visibility count as hidden.
                if ((unreadCount == null || unreadCount.longValue() != 0L)
                        && Boolean.TRUE.equals(activity.getViewModel().isChannelsTabVisible().getValue())) {
                    BottomNavigationView navigationView = (BottomNavigationView) activity.findViewById(R.id.bottomNavigation);
                    // Channels tab
                    BadgeDrawable badge = navigationView.getOrCreateBadge(1);
                    badge.setHorizontalOffset(offsetX);
                    badge.setVerticalOffset(offsetY);
                } else {
                    BottomNavigationView navigationView = (BottomNavigationView) activity.findViewById(R.id.bottomNavigation);
                    navigationView.removeBadge(1);
                }
                break;
            }
            default: {
                Integer unseenUserCount = (Integer) value;
                if (unseenUserCount.intValue() > 0) {
                    // contactsTabVisible holds a LiveData whose own value is the flag, so
                    // visibility is read two levels deep; a null inner value counts as not
                    // visible.
                    Object contactsTabVisible = activity.getViewModel().contactsTabVisible.getValue();
                    if (Boolean.TRUE.equals(((LiveData) contactsTabVisible).getValue())
                            && activity.getSettings().canAccessColleagueList()) {
                        BottomNavigationView navigationView = (BottomNavigationView) activity.findViewById(R.id.bottomNavigation);
                        // Contacts tab
                        BadgeDrawable badge = navigationView.getOrCreateBadge(3);
                        badge.setHorizontalOffset(offsetX);
                        badge.setVerticalOffset(offsetY);
                        // Returning here skips the removal below, which every other path through
                        // this kind reaches.
                        return;
                    }
                }
                // Reached when the count is 0 or less, the tab is hidden, or colleague-list access
                // is off. For example, a count of 3 with the tab hidden removes badge 3.
                BottomNavigationView navigationView = (BottomNavigationView) activity.findViewById(R.id.bottomNavigation);
                navigationView.removeBadge(3);
            }
        }
    }
}
