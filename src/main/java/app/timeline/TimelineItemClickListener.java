/*
 * Handles three clicks on a timeline item row, with the item captured when the listener is built:
 * action 0 reports a like click, 1 selects the author, and any other action passes the underlying
 * timeline item to the subscription callback. The two-argument constructor always builds action 1.
 */
package app.timeline;

import android.view.View;

import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;

import app.model.Sender;
import app.model.TimelineItem;

import app.channel.store.TimelineUIListItem;

public final class TimelineItemClickListener implements View.OnClickListener {

    public final BaseTimelineViewHolder fragment;
    public final TimelineUIListItem item;
    public final int action;

    public TimelineItemClickListener(final BaseTimelineViewHolder fragment, final TimelineUIListItem item, final int action) {
        this.action = action;
        this.fragment = fragment;
        this.item = item;
    }

    public TimelineItemClickListener(final TimelineUIListItem item, final BaseTimelineViewHolder fragment) {
        this.action = 1;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0:
                fragment.getOnLikeTimelineItem().onLikeClick(item);
                return;

            case 1: {
                // A shared item shows the author of the share, otherwise the item's own author
                final TimelineItem timelineItem = item.getTimelineItem();
                final RelevantShareResponse response = timelineItem.getRelevantShare();
                final SenderItemResponse author;
                if (response != null) {
                    author = response.getAuthor();
                } else {
                    author = timelineItem.author;
                }
                // The click is dropped when there is no author or it converts to a null sender.
                if (author != null) {
                    final Sender sender = author.toSender();
                    if (sender != null) {
                        fragment.getOnClickTimelineItemAuthor().onItemSelected(sender);
                    }
                }
                return;
            }

            default:
                fragment.getOnClickSubscription().onItemClick(item.getTimelineItem());
        }
    }
}
