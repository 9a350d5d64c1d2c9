/*
 * Binds one notification row. It collapses list-entry targets to zero height, turns the
 * notification's message key and its string arguments s1 to s4 into a localized message rendered
 * as Markdown, and fills in the relative date, the unread badge, the avatar, a type indicator and
 * an excerpt. bind first stores the notification and its mentions in the holder's fields.
 * bindExcerpt and setTypeIcon read those fields, so they give correct results only when called
 * after bind has set them for the current item. bindExcerpt turns @slug mentions into bold display
 * names and then parses the excerpt as HTML.
 */
package app.home.notifications

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.image.AvatarImageLoader
import app.list.ListItem
import app.model.Contact
import app.model.Notification
import com.quaranix.messenger.android.io.persistence.data.NotificationTargetType
import com.quaranix.reisser.engage.android.R
import io.noties.markwon.Markwon
import java.util.regex.Pattern
import app.common2.formatRelativeTimestamp
import app.common2.getPluralOrZeroString
import app.common2.parseHtmlWithBreaks

/**
 * Gets the avatar loader, resources and Markwon instance from its creator, and reuses them for
 * every item bound to this row.
 */
class NotificationViewHolder(
    view: View,
    val imageLoader: AvatarImageLoader,
    val resources: Resources,
    val markwon: Markwon
) : NotificationItemViewHolder(view) {

    /**
     * Replaced on every bind and read afterwards by bindExcerpt and setTypeIcon; it is null when
     * the item or its notification is null.
     */
    var notification: Notification? = null
    /**
     * Contacts used by bindExcerpt to map a mention slug to a display name; null means no list was
     * supplied, which still lets mentions be bolded.
     */
    var mentionedUsers: List<Contact>? = null

    /**
     * Sets every view in the row on each call, so a recycled row keeps nothing from the item it
     * showed before.
     */
    override fun bind(item: NotificationUIListItem?) {
        val notificationItem = item as NotificationUIListItem?
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        // List entries are collapsed to zero height
        layoutParams.height = if (notificationItem?.notification?.target?.name == NotificationTargetType.LIST_ENTRY.value) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        // A fresh LayoutParams is assigned on every bind, so a reused row that was collapsed for a
        // list entry returns to WRAP_CONTENT for other targets.
        view.layoutParams = layoutParams
        notification = notificationItem?.notification
        mentionedUsers = notificationItem?.mentions
        val notificationsView = view.findViewById<TextView>(R.id.notificationMessageKey)
        val context = view.context
        val messageKey = notification?.messageKey
        val messageArguments = notification?.messageArguments
        // Picks a string resource by message key and fills it with the argument strings; an
        // unknown key is shown as the raw key text, and a null key gives null, which is rendered
        // as an empty message.
        var displayedMessage: String? = when (messageKey) {
            "NOTIFICATIONS.COMMENT.NEW" -> {
                var location = ""
                // Only a "timeline_item" source fills the location slot; any other value leaves it
                // as an empty string.
                if (messageArguments?.s1 == "timeline_item") location = context.resources.getString(R.string.notifications_the_post_by)
                var replyCount: String? = messageArguments?.s4
                if (replyCount != null) {
                    // s4 is parsed with toInt, so a non-numeric value throws
                    // NumberFormatException; for example "0" selects the zero string and "3"
                    // selects the plural form formatted with 3.
                    replyCount = getPluralOrZeroString(
                        context.resources,
                        R.plurals.notifications_comment_argument_count,
                        R.string.notifications_comment_argument_zero,
                        replyCount.toInt(),
                        replyCount.toInt()
                    )
                }
                // Comparing s1 with "comment" succeeds only when messageArguments is non-null,
                // which is why this branch reads s2 and s3 without safe calls.
                if (messageArguments?.s1 == "comment") {
                    context.resources.getString(
                        R.string.notification_comment_on_comment_new,
                        location,
                        messageArguments.s2,
                        messageArguments.s3,
                        replyCount
                    )
                } else {
                    context.resources.getString(
                        R.string.notification_comment_new,
                        location,
                        messageArguments?.s2,
                        messageArguments?.s3,
                        replyCount
                    )
                }

            }

            "NOTIFICATIONS.MENTION.TIMELINE-ITEM" -> context.resources.getString(
                R.string.notifications_mention_timeline_item,
                messageArguments?.s1
            )

            "NOTIFICATIONS.MENTION.COMMENT" -> context.resources.getString(
                R.string.notifications_mention_comment,
                messageArguments?.s1
            )

            "NOTIFICATIONS.USER.FOLLOW_ONE" -> context.resources.getString(
                R.string.notifications_user_follow_one,
                messageArguments?.s1
            )

            "NOTIFICATIONS.USER.FOLLOW_TWO" -> context.resources.getString(
                R.string.notifications_user_follow_two,
                messageArguments?.s1
            )

            "NOTIFICATIONS.USER.FOLLOW_MANY" -> context.resources.getString(
                R.string.notifications_user_follow_many,
                messageArguments?.s1,
                messageArguments?.s2
            )

            "NOTIFICATIONS.BLOG.ARTICLE.PUBLISHED" -> context.resources.getString(
                R.string.notifications_blog_article_published,
                messageArguments?.s1,
                messageArguments?.s2,
                messageArguments?.s3
            )

            "NOTIFICATIONS.WORKSPACE.INVITED" -> context.resources.getString(
                R.string.notifications_workspace_invited,
                messageArguments?.s1
            )

            "NOTIFICATIONS.WORKSPACE.INVITED.ADMIN" -> context.resources.getString(
                R.string.notifications_workspace_invited_admin,
                messageArguments?.s1
            )

            "NOTIFICATIONS.WORKSPACE.INVITED.USER" -> context.resources.getString(
                R.string.notifications_workspace_invited_user,
                messageArguments?.s1
            )

            "NOTIFICATIONS.WORKSPACE.REJECTED" -> context.resources.getString(
                R.string.notifications_workspace_rejected,
                messageArguments?.s1
            )

            "NOTIFICATIONS.WORKSPACE.APPROVED" -> context.resources.getString(
                R.string.notifications_workspace_approved,
                messageArguments?.s1
            )

            "NOTIFICATIONS.WORKSPACE.REMOVED" -> context.resources.getString(
                R.string.notifications_community_removed,
                messageArguments?.s1
            )

            "NOTIFICATIONS.WORKSPACE.REQUESTED" -> {
                // A null s2 yields a null count and goes to the else branch; a non-numeric s2
                // throws here.
                val count = messageArguments?.s2?.toInt()
                when (count) {
                    // For one requester the second format slot is filled with an empty string, and
                    // s4 is not passed.
                    1 -> context.resources.getString(
                        R.string.notifications_community_requested_one,
                        messageArguments?.s1,
                        "",
                        messageArguments?.s3
                    )
                    2 -> context.resources.getString(
                        R.string.notifications_community_requested_two,
                        messageArguments?.s1,
                        "",
                        messageArguments?.s3,
                        messageArguments?.s4
                    )
                    else ->  {
                        // The plural is given s2 minus 2 as both quantity and format argument, so
                        // s2 of "5" gives 3; when s2 is null, requesters stays null and null is
                        // passed to the template.
                        val parcels = messageArguments?.s2?.toInt()
                        val requesters = if (parcels != null) context.resources.getQuantityString(
                            R.plurals.notifications_community_request_argument_count,
                            parcels -2,
                            parcels -2
                        ) else null

                        context.resources.getString(
                            R.string.notifications_community_requested_more,
                            messageArguments?.s1,
                            requesters,
                            messageArguments?.s3,
                            messageArguments?.s4
                        )
                    }
                }
            }

            "NOTIFICATIONS.WIKI.ARTICLE.PUBLISHED" -> context.resources.getString(
                R.string.notifications_wiki_article_published,
                messageArguments?.s1,
                messageArguments?.s2,
                messageArguments?.s3
            )

            "NOTIFICATIONS.WIKI.ARTICLE.EDITED" -> context.resources.getString(
                R.string.notifications_wiki_article_edited,
                messageArguments?.s1,
                messageArguments?.s2,
                messageArguments?.s3
            )

            "NOTIFICATIONS.WIKI.ARTICLE.PUBLISHED_NO_AUTHOR" -> context.resources.getString(
                R.string.notifications_wiki_article_published_no_author,
                messageArguments?.s1,
                messageArguments?.s2,
                messageArguments?.s3
            )

            "NOTIFICATIONS.WIKI.ARTICLE.EDITED_NO_AUTHOR" -> context.resources.getString(
                R.string.notifications_wiki_article_edited_no_author,
                messageArguments?.s1,
                messageArguments?.s2,
                messageArguments?.s3
            )

            "NOTIFICATIONS.FILE.CREATED" -> context.resources.getString(
                R.string.notifications_file_created,
                messageArguments?.s1,
                messageArguments?.s2,
                messageArguments?.s3
            )


            else -> messageKey
        }
        // A null message is shown as an empty string, which clears any text left in the view by an
        // earlier bind.
        markwon.setMarkdown(notificationsView, displayedMessage ?: "")
        // Formats the creation time relative to now; with no notification the date text is set to
        // null.
        view.findViewById<TextView>(R.id.notificationDate).text = notification?.let { formatRelativeTimestamp(it.created, resources) }
        val badgeView = view.findViewById<ImageView>(R.id.notificationBadge)
        // The badge is hidden only when clicked is exactly true; false or null shows it.
        badgeView.visibility = if (notification?.clicked == true) View.GONE else View.VISIBLE
        // Without an author the empty contact is loaded, which resets the avatar views of a
        // recycled row.
        if (notification?.author == null) {
            imageLoader.setContactAvatar(
                Contact.EMPTY,
                view.findViewById(R.id.avatar_view_image),
                view.findViewById(R.id.avatar_view_initials_text)
            )
        }
        // Builds a contact holding only initials, color and avatar, taken from the author.
        notification?.author?.let { author ->
            val authorSlug = if (notification?.messageKey == "NOTIFICATIONS.WIKI.ARTICLE.PUBLISHED_NO_AUTHOR" ||
                notification?.messageKey == "NOTIFICATIONS.WIKI.ARTICLE.EDITED_NO_AUTHOR") {
                // For the two no-author wiki keys, the avatar comes from the target's senderId;
                // for example senderId "abc" gives "/api/senders/abc/images/avatar". Every other
                // key uses the author's own avatar URL.
                notification?.target?.params?.senderId
            } else null

            val contact = Contact.EMPTY.copy(
                displayNameInitials = author.displayNameInitials,
                color = author.color,
                avatar = authorSlug?.let { "/api/senders/$it/images/avatar" }
                    ?: author.imageUrls.avatar,
            )
            imageLoader.setContactAvatar(
                contact,
                view.findViewById(R.id.avatar_view_image),
                view.findViewById(R.id.avatar_view_initials_text)
            )
        }
        // Every branch sets both the excerpt and the indicator to shown or hidden. bindExcerpt and
        // setTypeIcon make their views visible, so a recycled row cannot keep an earlier item's
        // visibility.
        when (notification?.typeName) {
            "new-comment" -> {
                setTypeIcon(R.drawable.ic_indicator_commented)
                bindExcerpt()
            }

            "user-follow" -> {
                view.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                view.findViewById<View>(R.id.notificationTypeIndicator).visibility = View.GONE
            }

            "user-mention" -> {
                setTypeIcon(R.drawable.ic_indicator_mentioned)
                bindExcerpt()
            }

            "blog-article" -> {
                view.findViewById<View>(R.id.notificationTypeIndicator).visibility = View.GONE
                bindExcerpt()
            }

            "wiki-article" -> {
                view.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                setTypeIcon(R.drawable.ic_wiki_app)
            }

            "file-created" -> {
                view.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                view.findViewById<View>(R.id.notificationTypeIndicator).visibility = View.GONE
            }

            "workspace-invited" -> {
                view.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                setTypeIcon(R.drawable.ic_communities)
            }
            "workspace-approved" -> {
                view.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                setTypeIcon(R.drawable.ic_communities)
            }
            "workspace-removed" -> {
                view.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                setTypeIcon(R.drawable.ic_communities)
            }
            "workspace-rejected" -> {
                view.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                setTypeIcon(R.drawable.ic_communities)
            }
            "workspace-requested" -> {
                view.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                setTypeIcon(R.drawable.ic_communities)
            }

            else -> {
                bindExcerpt()
                view.findViewById<View>(R.id.notificationTypeIndicator).visibility = View.GONE
            }
        }
    }

    /**
     * Shows the notification excerpt with mentions rewritten, and always leaves the excerpt view
     * visible.
     */
    fun bindExcerpt() {
        val excerptView = view.findViewById<TextView>(R.id.notificationExcerpt)
        excerptView.text = notification?.excerpt
        val mentionedUsers = mentionedUsers
        // An empty mention list skips formatting and leaves the plain excerpt; a null list still
        // bolds each mention, using its slug as the name.
        if (mentionedUsers == null || mentionedUsers.isNotEmpty()) {
            val text = excerptView.text
            if (text != null && !text.isBlank()) {
                // Replace each @slug mention with the bold display name of the mentioned user
                val pattern = Pattern.compile("(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)")
                var formattedString = excerptView.text.toString()
                var matcher = pattern.matcher(formattedString)
                while (matcher.find()) {
                    val slug = matcher.group(1)
                    // A slug with no matching contact keeps the slug itself as its bold label.
                    val contact = mentionedUsers?.find { it.slug == slug }
                    // Replaces every occurrence of this slug in one pass; the lookahead stops
                    // "@jane-doe" from matching inside "@jane-doe-2".
                    formattedString = formattedString.replace(
                        Regex("(?<![-0-9a-zA-Z])@${Regex.escape(slug)}(?![-0-9a-zA-Z])")) {
                        "<b>${contact?.displayName ?: slug}</b>" }
                    // The matcher is rebuilt on the changed string. The replacement removes the @
                    // from the slug just found, so the next find moves on to a mention that has
                    // not been replaced yet.
                    matcher = pattern.matcher(formattedString)
                }

                // Parsed as HTML so that the inserted b tags render as bold; this happens only
                // when the excerpt is not blank.
                excerptView.text = parseHtmlWithBreaks(formattedString)
            }
        }
        excerptView.visibility = View.VISIBLE
    }

    /**
     * Shows the type indicator with the given icon, tinted by the notification's clicked state.
     */
    fun setTypeIcon(@DrawableRes iconRes: Int) {
        val indicator = view.findViewById<ImageView>(R.id.notificationTypeIndicator)
        indicator.visibility = View.VISIBLE
        indicator.setImageResource(iconRes)
        // mutate gives this view its own drawable state, so the tint below does not change other
        // views that load the same icon resource.
        indicator.drawable.mutate()
        // Clicked notifications get the n200 tint; all others, including a null clicked value, get
        // action_color.
        indicator.drawable.setTint(ContextCompat.getColor(indicator.context,
            if (notification?.clicked == true) R.color.n200 else R.color.action_color))
    }
}

/** [Resources.getPluralOrZeroString] in the call form that names the resources first. */
private fun getPluralOrZeroString(resources: Resources, pluralResId: Int, zeroResId: Int?, quantity: Int, vararg formatArgs: Any?): String =
    resources.getPluralOrZeroString(pluralResId, zeroResId, quantity, *formatArgs)

/** [String.parseHtmlWithBreaks] in the call form that names the text first. */
private fun parseHtmlWithBreaks(text: String) = text.parseHtmlWithBreaks()
