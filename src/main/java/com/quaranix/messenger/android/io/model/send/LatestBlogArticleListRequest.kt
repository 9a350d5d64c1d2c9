/*
 * Holds the fields of an article list request: required app ids, count and source selection, plus
 * three filters that may be null.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LatestBlogArticleListRequest(
    val appIds: List<String>,
    val count: Int,
    val sourceSelection: String,
    val onlySubscribed: Boolean?,
    val onlyAutoSubscribed: Boolean?,
    val hashtagLabels: List<String>?
)
