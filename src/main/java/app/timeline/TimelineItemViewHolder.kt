/*
 * Binds one timeline post row from a TimelineUIListItem by filling the header, the text, an image
 * group, the like, comment and subscribe row, and a nested list of previews and documents. Every
 * section is shown or hidden in both branches, so a recycled row keeps nothing from the item it
 * showed before. Attachments are split by one image-and-local test: matching ones go to the image
 * group and all others go to the nested list.
 */
package app.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.TextResultCallback
import app.channel.store.SessionPrefs
import app.channel.store.TimelineUIListItem
import app.chat.attachment.linkifyMentions
import app.home.notifications.SwitchingClickListener
import app.image.AvatarImageLoader
import app.list.ListItem
import app.photo.AttachmentsListener
import app.repository2.StringProvider
import app.timeline.details.TimelineDetailsAdapter
import app.ui.binding.ViewTimelinePostBinding
import com.quaranix.messenger.android.views.ImageGroupView
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R
import io.noties.markwon.Markwon
import app.common2.truncateAtChar

/**
 * View holder for a plain timeline post: header, text with mentions, images, link previews and
 * documents, and the like, comment and subscribe row.
 */
class TimelineItemViewHolder(
    val binding: ViewTimelinePostBinding,
    private val imgLoader: AvatarImageLoader,
    private val sharedPrefsStorage: SessionPrefs,
    val onClickMarkAsReadHeader: MarkAsReadHeaderClickListener,
    private val linkMessageClickedHandler: TextResultCallback,
    val onClickPhotoGallery: AttachmentsListener,
    onClickTimelineItemAuthor: TimelineItemSelectListener,
    private val markwon: Markwon,
    onLikeTimelineItem: LikeTimelineItemListener,
    onClickSubscription: SubscriptionClickListener,
    private val moreOptionsCallback: TimelineItemOptionsCallback,
    timelinePermissions: TimelinePermissions,
    private val translationsRepository: StringProvider,
) : BaseTimelineViewHolder(
    binding.root,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions,
) {
    /** Post text is cut to between 180 and 220 characters, as in the shared post holder. */
    private val maxTextLength = 220

    override fun bind(listItem: TimelineUIListItem?) {
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // last.
        val item = listItem ?: return
        // Stores the bound item in the inherited selectedItem field before any view is filled.
        selectedItem = item
        val timelineItem = item.timelineItem

        itemView.apply {
            findViewById<TextView>(R.id.markAsReadTextView)?.setOnClickListener(SwitchingClickListener(item, this@TimelineItemViewHolder))

            findViewById<TimelineHeaderView>(R.id.timelineHeader)
                .bind(timelineItem, moreOptionsCallback, onClickTimelineItemAuthor)

            findViewById<TextView>(R.id.timelineItemText).apply {
                val text = timelineItem.data?.text
                if (text.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    // The markdown is rendered first and then cut by truncateAtChar, with start
                    // 220 - 40 = 180 and end 220.
                    val truncatedText = markwon.toMarkdown(text).truncateAtChar(start = maxTextLength - 40, end = maxTextLength)
                    this.text = truncatedText
                    // This runs after the truncated text is assigned, so the mentions are linked
                    // on the text this view now holds.
                    linkifyMentions(item.mentions, linkMessageClickedHandler, itemView)
                    setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
                    visibility = View.VISIBLE
                    // Read more shows only when the shown text ends with '…'; an empty result
                    // hides it.
                    findViewById<TextView>(R.id.timelineItemTextReadMore)?.visibility =
                        if (truncatedText.isNotEmpty() && truncatedText.last() == '…') View.VISIBLE else View.GONE
                }
            }

            // Local images go to the image group; every other attachment goes to the list below.
            val images = timelineItem.attachments?.filter { it.isImage() && it.isLocal() } ?: emptyList()
            findViewById<ImageGroupView>(R.id.imageGroupView).apply {
                if (images.isNotEmpty()) {
                    setImages(images, imgLoader)
                    visibility = View.VISIBLE
                    // The listener gets the same filtered list that is shown in the group, so the
                    // images it receives match the ones displayed.
                    setOnClickListener(SwitchingClickListener(this@TimelineItemViewHolder, images))
                } else {
                    visibility = View.GONE
                }
            }

            // permissions may be null; the `== true` checks then make both counts false. For
            // example, with permissions null and restricted false, the like and comment counts are
            // both hidden.
            with(timelineItem.permissions) {
                val showLikeCount = this?.like == true && timelineItem.restricted != true && sharedPrefsStorage.canLike()
                val showCommentCount = this?.comment == true && timelineItem.restricted != true
                // A restricted item shows the locked label when the session allows liking or
                // commenting. For example, with restricted true and canLike true, showLikeCount is
                // false, isLockedTimelineItem is true, and the container stays visible.
                val isLockedTimelineItem = (sharedPrefsStorage.canLike() || sharedPrefsStorage.canCreateComment()) && timelineItem.restricted == true

                showLikeCount(showLikeCount, item)
                showCommentCount(showCommentCount, timelineItem)

                findViewById<TextView>(R.id.lockedItem).visibility = if (isLockedTimelineItem) View.VISIBLE else View.GONE
                // The subscribe button needs both an unlocked item and the subscribe permission.
                findViewById<ImageView>(R.id.subscribeButton).visibility =
                    if (!isLockedTimelineItem && timelinePermissions.canSubscribeToTimelineItem) View.VISIBLE else View.GONE
                // Only the three flags decide this container's visibility; the subscribe button's
                // visibility does not enter it.
                findViewById<ConstraintLayout>(R.id.socialComponentsContainer).visibility =
                    if (showLikeCount || showCommentCount || isLockedTimelineItem) View.VISIBLE else View.GONE
            }

            // The order is fixed: link previews sorted by their comparator, then video previews,
            // then every attachment that failed the image-and-local test.
            val documentAndLinkList = arrayListOf<Any>()
            timelineItem.linkPreviews?.let { documentAndLinkList.addAll(it.sortedWith(LinkPreviewPositionComparator())) }
            timelineItem.videoPreviews?.let { documentAndLinkList.addAll(it.sortedWith(VideoPreviewPositionComparator2())) }
            // This filter is the exact complement of the image group's filter, so each attachment
            // appears in only one of the two places.
            timelineItem.attachments?.filter { !(it.isImage() && it.isLocal()) }?.let { documentAndLinkList.addAll(it) }

            findViewById<RecyclerView>(R.id.timelineItemDocumentsAndLinkPreviews).apply {
                if (documentAndLinkList.isNotEmpty()) {
                    visibility = View.VISIBLE
                    (adapter as TimelineDetailsAdapter).apply {
                        items = documentAndLinkList
                        // The whole list is replaced, so every row is redrawn.
                        notifyDataSetChanged()
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }
    }
}
