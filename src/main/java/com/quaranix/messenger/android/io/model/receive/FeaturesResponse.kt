/*
 * Lists per-feature entries, each a nullable FeaturesResponseData. @Json maps a property to its
 * JSON key, for example stories_app to storiesApp, while analytics uses its own name. Two keys use
 * hyphens rather than underscores and must match exactly.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeaturesResponse(
    val analytics : FeaturesResponseData?,
    @Json(name = "engage_homepages") val engageHomepagesPermission : FeaturesResponseData?,
    @Json(name = "voice_messaging") val voiceMessaging : FeaturesResponseData?,
    @Json(name = "delete_message") val deleteMessage : FeaturesResponseData?,
    @Json(name = "engage-widget-layout-view") val widgetLayoutView : FeaturesResponseData?,
    @Json(name = "engage-show-widget-layout") val showWidgetLayout : FeaturesResponseData?,
    @Json(name = "styles_css") val stylesCSS : FeaturesResponseData?,
    @Json(name = "comment_on_comment") val commentOnComment: FeaturesResponseData?,
    @Json(name = "stories_app") val storiesApp: FeaturesResponseData?
)
