package app.timeline

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.channel.store.TimelineUIListItem
import app.common2.getDayOfMonth
import app.image.AvatarImageLoader
import app.common2.getMonthAbbreviation
import app.repository2.LikesRepository
import app.timeline.details.TimelineDetailsAdapter
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.ImageGroupView
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.quaranix.messenger.android.io.persistence.data.TimelinePage
import java.util.Locale

// The timeline holders' call forms for the listeners and date texts they use.

/** A tap on a timeline row goes to the listener's like-toggle callback. */
internal operator fun TimelineActionListener.invoke(item: TimelineUIListItem) = onLikeToggled(item)

internal fun getDayOfMonth(date: String, locale: Locale): String = date.getDayOfMonth(locale)

internal fun getMonthAbbreviation(date: String, locale: Locale): String = date.getMonthAbbreviation(locale)

/** Whether the subscribe button may show for a timeline item. */
internal val TimelinePermissions.subscribeToTimelineItem: Boolean get() = canSubscribeToTimelineItem

/** Likes an item for the sender, as the timeline's like toggle does. */
internal suspend fun LikesRepository.likeItem(targetType: TargetTypeEnum, targetItemId: String, senderId: String?) =
    likeItem(targetType, targetItemId, senderId)

/** Takes the sender's like back from an item. */
internal suspend fun LikesRepository.dislikeItem(targetType: TargetTypeEnum, targetItemId: String, senderId: String?) =
    dislikeItem(targetType, targetItemId, senderId)

/** Replaces the rows the adapter shows. */
internal fun TimelineDetailsAdapter.setItems(items: List<Any>) {
    this.items = items
}

/** The community a timeline item was shared in. */
internal val TimelineData.workspace: TimelinePage? get() = community

internal val TimelinePage.pageName: String? get() = displayName

/** The differ that the timeline's pages are submitted to. */
internal val TimelineAdapter.listUpdater get() = differ

internal fun <T : Any> AsyncPagedListDiffer<T>.submit(pagedList: PagedList<T>?, commitCallback: Runnable?) =
    submitList(pagedList, commitCallback)

/** The scroll back to the top, as a function of the list. */
internal val RecyclerViewScrollReset.scrollReset: (RecyclerView) -> Unit get() = this

/** Shows the post's image attachments in the group, with no count beyond the list. */
internal fun ImageGroupView.setImages(data: List<Attachment>, imageLoader: AvatarImageLoader) =
    setImages(data, imageLoader, null)
