/*
 * Binds a timeline row for a shared article. It shows the share's own text as Markdown with linked
 * mentions, the article's sender, app name, title and sender avatar, a sticky header, and like and
 * comment controls. bind stores the item in selectedItem, which ShareCurrentAction and the item
 * getter read later, so bind must run before those are used. Everything after the mark-as-read
 * listener depends on the item's timelineItem. When that is null, the other views keep whatever
 * they showed for the previous item.
 */
package app.timeline

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.callbacks.TextResultCallback
import app.channel.store.SessionPrefs
import app.channel.store.TimelineUIListItem
import app.chat.attachment.linkifyMentions
import app.home.notifications.SwitchingClickListener
import app.image.AvatarImageLoader
import app.list.ListItem
import app.ui.clicks.ClickActionListener
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R
import io.noties.markwon.Markwon

class ArticleShareViewHolder(
    view: View,
    private val imageLoader: AvatarImageLoader,
    private val sharedPrefsStorage: SessionPrefs,
    val onClickMarkAsReadHeader: MarkAsReadHeaderClickListener,
    private val linkMessageClickedHandler: TextResultCallback,
    onClickTimelineItemAuthor: TimelineItemSelectListener,
    private val onClickTimelineItem: TimelineActionListener,
    onClickSubscription: SubscriptionClickListener,
    private val markwon: Markwon,
    onLikeTimelineItem: LikeTimelineItemListener,
    private val moreOptionsCallback: TimelineItemOptionsCallback,
    timelinePermissions: TimelinePermissions
) : BaseTimelineViewHolder(
    view,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions
) {

    /** The bound item and the listener a tap on the row goes to. */
    val item: TimelineUIListItem? get() = selectedItem
    val clickListener: TimelineActionListener get() = onClickTimelineItem


    @SuppressLint("SetTextI18n")
    public override fun bind(item: TimelineUIListItem?) {
        val listItem = item as TimelineUIListItem?
        selectedItem = listItem
        val markAsReadTextView =
            itemView.findViewById<TextView>(R.id.markAsReadTextView)
        // This is set before the null check, so even an item without a timelineItem gets a
        // mark-as-read handler tied to it.
        markAsReadTextView.setOnClickListener(SwitchingClickListener(listItem, this))
        val timelineItem = selectedItem?.timelineItem
        if (timelineItem != null) {
            val timelineHeaderWiki =
                itemView.findViewById<TimelineHeaderView>(R.id.timelineHeaderWiki)
            timelineHeaderWiki.bind(
                timelineItem,
                moreOptionsCallback,
                onClickTimelineItemAuthor
            )
            val timelineItemShareText =
                itemView.findViewById<TextView>(R.id.timelineItemShareTextWiki)
            val item1 = timelineItem.relevantShareResponse
            val result = item1?.data?.text
            // A share without text gives null, which clears any text left from an earlier binding
            // of this row.
            val render = if (result != null) {
                markwon.toMarkdown(result)
            } else {
                null
            }
            timelineItemShareText.text = render
            // Mentions come from the list item rather than from timelineItem, with
            // linkMessageClickedHandler passed as the callback.
            timelineItemShareText.linkifyMentions(
                listItem?.mentions,
                linkMessageClickedHandler,
                itemView
            )
            timelineItemShareText.setLinkTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.action_color
                )
            )
            val itemShareText = timelineItem.relevantShareResponse?.data?.text
            // 8 is View.GONE and 0 is View.VISIBLE, so an empty or missing share text removes the
            // text view from the layout instead of leaving a blank gap.
            var magicDecimal = if (itemShareText == null || itemShareText.isEmpty())
                8
            else 0
            timelineItemShareText.visibility = magicDecimal
            val stickyHeaderWiki = itemView.findViewById<View>(R.id.stickyHeaderWiki)
            val view1 = timelineItem.relevantShareResponse
            // The sticky header shows only for an unread share whose stickyExpiry is still ahead
            // of Clock.now(). For example, expiry 5000 with now 4000 shows it, and now 6000 hides
            // it. A missing expiry counts as 0.
            magicDecimal = when {
                view1?.unread == true -> {
                    val stickyExpiry = view1?.stickyExpiry ?: 0L
                    if (stickyExpiry > Clock.now()) 0 else 8
                }
                else -> 8
            }
            stickyHeaderWiki.visibility = magicDecimal
            val timelineItemShareFeaturedContent =
                itemView.findViewById<View>(R.id.timelineItemShareContentWiki)
            timelineItemShareFeaturedContent.setOnClickListener(ClickActionListener(this))
            val newsItemSenderName =
                itemView.findViewById<TextView>(R.id.newsItemSenderName)
            val article = timelineItem.data?.article
            val sender = article?.sender
            val displayName = sender?.displayName
            val article1 = timelineItem.data?.article
            val app = article1?.app
            val displayName1 = app?.displayName
            // Joins the sender and app names with a bullet, giving for example "Alex • Wiki".
            val string = String.format("%s • %s", displayName, displayName1)
            newsItemSenderName.text = string
            val newsItemTitle = itemView.findViewById<TextView>(R.id.newsItemTitle)
            newsItemTitle.text = timelineItem.data?.article?.title
            val newsItemTime = itemView.findViewById<TextView>(R.id.newsItemTime)
            // Time and teaser are hidden on every bind of this row type.
            newsItemTime.visibility = 8
            val newsItemTeaser = itemView.findViewById<TextView>(R.id.newsItemTeaser)
            newsItemTeaser.visibility = 8
            val pageAvatarImage =
                itemView.findViewById<ImageView>(R.id.pageAvatarImage)
            val pageAvatarReplacementInitial =
                itemView.findViewById<TextView>(R.id.pageAvatarReplacementInitial)
            val article2 = timelineItem.data?.article
            // The avatar URL, initials and colour all come from the article's sender. Both the
            // image view and the initial text view are passed, so the loader decides which one to
            // use.
            imageLoader.setPersonAvatar(
                article2?.sender?.imageUrls?.avatar,
                article2?.sender?.displayNameInitials,
                article2?.sender?.color,
                pageAvatarImage,
                pageAvatarReplacementInitial
            )

            val functions = timelineItem.permissions
            val flag = functions?.like
            var likePermission = flag == true

            // Liking needs both the item's like permission and sharedPrefsStorage.canLike(). A
            // null permissions object or flag counts as false.
            if (likePermission && !sharedPrefsStorage.canLike()) {
                likePermission = false
            }

            val c = functions?.comment
            val commmentPermission = c == true
            // The like count gets the like flag after it has been narrowed above. The comment
            // count gets the timelineItem rather than the list item.
            showLikeCount(likePermission, listItem)
            showCommentCount(commmentPermission, timelineItem)

            val lockedItem = itemView.findViewById<TextView>(R.id.lockedItem)
            // The locked label is always hidden for article shares.
            lockedItem.visibility= 8;

            val socialComponentsContainer =  itemView.findViewById<ConstraintLayout>(R.id.socialComponentsContainer);
            // The social bar is shown when liking or commenting is allowed, and removed (8, GONE)
            // when neither is.
            if (likePermission || commmentPermission) {
                socialComponentsContainer.visibility = 0
            } else {
                socialComponentsContainer.visibility = 8
            }
        }
    }

    companion object {

        const val NO_FLAGS = 0
    }
}
