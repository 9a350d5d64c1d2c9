/*
 * Pairs a url with its title; both are required, non-null strings.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Bookmark(
    val url: String,
    val title: String,
)
