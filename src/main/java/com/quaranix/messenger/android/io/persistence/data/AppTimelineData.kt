/*
 * Immutable record of an app entry, read from and written to JSON through Moshi.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppSettingsResponse
import com.squareup.moshi.JsonClass

/**
 * With this setting Moshi uses AppTimelineDataJsonAdapter, which it locates by type name.
 */
@JsonClass(generateAdapter = true)
data class AppTimelineData constructor(
        val id: String,
        val created: Long,
        val modified: Long,
        val key: String,
        val name: String?,
        val displayName: String?,
        val senderId: String?,
        val slug: String?,
        val settings: AppSettingsResponse?
)
