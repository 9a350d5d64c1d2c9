package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Response object holding a hero teaser topic.
 */
@Keep
@JsonClass(generateAdapter = true)
data class HeroTeaserResponse(
  val topic: HeroTeaser?
)
