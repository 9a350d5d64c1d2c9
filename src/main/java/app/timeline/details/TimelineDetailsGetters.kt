package app.timeline.details

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/*
 * The values the details fragments read from the shared item, its sender and its previews, by call.
 */

internal fun RelevantShareResponse.getData(): TimelineData? = data

internal fun RelevantShareResponse.getUnread(): Boolean? = unread

internal fun RelevantShareResponse.getStickyExpiry(): Long? = stickyExpiry

internal fun SenderItemResponse.getDisplayName(): String? = displayName

internal fun SenderItemResponse.getDisplayNameInitials(): String? = displayNameInitials

internal fun SenderItemResponse.getColor(): String? = color

internal fun SenderItemResponse.getImageUrls(): ImageUrls? = imageUrls

internal fun ImageUrls.getAvatar(): String? = avatar

internal fun VideoPreviewResponse.getPosition(): Int = position

internal fun LinkPreviewResponse.getPosition(): Int = position

/** Replaces the adapter's rows with [items]; the caller notifies the change. */
internal fun TimelineDetailsAdapter.setItems(items: List<Any>) {
    this.items = items
}

/** The loading dialog of [this] activity, by call. */
internal fun base.BaseActivity.getLoadingDialog() = loadingDialog
