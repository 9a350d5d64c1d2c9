/*
 * Shows a timeline item that shares a page. It extends the details fragment's binding with the
 * share text, a sticky header, the page's name, description, visibility icon, subscriber count and
 * avatar, and a tappable block that hands the item to the host. The host context is stored as the
 * listener in onAttach, so taps after binding can reach it. onCreateView inflates the layout whose
 * views the binder looks up by id.
 */
package app.timeline.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.chat.attachment.linkifyDrawableResource
import app.chat.attachment.linkifyMentions
import app.timeline.Clock
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R

class TimelineSharedPageFragment : TimelineDetailsFragment() {

    companion object {
        /**
         * Passing zero as a drawable id leaves that side of the view without a drawable.
         */
        private const val DEFAULT_FLAG = 0
    }

    var listener: OnClickDetailsTimelineItemListener? = null

    override fun bindItemClickListeners(timelineItem: TimelineDetailsViewModel.TimelineItemWithMentions) {
        super.bindItemClickListeners(timelineItem)

        val timeline = timelineItem.timeline
        // Nothing is bound when the timeline or its item is null, so the layout keeps its
        // defaults.
        timeline?.item?.let { item ->
            requireView().findViewById<TimelineHeaderView>(R.id.timelineHeaderPage)
                .bind(item, this, this)

            requireView().findViewById<TextView>(R.id.timelineItemShareText).apply {
                // The text is converted to spanned form before linkifyMentions runs over it with
                // the mentions list.
                text = item.relevantShareResponse?.data?.text?.let { sessionManager.toSpanned(it) }
                linkifyMentions(
                    this,
                    timelineItem.mentions,
                    this@TimelineSharedPageFragment,
                    requireView(),
                )
                setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
                // Hidden when the share text is null or an empty string.
                visibility = if (item.relevantShareResponse?.data?.text.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            // Sticky header only shows for unread shares whose sticky period has not expired yet
            requireView().findViewById<View>(R.id.stickyHeaderPage).visibility =
                if (item.relevantShareResponse?.unread == true && (item.relevantShareResponse?.stickyExpiry
                        ?: 0L) > Clock.now()
                ) {
                    // A null stickyExpiry is compared as 0L, so the header shows only for unread
                    // shares whose expiry is later than Clock.now().
                    View.VISIBLE
                } else {
                    View.GONE
                }

            (item.data?.page ?: item.data?.sharedPage)?.let { page ->
                requireView().findViewById<TextView>(R.id.pageName).text = page.displayName
                requireView().findViewById<TextView>(R.id.timelineItemPageWorkspaceDescription)
                    .apply {
                        text = page.description.toString()
                        visibility = if (page.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }

                requireView().findViewById<TextView>(R.id.pageType).apply {
                    // The text is cleared so that only the start drawable shows: a globe when
                    // isPublic is true, and a lock when it is false or null.
                    text = ""
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (page.isPublic == true) R.drawable.ic_globe_12dp else R.drawable.ic_lock_n200_12dp,
                        DEFAULT_FLAG,
                        DEFAULT_FLAG,
                        DEFAULT_FLAG
                    )
                }

                requireView().findViewById<TextView>(R.id.pageSubscribersCount).apply {
                    text = page.subscribersCount.toString()
                    linkifyDrawableResource(
                        this,
                        R.drawable.ic_bar_icon_colleagues,
                        R.dimen.content_margin_third
                    )
                }

                // The page's avatar URL and display name go to the same avatar helper together
                // with both views, with null as the third argument.
                attachmentsRepository.setPersonAvatar(
                    page.imageUrls?.avatar,
                    page.displayName,
                    null,
                    requireView().findViewById<ImageView>(R.id.pageAvatarImage),
                    requireView().findViewById<TextView>(R.id.pageAvatarReplacementInitial)
                )
            }

            // Tapping anywhere in the shared block forwards the item to the host; if the listener
            // is null, the tap does nothing.
            requireView().findViewById<ConstraintLayout>(R.id.timelineSharedContent).setOnClickListener {
                listener?.onOpenDetails(item)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails at once when the host cannot take clicks, so the listener is non-null
        // after attach.
        listener = if (context is OnClickDetailsTimelineItemListener) {
            context
        } else {
            throw RuntimeException("$context must implement OnClickDetailsTimelineItem")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.view_timeline_shared_page, container, false)
}
