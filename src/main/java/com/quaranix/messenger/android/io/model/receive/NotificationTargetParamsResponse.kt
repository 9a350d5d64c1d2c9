/*
 * Immutable model of a notification target's params object as read from JSON; only id is required,
 * and every other field stays null when its key is absent or null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotificationTargetParamsResponse(
    val id: String,
    val appId: String?,
    val appKey: String?,
    val appSlug: String?,
    val senderId: String?,
    val senderSlug: String?,
    val senderType: String?,
    val parentId: String?,
    val libraryId: String?,
    val commentId: String?,
    val parentTargetId: String?,
    val parentTargetType: String?,
    val parentTargetAppId: String?
)
