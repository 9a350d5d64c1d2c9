package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * The first results of a grouped search, by result type.
 */
@Keep
data class SearchGroupResponse(
    @Json(name = "blog-article") val blogArticle: List<SearchResultEntityResponse>? = null,
    @Json(name = "wiki-article") val wikiArticle: List<SearchResultEntityResponse>? = null,
    @Json(name = "timeline-item") val timelineItem: List<SearchResultEntityResponse>? = null,
    val page: List<SearchResultEntityResponse>? = null,
    val file: List<SearchResultEntityResponse>? = null,
    @Json(name = "workspace") val communities: List<SearchResultEntityResponse>? = null
)
