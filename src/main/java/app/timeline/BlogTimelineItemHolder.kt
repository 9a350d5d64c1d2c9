/*
 * Fills one timeline row for a shared blog article: the share's Markdown text with linked
 * mentions, a sticky marker, the article's sender, title, time, teaser and image, and the like,
 * comment, lock and subscribe controls. Each bind stores the item in selectedItem before building
 * the mark-as-read listener from it, and the like count reads the same stored item. Views are
 * looked up by id on every bind rather than cached.
 */
package app.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.TextResultCallback
import app.channel.store.SessionPrefs
import app.channel.store.TimelineUIListItem
import app.common2.formatRelativeTimestamp
import app.home.notifications.SwitchingClickListener as MarkAsReadClickListener
import app.image.AvatarImageLoader
import app.image.glideUrl
import app.list.ListItem
import app.chat.attachment.linkifyMentions
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R

class BlogTimelineItemHolder(
    view: View,
    private val imgLoader: AvatarImageLoader,
    private val sharedPrefsStorage: SessionPrefs,
    val onClickMarkAsReadHeader: TimelineItemUpdateListener,
    private val linkMessageClickedHandler: TextResultCallback,
    onClickTimelineItemAuthor: TimelineItemSelectListener,
    onClickSubscription: SubscriptionClickListener,
    private val markwon: io.noties.markwon.Markwon,
    onLikeTimelineItem: LikeTimelineItemListener,
    private val moreOptionsCallback: TimelineItemOptionsCallback,
    timelinePermissions: TimelinePermissions,
) : BaseTimelineViewHolder(
    view = view,
    onLikeTimelineItem = onLikeTimelineItem,
    onClickTimelineItemAuthor = onClickTimelineItemAuthor,
    onClickSubscription = onClickSubscription,
    timelinePermissions = timelinePermissions
) {
    /**
     * A null item, or one without a timelineItem, only updates selectedItem and the mark-as-read
     * listener; every other view keeps what an earlier bind set.
     */
    override fun bind(item: TimelineUIListItem?) {
        // Assigned first because the listener below is built from the current selectedItem value.
        selectedItem = item as TimelineUIListItem?
        view.findViewById<TextView>(R.id.markAsReadTextView).setOnClickListener(MarkAsReadClickListener(selectedItem, this))
        selectedItem?.timelineItem?.let { item ->
            view.findViewById<TimelineHeaderView>(R.id.sharedBlogHeaderView).bind(item, moreOptionsCallback, onClickTimelineItemAuthor)
            val textView = view.findViewById<TextView>(R.id.timelineItemShareTextBlog)
            val text = item.relevantShareResponse

            // A missing share response or text sets null, which leaves the view empty, and the
            // visibility check below then hides it.
            textView.text = text?.data?.text?.let(markwon::toMarkdown)
            textView.linkifyMentions(selectedItem?.mentions, linkMessageClickedHandler, view)
            textView.setLinkTextColor(androidx.core.content.ContextCompat.getColor(view.context, R.color.action_color))
            textView.visibility = if (text?.data?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Shown only while the share is unread and its stickyExpiry is later than now(); a
            // null expiry is compared as 0L.
            view.findViewById<View>(R.id.stickyHeaderSharedBlog).visibility =
                if (text?.unread == true && (text.stickyExpiry ?: 0L) > now()) View.VISIBLE else View.GONE

            // Runs only when an article is present; without one, the sender, title, time, teaser
            // and image views keep their earlier values.
            item.data?.article?.let { article ->
                view.findViewById<TextView>(R.id.newsItemSenderName).text = article.sender.displayName
                view.findViewById<TextView>(R.id.newsItemTitle).text = article.title
                view.findViewById<TextView>(R.id.newsItemTime).text =
                    article.publishDate?.formatRelativeTimestamp(view.context.resources).orEmpty()
                view.findViewById<TextView>(R.id.newsItemTeaser).text = article.teaserText
                imgLoader.setPersonAvatar(
                    avatarUrl = article.sender.imageUrls?.avatar,
                    displayNameInitials = article.sender.displayNameInitials,
                    color = article.sender.color,
                    image = view.findViewById(R.id.pageAvatarImage),
                    label = view.findViewById(R.id.pageAvatarReplacementInitial)
                )
                // With a wide teaser image, it is loaded with a placeholder and the view is shown;
                // without one, the image view is hidden.
                article.teaserImageWide?.let { teaserImage ->
                    imgLoader.loadImageWithPlaceholder(teaserImage.glideUrl)
                        .into(view.findViewById<ImageView>(R.id.newsItemImage))
                    view.findViewById<ImageView>(R.id.newsItemImage).visibility = View.VISIBLE
                } ?: run {
                    view.findViewById<ImageView>(R.id.newsItemImage).visibility = View.GONE
                }
            }

            val permissions = item.permissions
            // Liking needs the item's like permission, no restriction and canLike() in the session
            // prefs; a null permissions counts as not allowed, a null restricted as unrestricted.
            val canLike = permissions?.like == true && item.restricted != true && sharedPrefsStorage.canLike()
            // Commenting checks only the item permission and the restriction, not the session
            // prefs.
            val canComment = permissions?.comment == true && item.restricted != true
            // The lock appears only for a restricted item when the session could like or comment;
            // for example restricted with canLike() true gives canLike false, canComment false and
            // the lock visible.
            val showLockedIcon = (sharedPrefsStorage.canLike() || sharedPrefsStorage.canCreateComment()) && item.restricted == true

            // selectedItem is non-null here, since its timelineItem was just read from it.
            showLikeCount(canLike, selectedItem!!)
            showCommentCount(canComment, item)
            view.findViewById<TextView>(R.id.lockedItem).visibility = if (showLockedIcon) View.VISIBLE else View.GONE
            // Hidden whenever the lock shows; otherwise it follows timelinePermissions.
            view.findViewById<ImageView>(R.id.subscribeButton).visibility =
                if (!showLockedIcon && timelinePermissions.subscribeToTimelineItem) View.VISIBLE else View.GONE
            // Hidden only when none of like, comment or lock applies, so the lock alone keeps the
            // container visible.
            view.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).visibility =
                if (canLike || canComment || showLockedIcon) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
