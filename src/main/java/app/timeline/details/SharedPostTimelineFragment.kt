/*
 * Fills the details screen for a shared post from its timeline item: the post text, two headers,
 * the sharer's own text, a sticky marker, an image group and a list of other previews. The base
 * class's bindItemClickListeners runs first. This override then looks up each view in the inflated
 * layout by id and sets its content and visibility from the same item. Images go to the
 * ImageGroupView. Link previews, video previews and every attachment whose content type is not
 * IMAGE are merged into one list for the shared previews adapter, with the two comparators
 * ordering previews by position.
 */
package app.timeline.details

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.linkifyMentions
import app.common2.dpToPx
import app.home.notifications.SwitchingClickListener
import app.model.TimelineItem
import app.timeline.Clock
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.views.ImageGroupView
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R

class SharedPostTimelineFragment : TimelineDetailsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_timeline_details_shared_post, container, false)

    override fun bindItemClickListeners(timelineItem: TimelineDetailsViewModel.TimelineItemWithMentions) {
        super.bindItemClickListeners(timelineItem)
        // Nothing is bound when the wrapper carries no timeline entry, so the views keep whatever
        // the layout or an earlier bind left in them.
        timelineItem.timeline?.let { entityTimeItem ->
            val timelineItemData: TimelineItem = entityTimeItem.item
            // When the post has no text, the text view and the read-more toggle are left
            // untouched. When it has text, read-more is always hidden.
            entityTimeItem.item.data?.text?.let {
                val text: Spanned = sessionManager.toSpanned(it)
                requireView().findViewById<TextView>(R.id.timelineItemText).run {
                    setText(text)
                    linkifyMentions(this, timelineItem.mentions, this@SharedPostTimelineFragment, requireView())
                    setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
                }
                requireView().findViewById<TextView>(R.id.timelineItemTextReadMore).isVisible = false
            }

            val timelineHeaderView = requireView().findViewById<TimelineHeaderView>(R.id.timelineHeader)
            timelineHeaderView.bind(timelineItemData, this, this)

            val shareHeaderTimelineHeaderView = requireView().findViewById<TimelineHeaderView>(R.id.shareHeaderView)
            val sharedTimelineItemData: TimelineItem = entityTimeItem.item
            // The second header gets the same item copied with itemType SHARED_POST, so it renders
            // as a share while the item passed to the first header keeps its own type.
            shareHeaderTimelineHeaderView.bind(sharedTimelineItemData.copy(itemType = TimelineItemType.SHARED_POST), this, this)

            val shareText = requireView().findViewById<TextView>(R.id.timelineItemShareText)
            val relevantShareText: Spanned? = entityTimeItem.item.relevantShareResponse?.getData()?.text?.let {
                sessionManager.toSpanned(it)
            }
            // The share text is assigned even when null, which clears any earlier text. The view
            // is then shown only for a non-null, non-empty share text, so an empty string is
            // hidden as well.
            shareText.text = relevantShareText
            linkifyMentions(shareText, timelineItem.mentions, this, requireView())
            shareText.setLinkTextColor(ContextCompat.getColor(shareText.context, R.color.action_color))
            shareText.isVisible = entityTimeItem.item.relevantShareResponse?.getData()?.text?.isNotEmpty() == true
            val imageGroup = requireView().findViewById<ImageGroupView>(R.id.imageGroupView)
            val stickyHeader = requireView().findViewById<View>(R.id.stickyHeaderSharedPost)
            // Shown only when the item is unread and its sticky expiry lies in the future. A
            // missing expiry counts as 0, so an unread item with no expiry keeps the header
            // hidden.
            stickyHeader.isVisible =
                entityTimeItem.item.unread == true && (entityTimeItem.item.stickyExpiry ?: 0L) > Clock.now()

            val imageList = entityTimeItem.attachments.filter { it.isImage() }
            if (imageList.isNotEmpty()) {
                imageGroup.setImages(imageList, attachmentsRepository, null)
                imageGroup.isVisible = true
                imageGroup.setOnClickListener(SwitchingClickListener(this@SharedPostTimelineFragment, imageList))
                // The cast requires the group's parent to be a ConstraintLayout. The 16 dp start,
                // end and bottom margins only take effect through the requestLayout call that
                // follows.
                val layoutParams = imageGroup.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginStart = 16.dpToPx
                layoutParams.marginEnd = 16.dpToPx
                layoutParams.bottomMargin = 16.dpToPx
                imageGroup.requestLayout()
            } else {
                imageGroup.isVisible = false
            }

            // The order here is the display order: sorted link previews first, then sorted video
            // previews, then non-image attachments, all in one untyped list for the adapter.
            val linkPreviews = mutableListOf<Any>().apply {
                entityTimeItem.item.linkPreviews?.sortedWith(LinkPreviewPositionComparator())?.let {
                    addAll(it)
                }
                entityTimeItem.item.videoPreviews?.sortedWith(VideoPreviewPositionComparator())?.let {
                    addAll(it)
                }
                addAll(entityTimeItem.attachments.filterNot { it.contentType == AttachmentType.IMAGE })
            }
            requireView().findViewById<RecyclerView>(R.id.timelineItemDocumentsAndLinkPreviews).apply {
                if (linkPreviews.isNotEmpty()) {
                    visibility = View.VISIBLE
                    val layoutManager = linkPreviewLayoutManager
                    setLayoutManager(layoutManager)
                    // Removing before adding keeps exactly one copy of the spacing decoration when
                    // this method runs again on the same RecyclerView.
                    removeItemDecoration(attachmentsSpacingItemDecoration)
                    addItemDecoration(attachmentsSpacingItemDecoration)
                    adapter = previewsAdapter.apply {
                        setItems(linkPreviews)
                        notifyDataSetChanged()
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    companion object {

        const val EMPTY_KEY = 0
    }

    class VideoPreviewPositionComparator : Comparator<VideoPreviewResponse> {

        /**
         * compareValues places a null position before any non-null one, so previews without a
         * position sort first.
         */
        override fun compare(v1: VideoPreviewResponse, v2: VideoPreviewResponse) = compareValues(v1.getPosition(), v2.getPosition())
    }

    class LinkPreviewPositionComparator : Comparator<LinkPreviewResponse> {

        override fun compare(l1: LinkPreviewResponse, l2: LinkPreviewResponse) = compareValues(l1.getPosition(), l2.getPosition())
    }
}
