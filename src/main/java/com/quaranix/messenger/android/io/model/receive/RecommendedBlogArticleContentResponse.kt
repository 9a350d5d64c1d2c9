package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Blog articles suggested to the user.
 */
@Keep
data class RecommendedBlogArticleContentResponse(
    val content: List<LatestBlogArticleResponse> = emptyList()
)
