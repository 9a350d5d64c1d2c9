/*
 * Six non-null fields with no defaults, so Moshi's generated adapter requires every one.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationAuthorResponse(
    val id: String,
    val displayName: String,
    val displayNameInitials: String,
    val slug: String,
    val color: String,
    val imageUrls: ImageUrls,
)
