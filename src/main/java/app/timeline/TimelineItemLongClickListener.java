/*
 * Handles two long-press cases, chosen by constructor: on a timeline row it opens the like list
 * when the row shows likes, and on an image widget it opens the widget's image URL. Target and
 * payload are stored as Object and cast back per action, so each action relies on the types its
 * constructor took.
 */
package app.timeline;

import android.view.View;
import android.widget.TextView;

import com.quaranix.reisser.engage.android.R;

import kotlin.text.StringsKt;

import app.channel.store.TimelineUIListItem;

import app.home.widget.ImageWidgetViewHolder;

public final class TimelineItemLongClickListener implements View.OnLongClickListener {

    public final Object payload;
    public final Object target;
    public final int action;

    public TimelineItemLongClickListener(final ImageWidgetViewHolder target, final String payload) {
        this.action = 1;
        this.target = target;
        this.payload = payload;
    }

    public TimelineItemLongClickListener(final BaseTimelineViewHolder target, final TimelineUIListItem payload) {
        this.action = 0;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final int action = this.action;
        boolean b = true;
        switch (action) {
            case 0: {
                final BaseTimelineViewHolder holder = (BaseTimelineViewHolder) target;
                final TimelineUIListItem item = (TimelineUIListItem) payload;
                // Only react when there are likes to show
                final String likeCount = ((TextView) holder.itemView.findViewById(R.id.likeCount)).getText().toString();
                // The count is read back from the likeCount TextView; blank text or exactly "0"
                // returns false so the long press is not consumed, while "3" opens the likes and
                // returns true.
                if (!StringsKt.isBlank(likeCount) && !likeCount.equals("0")) {
                    holder.getOnLikeTimelineItem().onLikeCountLongClick(item);
                } else {
                    b = false;
                }
                return b;
            }
            default: {
                final ImageWidgetViewHolder holder = (ImageWidgetViewHolder) target;
                final String imageUrl = (String) payload;
                // This branch always consumes the press, passing "image" along with the URL.
                holder.getNavigator().openImageUrl(imageUrl, "image");
                return true;
            }
        }
    }
}
