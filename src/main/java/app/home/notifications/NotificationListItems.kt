package app.home.notifications

import androidx.arch.core.util.Function
import app.model.Notification

/** A row of the paged notification list (the view model's PagedList element). */
typealias ListItem = NotificationUIListItem

/** The id the list and the diff callback use as a notification's identity. */
val Notification.notificationId: String get() = id

/**
 * Maps a cached notification to its list row, with the contacts that its excerpt mentions
 * (as @slug) looked up locally, so the row can show their names.
 */
class LiveDataFunction(private val viewModel: NotificationsViewModel) : Function<Notification, NotificationUIListItem> {

    override fun apply(input: Notification): NotificationUIListItem {
        val slugs = MENTION.findAll(input.excerpt ?: "").map { it.groupValues[1] }.distinct()
        return NotificationUIListItem(input, slugs.mapNotNull { viewModel.contactRepository.findContactBySlugOrId(it) }.toList())
    }

    private companion object {
        val MENTION = Regex("(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)")
    }
}
