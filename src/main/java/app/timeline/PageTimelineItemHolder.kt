/*
 * Fills one timeline row for a shared page or workspace: the share's Markdown text with linked
 * mentions, a sticky marker, the page's name, description, visibility icon, subscriber count and
 * avatar, and the like, comment, lock and subscribe controls. Each bind stores the item in
 * selectedItem before creating the click listeners, which receive that value and the holder. The
 * row, the social container and the mark-as-read text each get a TimelineItemActionListener with a
 * different integer argument, and the shared content gets a ClickActionListener. The item and
 * clickListener properties expose the bound item and the tap listener.
 */
package app.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.TextResultCallback
import app.channel.store.SessionPrefs
import app.channel.store.TimelineUIListItem
import app.image.AvatarImageLoader
import app.list.ListItem
import app.ui.clicks.ClickActionListener
import app.chat.attachment.linkifyMentions
import app.chat.attachment.setCompoundDrawableResource
import app.chat.attachment.setDebouncedClickListener
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R

class PageTimelineItemHolder(
    view: View,
    private val imgLoader: AvatarImageLoader,
    private val sharedPrefsStorage: SessionPrefs,
    val onClickMarkAsReadHeader: TimelineItemUpdateListener,
    private val linkMessageClickedHandler: TextResultCallback,
    onClickTimelineItemAuthor: TimelineItemSelectListener,
    private val markwon: io.noties.markwon.Markwon,
    onLikeTimelineItem: LikeTimelineItemListener,
    private val onClickTimelineItem: TimelineActionListener,
    onClickSubscription: SubscriptionClickListener,
    private val moreOptionsCallback: TimelineItemOptionsCallback,
    timelinePermissions: app.timeline.TimelinePermissions,
) : BaseTimelineViewHolder(
    view = view,
    onLikeTimelineItem = onLikeTimelineItem,
    onClickTimelineItemAuthor = onClickTimelineItemAuthor,
    onClickSubscription = onClickSubscription,
    timelinePermissions = timelinePermissions
) {

    /** The bound item and the listener a tap on the row goes to. */
    val item: TimelineUIListItem? get() = selectedItem
    val clickListener: TimelineActionListener get() = onClickTimelineItem

    /**
     * A null item, or one without a timelineItem, still rewires all four click listeners with that
     * selection but leaves every other view as an earlier bind set it.
     */
    override fun bind(item: TimelineUIListItem?) {
        selectedItem = item as TimelineUIListItem?
        view.setDebouncedClickListener(TimelineItemActionListener(selectedItem, this, 0))
        view.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).setDebouncedClickListener(TimelineItemActionListener(selectedItem, this, 1))
        view.findViewById<TextView>(R.id.markAsReadTextView).setOnClickListener(TimelineItemActionListener(selectedItem, this, 2))
        view.findViewById<ConstraintLayout>(R.id.timelineSharedContent).setOnClickListener(ClickActionListener(this))
        selectedItem?.timelineItem?.let { item ->
            view.findViewById<TimelineHeaderView>(R.id.timelineHeaderPage).bind(item, moreOptionsCallback, onClickTimelineItemAuthor)
            val textView = view.findViewById<TextView>(R.id.timelineItemShareText)
            val text = item.relevantShareResponse

            // A missing share response or text sets null, leaving the view empty, and the
            // visibility check below hides it.
            textView.text = text?.data?.text?.let(markwon::toMarkdown)
            textView.linkifyMentions(selectedItem?.mentions, linkMessageClickedHandler, view)
            textView.setLinkTextColor(androidx.core.content.ContextCompat.getColor(view.context, R.color.action_color))
            textView.visibility = if (text?.data?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Shown only while the share is unread and stickyExpiry is later than now(); a null
            // expiry is compared as 0L.
            view.findViewById<View>(R.id.stickyHeaderPage).visibility =
                if (text?.unread == true && (text.stickyExpiry ?: 0L) > now()) View.VISIBLE else View.GONE

            // The page takes precedence over the workspace.
            val data = item.data
            (data?.page ?: data?.workspace)?.let { page ->
                view.findViewById<TextView>(R.id.pageName).text = page.pageName
                view.findViewById<TextView>(R.id.timelineItemPageWorkspaceDescription).apply {
                    // A null description becomes the text "null" here, but isNullOrEmpty is then
                    // true, so the view is hidden.
                    this.text = page.description.toString()
                    visibility = if (page.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                view.findViewById<TextView>(R.id.pageType).apply {
                    // The label text is cleared so only the start drawable shows: a globe when
                    // isPublic is true, a lock for false or null.
                    this.text = ""
                    setCompoundDrawablesRelativeWithIntrinsicBounds(if (page.isPublic == true) R.drawable.ic_globe_12dp else R.drawable.ic_lock_n200_12dp, 0, 0, 0)
                }
                view.findViewById<TextView>(R.id.pageSubscribersCount).apply {
                    this.text = page.subscribersCount.toString()
                    setCompoundDrawableResource(R.drawable.ic_bar_icon_colleagues, R.dimen.content_margin_third)
                }
                // The page's displayName is passed as displayNameInitials and no color is given.
                imgLoader.setPersonAvatar(
                    avatarUrl = page.imageUrls?.avatar,
                    displayNameInitials = page.displayName,
                    color = null,
                    image = view.findViewById(R.id.pageAvatarImage),
                    label = view.findViewById(R.id.pageAvatarReplacementInitial)
                )
            }

            val permissions = item.permissions
            // Liking needs the like permission, no restriction and canLike() in the session prefs;
            // null permissions means not allowed.
            val canLike = permissions?.like == true && item.restricted != true && sharedPrefsStorage.canLike()
            val canComment = permissions?.comment == true && item.restricted != true
            // The lock appears only for a restricted item when the session could like or comment,
            // which also forces canLike and canComment to false.
            val showLockedIcon = (sharedPrefsStorage.canLike() || sharedPrefsStorage.canCreateComment()) && item.restricted == true

            // selectedItem is non-null here, since its timelineItem was just read from it.
            showLikeCount(canLike, selectedItem!!)
            showCommentCount(canComment, item)
            view.findViewById<TextView>(R.id.lockedItem).visibility = if (showLockedIcon) View.VISIBLE else View.GONE
            // Hidden whenever the lock shows; otherwise it follows timelinePermissions.
            view.findViewById<ImageView>(R.id.subscribeButton).visibility =
                if (!showLockedIcon && timelinePermissions.subscribeToTimelineItem) View.VISIBLE else View.GONE
            // Hidden only when like, comment and lock are all off.
            view.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).visibility =
                if (canLike || canComment || showLockedIcon) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
