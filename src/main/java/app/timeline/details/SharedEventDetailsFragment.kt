/*
 * Binds a timeline item that shares an event into a detail screen. The fragment inflates its own
 * layout, and on attach it requires the host to implement the click listener interface. Binding
 * first runs the parent class's click wiring. It then fills the header, the share text with linked
 * mentions, a sticky marker, and the event card: cover, title, day, month, date range and
 * location.
 */
package app.timeline.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.chat.attachment.linkifyMentions
import app.common2.getDayOfMonth
import app.common2.getMonthAbbreviation
import app.home.notifications.SwitchingClickListener
import app.timeline.Clock
import app.timeline.TimelineDateFormatter
import app.timeline.details.TimelineDetailsViewModel.TimelineItemWithMentions
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R
import com.google.android.flexbox.FlexboxLayout
import java.util.Locale

class SharedEventDetailsFragment : TimelineDetailsFragment() {
    /**
     * Assigned only in onAttach; reading it before attach throws, because it is lateinit.
     */
    lateinit var listener: OnClickDetailsTimelineItemListener

    override fun bindItemClickListeners(item: TimelineItemWithMentions) {
        super.bindItemClickListeners(item)
        // The parent binding has already run; with no timeline entry, nothing below is bound.
        val timelineItem = item.timeline ?: return

        // A click anywhere on the shared-event container goes to one SwitchingClickListener built
        // from this fragment and the item.
        requireView().findViewById<FlexboxLayout>(R.id.viewTimelineSharedEventContainer)
            .setOnClickListener(SwitchingClickListener(this, item))

        val data = timelineItem.item

        requireView().findViewById<TimelineHeaderView>(R.id.timelineHeaderEvent)
            .bind(
                timelineItem.item,
                onUserClickListener = this,
                optionsCallback = this,
            )

        val shareTextView =
            requireView().findViewById<TextView>(R.id.timelineItemShareTextEvent)
        val text =
            data.relevantShareResponse?.data?.text?.let { sessionManager.toSpanned(it) }

        // Null text is set as is; the visibility rule below hides the view in that case.
        shareTextView.setText(text)
        shareTextView.linkifyMentions(
            mentions = item.mentions,
            callback = this,
            onTouchListener = getView(),
        )
        shareTextView.setLinkTextColor(
            ContextCompat.getColor(shareTextView.context, R.color.action_color)
        )
        // This tests the raw text rather than the spanned result, so null or empty share text
        // hides the view.
        shareTextView.isVisible = !data.relevantShareResponse?.data?.text.isNullOrEmpty()

        // Sticky marker only while the share is unread and not yet expired
        requireView().findViewById<View>(R.id.stickyHeaderEvent).isVisible =
            data.relevantShareResponse?.unread == true &&
                    (data.relevantShareResponse?.stickyExpiry ?: 0L) > Clock.now()

        val sharedEvent = data
            .data
            ?.sharedEvent

        val cover = sharedEvent?.images?.cover
        // A null or blank cover hides the ImageView and loads nothing; otherwise the image loads
        // and the view is shown.
        if (!cover.isNullOrBlank()) {
            attachmentsRepository.loadImage(cover)
                .into(requireView().findViewById<ImageView>(R.id.eventCover))
            requireView().findViewById<ImageView>(R.id.eventCover)
                .isVisible = true
        } else {
            requireView().findViewById<ImageView>(R.id.eventCover)
                .isVisible = false
        }
        requireView().findViewById<TextView>(R.id.eventTitle)
            .text = sharedEvent?.title
        // With no date, both the day and the month fields receive null text.
        val dateTime = sharedEvent?.date
        val locale = Locale.getDefault()
        requireView().findViewById<TextView>(R.id.eventDay)
            .text = dateTime?.getDayOfMonth(locale)
        requireView().findViewById<TextView>(R.id.eventMonth)
            .text = dateTime?.getMonthAbbreviation(locale)
        // Missing start or end dates are passed as empty strings and allDay defaults to false, so
        // the formatter always gets non-null arguments.
        requireView().findViewById<TextView>(R.id.eventDuration)
            .text = TimelineDateFormatter.formatEventDateRange(
            sharedEvent?.date ?: "",
            sharedEvent?.endDate ?: "",
            Locale.getDefault(),
            sharedEvent?.allDay ?: false
        )
        requireView().findViewById<TextView>(R.id.eventLocation)
            .text = sharedEvent?.location
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the listener fails here with a
        // RuntimeException, rather than later when a click happens.
        if (context is OnClickDetailsTimelineItemListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnClickDetailsTimelineItem")
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.fragment_timeline_details_shared_event,
        container,
        false
    )
}
