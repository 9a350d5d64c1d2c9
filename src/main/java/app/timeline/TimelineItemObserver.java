/*
 * Reacts to a permission check for a timeline item: a true value opens the item's page (index 0)
 * or its event URL (other indexes), and a false value shows the no-access message. After the first
 * value it removes the fragment's observers from the matching permission data, so each check
 * navigates at most once.
 */
package app.timeline;

import androidx.lifecycle.Observer;

import app.features.UrlNavigator;

import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.io.persistence.data.SharedEventData;
import com.quaranix.messenger.android.io.persistence.data.TimelineData;
import com.quaranix.messenger.android.io.persistence.data.TimelinePage;

import app.channel.store.TimelineUIListItem;

public final class TimelineItemObserver implements Observer {

    public final TimelineFragment fragment;
    public final TimelineUIListItem item;
    public final int index;

    public TimelineItemObserver(final TimelineFragment fragment, final TimelineUIListItem item, final int index) {
        this.index = index;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onChanged(final Object o) {
        // Unboxing requires the observed value to be a non-null Boolean.
        final Boolean canView = (Boolean) o;
        switch (index) {
            case 0:
                if (canView) {
                    final AppNavigator navigator = fragment.getAppNavigator();
                    final TimelineData data = item.getTimelineItem().data;
                    // Navigation needs data, page and page id all present; if any is null nothing
                    // opens, yet the observers are still removed.
                    if (data != null) {
                        final TimelinePage page = data.page;
                        if (page != null) {
                            final String pageId = page.id;
                            if (pageId != null) {
                                navigator.openPage(pageId);
                            }
                        }
                    }
                } else {
                    fragment.showNoAccessMessage();
                }
                // Removing by the fragment as owner detaches every observer that fragment
                // registered on page permission, not only this one.
                fragment.getViewModel().getPagePermission().removeObservers(fragment);
                return;

            default:
                if (canView) {
                    final UrlNavigator urlNavigator = fragment.getUrlNavigator();
                    final AppNavigator navigator = fragment.getAppNavigator();
                    final TimelineData data = item.getTimelineItem().data;
                    final String eventId;
                    final SharedEventData event;
                    // Missing data or a missing event gives a null event id, and the event URL is
                    // still built and opened with it.
                    if (data != null && (event = data.event) != null) {
                        eventId = event.id;
                    } else {
                        eventId = null;
                    }
                    urlNavigator.open(navigator.buildEventUrl(eventId));
                } else {
                    fragment.showNoAccessMessage();
                }
                fragment.getViewModel().getEventPermission().removeObservers(fragment);
        }
    }
}
