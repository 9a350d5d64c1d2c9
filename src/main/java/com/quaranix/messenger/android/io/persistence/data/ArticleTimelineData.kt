/*
 * Holds one article timeline entry that Moshi reads and writes as JSON, with id, typeName, created
 * and sender required and the rest nullable.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionInfoResponse
import com.squareup.moshi.JsonClass

/**
 * Makes Moshi use the generated ArticleTimelineDataJsonAdapter for this class instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class ArticleTimelineData(
    val id: String,
    val typeName: String,
    val title: String?,
    val created: Long,
    val articleTarget: ArticleTarget?,
    val app: AppTimelineData?,
    val teaserText: String?,
    val teaserImage: TeaserImage?,
    val teaserImageWide: TeaserImage?,
    val publishDate: Long?,
    val sender: SenderItemResponse,
    var subscriptionInfo: SubscriptionInfoResponse? = null
)
