/*
 * Fills one comment row from a CommentListItem and the flags given to the constructor. It shows
 * the body, sender, attachments, avatar, reply, delete and like controls, and a relative timestamp
 * that formattedDate produces. Clicks leave through the injected listeners: sender taps go to
 * onClickSender, and reply and replies taps go to commentReplyClickHandler through the small
 * extensions below the class. Delete, likes-count and like taps go through
 * CommentActionClickListener. A comment whose isDeleted is true hides its body, attachments and
 * like controls and shows the reported message instead.
 */
package app.news

import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks.TextResultCallback
import app.chat.attachment.linkifyMentions
import app.image.AvatarImageLoader
import app.list.ItemViewHolder
import app.list.ListItem
import app.model.Contact
import app.channel.store.SessionPrefs
import app.repository2.StringProvider
import app.timeline.TimelineItemSelectListener
import app.ui.binding.AdapterItemCommentBinding
import com.quaranix.messenger.android.feature.home.news.CommentAttachmentsAdapter
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.reisser.engage.android.R
import java.text.NumberFormat
import java.util.Calendar
import kotlin.math.absoluteValue

/**
 * ViewHolder for comment list items.
 */
class CommentViewHolder(
    private val binding: AdapterItemCommentBinding,
    private val imageLoader: AvatarImageLoader,
    private val sharedPrefsStorage: SessionPrefs,
    private val markwon: io.noties.markwon.Markwon,
    private val linkClickedHandler: TextResultCallback,
    @JvmField val onClickSender: TimelineItemSelectListener,
    @JvmField val fragment: Fragment,
    private val showReplyButton: Boolean,
    @JvmField val isReply: Boolean,
    private val translationsRepository: StringProvider,
    @JvmField val commentReplyClickHandler: ItemActionListener
) : ItemViewHolder<View, CommentListItem>(binding.root) {

    /**
     * A null item leaves every view as the previous bind left it. Each call sets the click
     * listeners again, so a click always acts on the item bound last.
     */
    override fun bind(listItem: CommentListItem?) {

        // The integer format uses the default locale, so a count of 1200 reads "1,200" in an
        // English locale.
        val numberFormat = NumberFormat.getIntegerInstance()

        (listItem as CommentListItem?)?.let { item ->

            binding.commentBody.visibility = if (item.comment.isDeleted == true) View.GONE else View.VISIBLE

            // A null message sets empty text, so the row does not keep the body from an earlier
            // bind.
            binding.commentBody.text = item.comment.message?.let { markwon.toMarkdown(it) } ?: ""

            linkifyMentions(binding.commentBody, item.mentions, linkClickedHandler, view)
            binding.commentBody.setLinkTextColor(
                androidx.core.content.ContextCompat.getColor(
                    view.context,
                    R.color.action_color
                )
            )

            binding.senderName.text = item.sender.displayName

            binding.attachmentRecycler.visibility =
                if (item.comment.isDeleted == true) View.GONE else View.VISIBLE
            // The cast throws if the adapter is null or of another type, so the list needs a
            // CommentAttachmentsAdapter before bind runs.
            val adapter = binding.attachmentRecycler.adapter as CommentAttachmentsAdapter
            // The whole list is swapped, so the full refresh below is needed to draw it.
            adapter.items = item.attachments
            adapter.notifyDataSetChanged()

            item.sender.let {
                // Null display name and initials become empty strings in the Contact built from
                // EMPTY; the other sender fields are copied as they are.
                imageLoader.loadAvatar(
                    Contact.EMPTY.copy(
                        id = it.id,
                        displayName = it.displayName ?: "",
                        displayNameInitials = it.displayNameInitials ?: "",
                        slug = it.slug,
                        avatar = it.imageUrls.avatar,
                        color = it.color
                    ),
                    binding.contentUser.contactImage,
                    binding.contentUser.contactName
                )

                // The avatar and the name report the same sender, and the extension below drops
                // the tapped view.
                binding.contentUser.contactImage.setOnClickListener { v -> onClickSender.onItemSelected(v, it) }
                binding.senderName.setOnClickListener { v -> onClickSender.onItemSelected(v, it) }

            }

            binding.actionReply.visibility = if (showReplyButton) View.VISIBLE else View.GONE
            binding.actionReply.setOnClickListener {
                commentReplyClickHandler.onReplyActionClick(item)
            }

            binding.actionReplies.setOnClickListener {
                commentReplyClickHandler.onRepliesActionClick(item)
            }

            // The replies toggle needs the reply button enabled, a top-level comment, and a
            // replyCount above zero. A null count counts as zero. A reply with 3 replies still
            // hides it.
            val isVisible =
                showReplyButton && !isReply && item.comment.replyCount?.let { it > 0 } ?: false
            binding.actionReplies.visibility = if (isVisible) View.VISIBLE else View.GONE

            // A null replyCount leaves the title null. Otherwise the raw count picks the plural
            // form and the formatted number fills it in.
            binding.title = item.comment.replyCount?.let {
                translationsRepository.getLiveQuantityString(
                    R.plurals.shared_show_replies, it, numberFormat.format(it)
                )
            }

            val canDelete = item.comment.permissions?.delete ?: false
            if (canDelete) {
                // A reply shows delete only when it is not deleted and its target value equals
                // COMMENT's. A top-level comment only needs to be not deleted. Because both test
                // isDeleted == false, a null isDeleted hides the action too.
                binding.actionDelete.visibility =
                    if ((isReply && item.comment.isDeleted == false && item.comment.target?.value == TargetTypeEnum.COMMENT.value) ||
                        (!isReply && item.comment.isDeleted == false)
                    ) View.VISIBLE else View.GONE
                binding.actionDelete.setOnClickListener(CommentActionClickListener(this, item, 2))
            } else binding.actionDelete.visibility = View.GONE

            val canLike = item.comment.permissions?.like ?: false
            // canReport joins the comment's like permission with the stored session check. It
            // gates both the like button and the likes count.
            val canReport = canLike && sharedPrefsStorage.canLike()

            binding.time.text = formattedDate(item.comment.createdAtMillis, view)
            binding.time.visibility = View.VISIBLE

            val likes = item.comment.likes
            val likeCount = if (likes != null) {
                likes.count.toString()
            } else null
            // The text is set even when the count stays hidden; null likes give empty text.
            binding.likesCount.text = likeCount ?: ""
            // A count of 0 hides the view, and so does a deleted comment.
            binding.likesCount.visibility =
                if (canReport && (likes?.count ?: 0) > 0 && item.comment.isDeleted != true) View.VISIBLE else View.GONE
            binding.likesCount.setOnClickListener(CommentActionClickListener(this, item, 3))

            // Report message
            binding.reportedMessage.container.visibility =
                if (item.comment.isDeleted == true) View.VISIBLE else View.GONE
            binding.reportedMessage.title = translationsRepository.getLiveString(R.string.comments_reported)

            // With null likes, the button shows as not liked.
            val isLiked = likes?.likedBySender ?: false
            binding.likeButton.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    view.context,
                    if (isLiked) R.color.action_color else R.color.subtitle_color
                )
            )

            binding.likeButton.visibility =
                if (item.comment.isDeleted != true && canReport) View.VISIBLE else View.GONE
            binding.likeButton.setOnClickListener(CommentActionClickListener(this, item, 4))

        }

    }

    /**
     * Relative time between [timeInMillis] and now, e.g. "just now" or "5 minutes ago".
     */
    private fun formattedDate(
        timeInMillis: Long,
        view: View
    ): String {

        val resources = view.context.resources
        val thisMoment = Calendar.getInstance().timeInMillis
        // The difference is absolute, so a timestamp 5 minutes in the future reads the same as one
        // 5 minutes in the past.
        var diff = thisMoment.minus(timeInMillis).absoluteValue

        val minute = 60 * 1000L          // 60 seconds in a minute
        val hour = minute * 60         // 60 minutes in an hour
        val day = hour * 24            // 24 hours in a day
        val week = day * 7             // 7 days in a week
        // A month is a twelfth of a 365-day year, so 300 days gives 9 months.
        val month = day * 365 / 12     // a twelfth of a year
        // A year is 365 days, exactly twelve of these months.
        val year = day * 365           // 365 days in a year

        // Branches go from the smallest unit up. Each divides by its own unit and truncates, so 90
        // minutes gives 1 hour and 20 days gives 2 weeks.
        return when {

            diff < minute -> {
                val seconds = resources.getString(R.string.shared_just_now)
                seconds
            }

            diff < hour -> {
                val minutes = (diff / minute).toInt()
                val resultMin = resources.getQuantityString(
                    R.plurals.date_time_format_minutes_ago,
                    minutes,
                    minutes
                )
                resultMin
            }

            diff < day -> {
                val hours = (diff / hour).toInt()
                val resultHours = resources.getQuantityString(
                    R.plurals.date_time_format_hours,
                    hours,
                    hours
                )
                resultHours
            }

            diff < week -> {
                val days = (diff / day).toInt()
                val resultDays = resources.getQuantityString(
                    R.plurals.date_time_format_days,
                    days,
                    days
                )
                resultDays
            }

            // Between 28 days and about 30.4 days this still yields 4 weeks; 29 days gives 4.
            diff < month -> {
                val weeks = (diff / week).toInt()
                val resultWeeks =
                    resources.getQuantityString(R.plurals.date_time_format_weeks, weeks, weeks)
                resultWeeks
            }

            diff < year -> {
                val months = (diff / month).toInt()
                val resultMonths =
                    resources.getQuantityString(R.plurals.date_time_format_months, months, months)
                resultMonths
            }

            else -> {
                // Years truncate too, so 700 days gives 1.
                val years = (diff / year).toInt()
                val resultYears =
                    resources.getQuantityString(R.plurals.date_time_format_years, years, years)
                resultYears
            }
        }

    }

}

/** The attachments the comment's attachment list shows. */
private var CommentAttachmentsAdapter.items: List<com.quaranix.messenger.android.io.persistence.data.Attachment>
    get() = attachments
    set(value) {
        // Only the list is replaced here; bind makes the adapter redraw afterwards.
        attachments = value
    }

/** A tap on the sender's avatar or name opens the sender; the tapped view is not needed. */
private fun TimelineItemSelectListener.onItemSelected(view: View, sender: app.model.Sender) = onItemSelected(sender)

/** Reply opens the comment's reply field. */
private fun ItemActionListener.onReplyActionClick(item: CommentListItem) = onItemToggled(item, true)

/** The replies toggle opens the comment's replies. */
private fun ItemActionListener.onRepliesActionClick(item: CommentListItem) = onItemOpened(item)
