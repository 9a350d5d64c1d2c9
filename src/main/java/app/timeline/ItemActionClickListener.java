/*
 * Sends a click on a timeline event row to the holder's item callback: action 0 opens the item,
 * and any other action toggles its like.
 */
package app.timeline;

import android.view.View;

import app.channel.store.TimelineUIListItem;

public final class ItemActionClickListener implements View.OnClickListener {

    public final TimelineEventViewHolder owner;
    public final int action;

    public ItemActionClickListener(final TimelineEventViewHolder owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // The selected item is read at click time, and a null item makes the click do nothing in
        // both branches.
        final TimelineUIListItem item = owner.getSelectedItem();
        if (action != 0) {
            if (item != null) {
                owner.getOnClickTimelineItem().onLikeToggled(item);
            }
            return;
        }
        if (item != null) {
            owner.getOnClickTimelineItem().onItemClick(item);
        }
    }
}
