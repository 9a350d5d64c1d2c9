/*
 * Handles clicks on a page timeline item bound at construction: action 0 opens it and 1 toggles
 * its like through the holder's click listener, while any other action marks it as read through
 * the holder's header callback.
 */
package app.timeline;

import android.view.View;

import app.channel.store.TimelineUIListItem;

public final class TimelineItemActionListener implements View.OnClickListener {

    public final TimelineUIListItem item;
    public final PageTimelineItemHolder owner;
    public final int action;

    public TimelineItemActionListener(final TimelineUIListItem item, final PageTimelineItemHolder owner, final int action) {
        this.action = action;
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0:
                if (item != null) {
                    owner.getClickListener().onItemClick(item);
                }
                return;

            case 1:
                if (item != null) {
                    owner.getClickListener().onLikeToggled(item);
                }
                return;

            default:
                // A null item turns every action into a no-op; the header callback is cast, so it
                // must be a MarkAsReadHeaderClickListener.
                if (item != null) {
                    ((MarkAsReadHeaderClickListener) owner.getOnClickMarkAsReadHeader()).markAsRead(item);
                }
        }
    }
}
