/*
 * Lets SwitchingClickListener reach its collaborators' members under its own names, with no
 * wrapper objects. Each property or function here forwards to exactly one existing member or
 * extension. Arguments pass through unchanged, and the member's result is returned as is.
 */
package app.home.notifications

import android.view.View
import app.chat.attachment.hideKeyboard
import app.communities.CommunityDismissListener
import app.evtaria.PageOpenListener
import app.likes.LikeItemViewHolder
import app.model.Notification
import app.model.Sender
import app.photo.AttachmentsListener
import app.repository3.OnboardInteractor
import app.settings.security.PasswordViewModel
import app.timeline.BlogTimelineItemHolder
import app.timeline.MarkAsReadHeaderClickListener
import app.timeline.TimelineEventViewHolder
import app.timeline.TimelineItemSelectListener
import app.timeline.TimelinePostViewHolder
import com.quaranix.messenger.android.feature.home.notifications.NotificationsAdapter
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import search.FilterListItem
import search.SearchFilterAdapter
import search.SelectedFiltersAdapter

/** The names SwitchingClickListener calls its collaborators' members by. */
internal val NotificationsAdapter.clickHandler: NotificationClickListener get() = notificationClickHandler

/**
 * A notification tap reaches the handler through this name and is passed on as
 * onNotificationClicked.
 */
internal fun NotificationClickListener.onNotificationClick(notification: Notification) = onNotificationClicked(notification)

internal val TimelineEventViewHolder.markAsReadHeaderListener: MarkAsReadHeaderClickListener get() = onClickMarkAsReadHeader

/**
 * Unlike the sibling holders' properties, this one casts the stored listener to
 * MarkAsReadHeaderClickListener on every read.
 */
internal val BlogTimelineItemHolder.onMarkAsReadClick: MarkAsReadHeaderClickListener
    get() = onClickMarkAsReadHeader as MarkAsReadHeaderClickListener

internal val TimelinePostViewHolder.markAsReadHandler: MarkAsReadHeaderClickListener get() = onClickMarkAsReadHeader

internal val TimelinePostViewHolder.photoGalleryHandler: AttachmentsListener get() = onClickPhotoGallery

internal fun AttachmentsListener.openGallery(attachments: List<Attachment>) = onAttachmentsChanged(attachments)

internal val LikeItemViewHolder.senderClickListener: TimelineItemSelectListener get() = onClickSender

internal fun TimelineItemSelectListener.openSender(sender: Sender) = onItemSelected(sender)

/**
 * A top-level function taking the view as a parameter, so the call inside resolves to the imported
 * View.hideKeyboard extension rather than back to this function.
 */
internal fun hideKeyboard(view: View) = view.hideKeyboard()

internal val OnboardInteractor.session get() = sharedPrefsStorage

internal val FilterListItem.data get() = item

internal fun PageOpenListener.openPage(page: Page) = onPageOpen(page)

internal fun CommunityDismissListener.openCommunity(community: Community) = onCommunityDismiss(community)

internal fun SearchFilterAdapter.deselectFilter(id: String) = with(SearchFilterAdapter) { deselectFilter(id) }

internal val SelectedFiltersAdapter.onFilterClickListener get() = onSearchFiltersItemClick

internal val PasswordViewModel.dialogEvents get() = translationsRepository

/**
 * Null when the slide has no link.
 */
internal val TeaserSlide.url: String? get() = link
