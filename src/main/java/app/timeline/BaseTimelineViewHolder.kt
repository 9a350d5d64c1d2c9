/*
 * Shared base for timeline row view holders: it keeps the listeners and permissions given to
 * subclasses, holds the bound item in selectedItem, and renders the like and comment counters that
 * a subclass's bind calls. Besides the like counter, showLikeCount wires the like, avatar and
 * subscribe click listeners and sets the subscribe bell. A subclass that later changes any of
 * those views must do so after calling it, or the base method overwrites its choice.
 */
package app.timeline

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.list.ItemViewHolder
import app.model.TimelineItem
import app.channel.store.TimelineUIListItem
import com.quaranix.reisser.engage.android.R
import java.util.Locale

abstract class BaseTimelineViewHolder(
    view: View,
    val onLikeTimelineItem: LikeTimelineItemListener,
    val onClickTimelineItemAuthor: TimelineItemSelectListener,
    val onClickSubscription: SubscriptionClickListener,
    val timelinePermissions: TimelinePermissions,
) : ItemViewHolder<View, TimelineUIListItem>(view) {

    /**
     * Assigned by TimelinePostViewHolder.bind before anything else; null until the first bind.
     */
    var selectedItem: TimelineUIListItem? = null

    open fun showLikeCount(display: Boolean, listItem: TimelineUIListItem?) {
        // A null item returns without touching any view, so listeners and counters from an earlier
        // bind stay in place.
        listItem?.let {
            itemView.apply {
                // Each bind replaces the previous listeners, so a recycled row's handlers always
                // receive the item bound now.
                findViewById<TextView>(R.id.likeCount).setOnClickListener(
                    TimelineItemClickListener(this@BaseTimelineViewHolder, listItem, 0),
                )

                findViewById<TextView>(R.id.likeCount).setOnLongClickListener(
                    TimelineItemLongClickListener(
                        this@BaseTimelineViewHolder,
                        listItem,
                    ),
                )

                findViewById<ImageView>(R.id.avatar_view_image).setOnClickListener(
                    TimelineItemClickListener(listItem, this@BaseTimelineViewHolder)
                )

                // Only the permission decides visibility here; TimelinePostViewHolder sets it
                // again afterwards to also hide the button on locked items.
                if (timelinePermissions.canSubscribeToTimelineItem) {
                    findViewById<ImageView>(R.id.subscribeButton).apply {
                        visibility = View.VISIBLE
                        setOnClickListener(
                            TimelineItemClickListener(
                                this@BaseTimelineViewHolder,
                                listItem,
                                2,
                            )
                        )
                    }
                } else {
                    findViewById<ImageView>(R.id.subscribeButton).visibility = View.GONE
                }

                // The icon is set even when the button is hidden: filled when
                // subscribedForNotifications is true, outlined otherwise.
                findViewById<ImageView>(R.id.subscribeButton).apply {
                    setImageResource(
                        if (listItem.timelineItem.subscribedForNotifications) R.drawable.ic_bell_filled_action_colour else R.drawable.ic_bell_outlined
                    )
                }

                // When display is false only the counter hides; the listeners and bell set above
                // still apply.
                if (display) {

                    findViewById<TextView>(R.id.likeCount).apply {
                        // A missing like response counts as 0, and 0 leaves the label empty beside
                        // the thumb, so 5 likes shows "5" and none shows only the icon.
                        val likeCount = listItem.timelineItem.likeCountResponse?.count ?: 0

                        text = if (likeCount == 0) {
                            ""
                        } else {
                            likeCount.toString()
                        }


                        visibility = View.VISIBLE

                        // The action colour is used only when likedBySender is true; false or a
                        // missing response both fall back to n200.
                        val textColorRes = if (listItem.timelineItem.likeCountResponse?.likedBySender == true) {
                            R.color.action_color
                        } else {
                            R.color.n200
                        }

                        setTextColor(ContextCompat.getColor(context, textColorRes))

                        // Put the thumb icon on the start side for the locale's layout direction
                        val isLeftToRightLocal = TextUtils.getLayoutDirectionFromLocale(
                            Locale.getDefault(),
                        ) == View.LAYOUT_DIRECTION_LTR

                        val thumbsUp = if (listItem.timelineItem.likeCountResponse?.likedBySender == true) {
                            R.drawable.ic_thumbs_up_action_color
                        } else {
                            R.drawable.ic_thumbs_up
                        }

                        // The argument order is left, top, right, bottom, so an LTR locale puts
                        // the thumb on the left and an RTL one on the right, with the other slots
                        // cleared by 0.
                        if (isLeftToRightLocal) {
                            setCompoundDrawablesWithIntrinsicBounds(thumbsUp, 0, 0, 0)
                        } else {
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, thumbsUp, 0)
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.likeCount).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Same pattern as the like counter but without listeners: a count of 0 shows an empty label, 3
     * shows "3", and display false hides the view.
     */
    open fun showCommentCount(display: Boolean, item: TimelineItem) {
        if (display) {
            itemView.findViewById<TextView>(R.id.commentCount).apply {
                val commentCount = item.commentCount
                text = if (commentCount != 0) commentCount.toString() else ""
                visibility = View.VISIBLE
            }
        } else {
            itemView.findViewById<TextView>(R.id.commentCount).visibility = View.GONE
        }
    }
}
