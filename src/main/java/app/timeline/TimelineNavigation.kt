package app.timeline

import com.quaranix.messenger.android.feature.AppNavigator

/** Opens a timeline item's details by its item id, which the item holds as nullable; none opens with an empty id. */
internal fun AppNavigator.openTimelineDetails(itemId: String?) = openTimelineDetails(itemId.orEmpty())
