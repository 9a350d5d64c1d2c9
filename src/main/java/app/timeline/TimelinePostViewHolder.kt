/*
 * Binds a shared-post timeline row: bind stores the item in selectedItem, then fills in turn the
 * item text with its read-more hint, both headers, the share text, the sticky marker, the local
 * image grid, the like, comment, lock and subscribe controls, and a list of link previews, video
 * previews and other attachments. Each view is reset or given an explicit visibility on every
 * bind, so a recycled row does not keep the previous item's state. The subscribe-button rule here
 * overrides the one set in BaseTimelineViewHolder.showLikeCount, so that call has to come first.
 */
package app.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.TextResultCallback
import app.chat.attachment.linkifyMentions
import app.image.AvatarImageLoader
import app.list.ListItem
import app.photo.AttachmentsListener
import app.timeline.details.TimelineDetailsAdapter
import app.channel.store.TimelineUIListItem
import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.views.ImageGroupView
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R
import app.common2.dpToPx
import app.common2.truncateAtChar
import io.noties.markwon.Markwon
import app.home.notifications.SwitchingClickListener
import app.timeline.details.SharedPostTimelineFragment.VideoPreviewPositionComparator

/**
 * View holder for a timeline item that shares another post: shows the item's own text,
 * the header and text of the shared post, its images and its link previews and documents.
 */
class TimelinePostViewHolder(
    view: View,
    private val imgLoader: AvatarImageLoader,
    private val sharedPrefsStorage: SessionPrefs,
    val onClickMarkAsReadHeader: MarkAsReadHeaderClickListener,
    private val linkMessageClickedHandler: TextResultCallback,
    val onClickPhotoGallery: AttachmentsListener,
    onClickTimelineItemAuthor: TimelineItemSelectListener,
    onClickSubscription: SubscriptionClickListener,
    private val markwon: Markwon,
    onLikeTimelineItem: LikeTimelineItemListener,
    private val moreOptionsCallback: TimelineItemOptionsCallback,
    timelinePermissions: TimelinePermissions,
) : BaseTimelineViewHolder(
    view,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions,
) {
    /**
     * Upper bound for the item text; the lower bound passed with it is 40 less, so a cut falls
     * between 180 and 220 characters.
     */
    private val maxTextLength = 220

    override fun bind(listItem: TimelineUIListItem?) {
        // The cast is non-null, so binding a null item throws before any view changes.
        val item = listItem as TimelineUIListItem
        selectedItem = item

        itemView.apply {
            findViewById<TextView>(R.id.markAsReadTextView).setOnClickListener(
                SwitchingClickListener(
                    item,
                    this@TimelinePostViewHolder,
                ),
            )

            selectedItem?.let { uiItem ->
                uiItem.timelineItem.let { timelineItem ->
                    findViewById<TextView>(R.id.timelineItemText).text = null
                    // Together with clearing the text just above, this keeps an item without data
                    // or text from showing a previous item's text or hint.
                    findViewById<TextView>(R.id.timelineItemTextReadMore).visibility = View.GONE
                    timelineItem.data?.let { data ->
                        // Display TEXT

                        data.text?.let {
                            // Markwon renders the markdown to styled text before truncation, so
                            // the limits count rendered characters rather than markup.
                            val result = markwon.toMarkdown(it)

                            val truncatedText = truncateAtChar(
                                result,
                                minLength = maxTextLength - 40,
                                maxLength = maxTextLength,
                            )
                            val timelineItemTextView = findViewById<TextView>(R.id.timelineItemText)
                            timelineItemTextView.text = truncatedText
                            linkifyMentions(
                                textView = timelineItemTextView,
                                mentions = item.mentions,
                                linkMessageClickedHandler = linkMessageClickedHandler,
                                view = this,
                            )

                            timelineItemTextView.setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))

                            // Read-more appears only when the truncated text ends with '…'; an
                            // empty result or one ending in any other character hides it.
                            findViewById<TextView>(R.id.timelineItemTextReadMore).visibility =
                                if (truncatedText.isNotEmpty() && truncatedText.last() == '…') {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                        }
                    }

                    findViewById<TimelineHeaderView>(R.id.timelineHeader).bind(
                        timelineItem,
                        moreOptionsCallback,
                        onClickTimelineItemAuthor,
                    )

                    // The share header gets a copy with itemType SHARED_POST, so the top header
                    // and the bound item keep the original type.
                    findViewById<TimelineHeaderView>(R.id.shareHeaderView).bind(
                        timelineItem.copy(itemType = TimelineItemType.SHARED_POST),
                        moreOptionsCallback,
                        onClickTimelineItemAuthor,
                    )

                    findViewById<TextView>(R.id.timelineItemShareText).apply {
                        // A null share response, data or text leaves the label empty; the
                        // visibility below hides it for both null and empty text.
                        text = timelineItem.relevantShareResponse?.data?.text?.let {
                            markwon.toMarkdown(it)
                        }
                        linkifyMentions(
                            textView = this,
                            mentions = item.mentions,
                            linkMessageClickedHandler = linkMessageClickedHandler,
                            view = itemView,
                        )
                        setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.action_color))

                        visibility = if (timelineItem.relevantShareResponse?.data?.text.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }

                    // Sticky header shows while the item itself or the unread share has a sticky expiry in the future
                    findViewById<View>(R.id.stickyHeaderSharedPost).apply {
                        // Each side needs unread exactly true and an expiry later than
                        // currentTimestamp(), with a null expiry counted as 0L; for example,
                        // unread true with expiry 2000 against a current value of 1000 shows the
                        // marker, while unread null hides that side whatever the expiry.
                        visibility = if (
                            (timelineItem.unread == true && (timelineItem.stickyExpiry ?: 0L) > currentTimestamp()) ||
                            (
                                timelineItem.relevantShareResponse?.unread == true &&
                                    (timelineItem.relevantShareResponse?.stickyExpiry ?: 0L) > currentTimestamp()
                                )
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }

                    // Hidden up front so a null attachment list leaves the grid hidden; the filter
                    // below keeps only attachments that are both images and local.
                    findViewById<ImageGroupView>(R.id.imageGroupView).visibility = View.GONE
                    timelineItem.attachments?.filter {
                        // filter any filetypes which are no images
                        it.isImage() && it.isLocal()
                    }?.let { images ->

                        if (images.isNotEmpty()) {
                            findViewById<ImageGroupView>(R.id.imageGroupView).apply {
                                setImages(
                                    data = images,
                                    imgLoader,
                                )
                                visibility = View.VISIBLE
                                // The whole grid shares one click listener built from this holder
                                // and the filtered image list.
                                setOnClickListener(
                                    SwitchingClickListener(
                                        this@TimelinePostViewHolder,
                                        images,
                                    ),
                                )
                                (layoutParams as ConstraintLayout.LayoutParams).apply {
                                    // The margin fields are changed in place, so the requestLayout
                                    // below is needed for them to take effect.
                                    marginStart = 16.dpToPx()
                                    marginEnd = 16.dpToPx()
                                    bottomMargin = 16.dpToPx()
                                }
                                requestLayout()
                            }
                        } else {
                            findViewById<ImageGroupView>(R.id.imageGroupView).visibility = View.GONE
                        }
                    }

                    with(timelineItem.permissions) {
                        // A null permissions object makes like and comment false, while a null
                        // restricted counts as unrestricted; for example, like true, restricted
                        // null and canLike true shows the like count.
                        val showLikeCount = this?.like == true && timelineItem.restricted != true && sharedPrefsStorage.canLike()
                        val showCommentCount = this?.comment == true && timelineItem.restricted != true
                        // Locked needs restricted exactly true and a user who can like or comment;
                        // since both counters need restricted not true, a locked item shows
                        // neither.
                        val isLockedTimelineItem = (sharedPrefsStorage.canLike() || sharedPrefsStorage.canCreateComment()) && timelineItem.restricted == true

                        // The base call sets the subscribe button from the permission alone; the
                        // assignment below has to follow it so that a locked item hides the
                        // button.
                        showLikeCount(showLikeCount, item)
                        showCommentCount(showCommentCount, timelineItem)
                        
                        findViewById<TextView>(R.id.lockedItem).apply {
                            visibility = if (isLockedTimelineItem) View.VISIBLE else View.GONE
                        }

                        findViewById<ImageView>(R.id.subscribeButton).apply {
                            visibility = if (!isLockedTimelineItem && timelinePermissions.canSubscribeToTimelineItem) View.VISIBLE else View.GONE
                        }
                        
                        findViewById<ConstraintLayout>(R.id.socialComponentsContainer).apply {
                            // The container shows as soon as any one of the like count, comment
                            // count or lock label is shown.
                            visibility = if (showLikeCount || showCommentCount || isLockedTimelineItem) View.VISIBLE else View.GONE
                        }
                    }

                    //  display link previews and other documents

                    val documentAndLinkList = arrayListOf<Any>()
                    // Resulting order: link previews by position, then video previews by their
                    // comparator, then the remaining attachments in their original order.
                    timelineItem.linkPreviews?.let {
                        documentAndLinkList.addAll(it.sortedWith(LinkPreviewPositionComparator()))
                    }
                    timelineItem.videoPreviews?.let {
                        documentAndLinkList.addAll(it.sortedWith(VideoPreviewPositionComparator()))
                    }
                    // This filter is the exact complement of the image grid's, so every attachment
                    // lands either in the grid or in this list, never both.
                    timelineItem.attachments?.filter {
                        !(it.isImage() && it.isLocal())
                    }?.let { newList ->
                        documentAndLinkList.addAll(
                            newList,
                        )
                    }

                    findViewById<RecyclerView>(
                        R.id.timelineItemDocumentsAndLinkPreviews,
                    ).apply {
                        // The RecyclerView must already carry a TimelineDetailsAdapter, or the
                        // cast throws; notifyDataSetChanged redraws the whole list after setItems.
                        if (documentAndLinkList.isNotEmpty()) {
                            visibility = View.VISIBLE
                            (adapter as TimelineDetailsAdapter).apply {
                                setItems(documentAndLinkList)
                                notifyDataSetChanged()
                            }
                        } else {
                            // The adapter is not updated here, so it keeps its previous items
                            // while hidden until the next non-empty bind replaces them.
                            visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

}
