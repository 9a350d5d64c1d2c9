/*
 * Fills the details screen for a shared wiki article: a header, the sharer's text, a sticky
 * marker, and a card with the article's sender, app name, title and avatar. onAttach requires the
 * hosting context to implement OnClickDetailsTimelineItemListener and stores it in listener. After
 * the base class binds its listeners, this override reads the article from the item's data and
 * fills each view looked up by id.
 */
package app.timeline.details

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.chat.attachment.linkifyMentions
import app.home.notifications.SwitchingClickListener
import app.timeline.Clock
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R

class SharedWikiTimelineFragment : TimelineDetailsFragment() {

    var listener: OnClickDetailsTimelineItemListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to any other host throws at once instead of leaving listener null.
        if (context is OnClickDetailsTimelineItemListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnClickDetailsTimelineItem")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_timeline_details_shared_wiki, container, false)

    override fun bindItemClickListeners(timelineItem: TimelineDetailsViewModel.TimelineItemWithMentions) {
        super.bindItemClickListeners(timelineItem)
        // Without a timeline entry nothing is bound. Otherwise a tap anywhere on the wiki content
        // card goes to a SwitchingClickListener that is given the whole wrapper, mentions
        // included.
        timelineItem.timeline?.let { entityTimeItem ->
            requireView().findViewById<View>(R.id.timelineItemShareContentWiki).setOnClickListener(
                SwitchingClickListener(
                    this@SharedWikiTimelineFragment,
                    timelineItem
                )
            )
            val article = entityTimeItem.item
            val timelineHeaderView = requireView().findViewById<TimelineHeaderView>(R.id.timelineHeaderWiki)
            timelineHeaderView.bind(article, this, this)

            val shareText = requireView().findViewById<TextView>(R.id.timelineItemShareTextWiki)
            val spannableShareText: Spanned? = entityTimeItem.item.relevantShareResponse?.getData()?.text?.let {
                sessionManager.toSpanned(it)
            }
            shareText.text = spannableShareText
            linkifyMentions(shareText, timelineItem.mentions, this@SharedWikiTimelineFragment, requireView())
            shareText.setLinkTextColor(ContextCompat.getColor(shareText.context, R.color.action_color))
            shareText.isVisible = entityTimeItem.item.relevantShareResponse?.getData()?.text?.isNotEmpty() == true
            val stickyHeader = requireView().findViewById<View>(R.id.stickyHeaderWiki)
            // Unlike the shared-post screen, the unread flag and sticky expiry come from the share
            // response, not from the item itself. A missing expiry counts as 0, which keeps the
            // marker hidden.
            stickyHeader.isVisible =
                entityTimeItem.item.relevantShareResponse?.getUnread() == true && (entityTimeItem.item.relevantShareResponse?.getStickyExpiry() ?: 0L) > Clock.now()

            val timelineWiki = entityTimeItem.item.data?.article
            val contactName = timelineWiki?.sender?.getDisplayName()
            val appName = entityTimeItem.item.data?.article?.app?.displayName
            // Sender and app name are joined with a bullet, so sender "Team" in app "Wiki" shows
            // as "Team • Wiki".
            requireView().findViewById<TextView>(R.id.newsItemSenderName).text = String.format("%s • %s", contactName, appName)
            requireView().findViewById<TextView>(R.id.newsItemTitle).text = timelineWiki?.title
            // The card's time and teaser views are always hidden here, leaving only the sender
            // line and title visible.
            requireView().findViewById<TextView>(R.id.newsItemTime).isVisible = false
            requireView().findViewById<TextView>(R.id.newsItemTeaser).isVisible = false
            attachmentsRepository.setPersonAvatar(
                timelineWiki?.sender?.getImageUrls()?.getAvatar(),
                timelineWiki?.sender?.getDisplayNameInitials(),
                timelineWiki?.sender?.getColor(),
                requireView().findViewById<ImageView>(R.id.pageAvatarImage),
                requireView().findViewById<TextView>(R.id.pageAvatarReplacementInitial)
            )
        }
    }

    companion object {

        const val EMPTY_KEY = 0
    }
}
