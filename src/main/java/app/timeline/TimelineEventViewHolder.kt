/*
 * Fills a timeline row that shows an event. It covers the share text rendered as Markdown with
 * linkified mentions, a sticky marker, the cover image, title, date, duration and location, plus
 * the like, comment, lock and subscribe controls. bind stores the item in selectedItem, and the
 * click listeners read that property when clicked, so they act on the item bound at that moment.
 * Social control visibility combines the item's permissions, its restricted flag, the session
 * abilities from sharedPrefsStorage and timelinePermissions. The like and comment counts are drawn
 * by showLikeCount and showCommentCount.
 */
package app.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.TextResultCallback
import app.channel.store.SessionPrefs
import app.channel.store.TimelineUIListItem
import app.chat.attachment.linkifyMentions
import app.chat.attachment.setDebouncedClickListener
import app.home.notifications.SwitchingClickListener
import app.image.AvatarImageLoader
import app.list.ListItem
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R
import java.util.Locale

class TimelineEventViewHolder(
    view: View,
    private val imgLoader: AvatarImageLoader,
    private val sharedPrefsStorage: SessionPrefs,
    val onClickMarkAsReadHeader: MarkAsReadHeaderClickListener,
    private val linkMessageClickedHandler: TextResultCallback,
    private val markwon: io.noties.markwon.Markwon,
    onLikeTimelineItem: LikeTimelineItemListener,
    val onClickTimelineItem: TimelineActionListener,
    onClickTimelineItemAuthor: TimelineItemSelectListener,
    onClickSubscription: TimelineSubscriptionListener,
    private val moreOptionsCallback: TimelineItemOptionsCallback,
    timelinePermissions: TimelinePermissions,
) : BaseTimelineViewHolder(
            view,
            onLikeTimelineItem,
            onClickTimelineItemAuthor,
            onClickSubscription,
            timelinePermissions
        ) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun bind(item: TimelineUIListItem?) {
        // A null item fails this cast and throws, so callers must pass a non-null item.
        val uiListItem: TimelineUIListItem = item as TimelineUIListItem
        selectedItem = uiListItem

        // The whole row and the eventInformation block both open the current selectedItem. The
        // mark-as-read label gets its own listener built from the item and this holder.
        itemView.setDebouncedClickListener { selectedItem?.let(onClickTimelineItem::invoke) }
        itemView.findViewById<TextView>(R.id.markAsReadTextView).setOnClickListener(
            SwitchingClickListener(uiListItem, this)
        )
        itemView.findViewById<ConstraintLayout>(R.id.eventInformation)
            .setOnClickListener { selectedItem?.let(onClickTimelineItem::invoke) }
        // When the item has no timelineItem, none of the views below are touched and they keep
        // whatever a previous bind set.
        selectedItem?.timelineItem?.let { timelineItem ->
            itemView.findViewById<TimelineHeaderView>(R.id.timelineHeaderEvent)
                .bind(
                    timelineItem,
                    moreOptionsCallback,
                    onClickTimelineItemAuthor
                )
            val eventShareText = itemView.findViewById<TextView>(R.id.timelineItemShareTextEvent)
            eventShareText.text =
                timelineItem.relevantShareResponse?.data?.text?.let(markwon::toMarkdown)
            eventShareText.linkifyMentions(uiListItem.mentions, linkMessageClickedHandler, itemView)
            val primaryColor = androidx.core.content.ContextCompat.getColor(itemView.context, R.color.action_color)
            eventShareText.setLinkTextColor(primaryColor)

            // The text is assigned even when empty but is hidden unless non-empty. A null text
            // also hides it.
            eventShareText.visibility =
                if (timelineItem.relevantShareResponse?.data?.text?.isNotEmpty() == true)
                    View.VISIBLE
                else View.GONE

            val stickyLayout = itemView.findViewById<View>(R.id.stickyHeaderEvent)
            // The marker shows only while the share is unread and its expiry lies in the future.
            // For example, an expiry of 1000 with now at 900 shows it. A missing expiry counts as
            // 0, which keeps it hidden.
            stickyLayout.visibility =
                if (timelineItem.relevantShareResponse?.unread == true &&
                    ((timelineItem.relevantShareResponse?.stickyExpiry ?: 0L) > Clock.now())
                ) View.VISIBLE else View.GONE

            val event = timelineItem.data?.event
            val eventCover = event?.imageUrls?.cover
            // The cover is shown only for a non-blank URL. A blank or missing one hides the image
            // view.
            val hasCover = event != null && !eventCover.isNullOrBlank()
            if (hasCover) {
                imgLoader.loadImageWithPlaceholder(
                    eventCover!!,
                ).into(itemView.findViewById<ImageView>(R.id.eventCover))
                itemView.findViewById<ImageView>(R.id.eventCover).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.eventCover).visibility = View.GONE
            }

            itemView.findViewById<TextView>(R.id.eventTitle).text = event?.title
            val startDate = event?.startDate
            val locale = Locale.getDefault()
            // A null start date clears both the day and the month labels.
            itemView.findViewById<TextView>(R.id.eventDay).text =
                startDate?.let { date -> getDayOfMonth(date, locale) }
            itemView.findViewById<TextView>(R.id.eventMonth).text =
                startDate?.let { date -> getMonthAbbreviation(date, locale) }

            // Missing dates are passed as empty strings and allDay defaults to false, so the
            // formatter always receives non-null values.
            itemView.findViewById<TextView>(R.id.eventDuration).text =
                EventDateFormatter.formatEventDateRange(
                    event?.startDate ?: "",
                    event?.endDate ?: "",
                    Locale.getDefault(),
                    event?.allDay ?: false
                )
            itemView.findViewById<TextView>(R.id.eventLocation).text = event?.location

            val permissions = timelineItem.permissions
            // Liking needs the item permission, an unrestricted item and the session's canLike.
            // Commenting checks only the permission and the restriction.
            val isLikable =
                permissions?.like == true && timelineItem.restricted != true && sharedPrefsStorage.canLike()
            val isCommentable = permissions?.comment == true && timelineItem.restricted != true
            // This is true only for restricted items where the session could like or comment. In
            // that case the locked message shows and the subscribe button is hidden.
            val shouldShowAction =
                (sharedPrefsStorage.canLike() || sharedPrefsStorage.canCreateComment()) && timelineItem.restricted == true
            showLikeCount(isLikable, uiListItem)
            showCommentCount(isCommentable, timelineItem)
            // show or hide "locked" message depending on post restriction
            itemView.findViewById<TextView>(R.id.lockedItem).setVisibility(
                if (shouldShowAction) View.VISIBLE else View.GONE
            )
            // show or hide subscriber button depending on permission
            itemView.findViewById<ImageView>(R.id.subscribeButton).setVisibility(
                if (!shouldShowAction && timelinePermissions.canSubscribeToTimelineItem) View.VISIBLE else View.GONE
            )

            // hide social component container if no action is available
            itemView.findViewById<ConstraintLayout>(R.id.socialComponentsContainer)
                .setVisibility(
                    if (isLikable || isCommentable || shouldShowAction) View.VISIBLE else View.GONE
                )

        }

    }

}
