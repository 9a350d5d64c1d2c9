/*
 * Fills the post detail view for a timeline item with its reported state, parsed text with links,
 * votes, new-item badge, an image grid and a list of previews. bindItemClickListeners runs after
 * the base class binding and needs onCreateView to have set the lateinit binding first. Images
 * with thumbnails go to the grid, and everything else goes to the list. Each bind also
 * re-registers the fragment's web socket observer.
 */
package app.timeline.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.binding.TimelineDetailsPostBinding
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R
import extensions.ViewExtensions
import images.ImagesClickListener
import time.TimeProvider

class TimelineItemFragment : TimelineDetailsFragment() {

    /**
     * Orders link previews by position with compareValues, so a null position sorts before any set
     * one.
     */
    class LinkPreviewComparator: Comparator<LinkPreviewResponse> {
        override fun compare(o1: LinkPreviewResponse, o2: LinkPreviewResponse): Int {
            return compareValues(o1.position, o2.position)
        }

    }

    class VideoPreviewComparator: Comparator<VideoPreviewResponse> {
        override fun compare(o1: VideoPreviewResponse, o2: VideoPreviewResponse): Int {
            return compareValues(o1.position, o2.position)
        }

    }

    private lateinit var binding: TimelineDetailsPostBinding

    override fun bindItemClickListeners(viewModelItem: TimelineDetailsViewModel.TimelineItemWithMentions) {
        super.bindItemClickListeners(viewModelItem)
        val itemWithAttachments = viewModelItem.timeline
        if (itemWithAttachments != null) {
            val timelineItem = itemWithAttachments.item

            binding.post.reportedUnderReview.setReportedText(viewModel.getLiveString(R.string.timeline_feed_item_reported))
            // A reported item shows only the sticky header and hides the whole post content, and
            // reported == null counts as not reported.
            binding.post.reportedUnderReview.stickyHeader.visibility = if (timelineItem.reported == true) View.VISIBLE else View.GONE
            binding.post.postContent.visibility = if (timelineItem.reported == true) View.GONE else View.VISIBLE

            val data = timelineItem.data
            if (data != null) {
                val postText = data.text
                if (postText != null) {
                    binding.post.text.apply {
                        text = sessionManager.parse(postText)
                        ViewExtensions.setupLinks(
                            this, viewModelItem.mentions,
                            this@TimelineItemFragment,
                            view
                        )

                        setLinkTextColor(ContextCompat.getColor(
                            context,
                            R.color.action_color
                        )
                        )
                    }

                    // reportedText is hidden only when the post has text. Without text, its
                    // visibility stays as the layout or an earlier bind left it.
                    binding.post.reportedText.visibility = View.GONE
                }
            }

            binding.post.votes.bind(timelineItem, this, this)

            // The badge needs both unread and a deadline still in the future, and a null
            // unreadUntil counts as 0, which hides it. Example: unreadUntil = now + 5000 shows it,
            // and now - 1 hides it.
            binding.newIndicator.root.visibility = if (timelineItem.unread == true && (timelineItem.unreadUntil ?: 0L) > TimeProvider.now()) View.VISIBLE else View.GONE

            val imageAttachments = mutableListOf<Attachment>()

            itemWithAttachments.attachments.forEach { attachment ->
                if (attachment.isImage() && attachment.hasThumbnail()) {
                    imageAttachments.add(attachment)
                }
            }

            if (imageAttachments.isNotEmpty()) {
                binding.post.images.setImages(
                    imageAttachments,
                    attachmentsRepository,
                    null
                )
                binding.post.images.visibility = View.VISIBLE
                binding.post.images.setOnClickListener(ImagesClickListener(this, imageAttachments))
            } else {
                binding.post.images.visibility = View.GONE
            }

            // The list holds links sorted by position, then videos sorted by position, then the
            // non-grid attachments in their given order. Example: links at positions 2 and 1, a
            // video at 0 and one PDF give [link 1, link 2, video 0, PDF].
            val previewList = mutableListOf<Any>().apply {
                timelineItem.linkPreviews?.let {
                    addAll(it.sortedWith(LinkPreviewComparator()))
                }
                timelineItem.videoPreviews?.let {
                    addAll(it.sortedWith(VideoPreviewComparator()))
                }
            }

            // This filter is the exact complement of the grid filter above, so an image without a
            // thumbnail lands here instead of in the grid.
            previewList.addAll(itemWithAttachments.attachments.filter { !(it.isImage() && it.hasThumbnail()) })

            binding.post.recyclerview.apply {
                if (previewList.isNotEmpty()) {
                    visibility = View.VISIBLE
                    layoutManager = linkPreviewLayoutManager

                    // Add the spacing decoration only once
                    val itemDecoration = attachmentsSpacingItemDecoration
                    var hasItemDecoration = false
                    // The same decoration object is reused across binds, so without this check
                    // each rebind would add it again and stack its spacing.
                    for (index in 0 until itemDecorationCount) {
                        if (getItemDecorationAt(index) == itemDecoration) {
                            hasItemDecoration = true
                            break
                        }
                    }
                    if (!hasItemDecoration) {
                        addItemDecoration(attachmentsSpacingItemDecoration)
                    }

                    previewsAdapter.setItems(previewList)
                    previewsAdapter.notifyDataSetChanged()
                    adapter = previewsAdapter
                } else {
                    visibility = View.GONE
                }
            }
        }

        // Removing observers first keeps one observer per view lifecycle. Otherwise every bind
        // would add another, and each web socket event would be handled several times.
        viewModel.webSocketResponse.removeObservers(viewLifecycleOwner)
        viewModel.webSocketResponse.observe(viewLifecycleOwner, TimelineObserver(this@TimelineItemFragment))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = TimelineDetailsPostBinding.inflate(inflater, container, false)
        binding = inflated
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }
}
