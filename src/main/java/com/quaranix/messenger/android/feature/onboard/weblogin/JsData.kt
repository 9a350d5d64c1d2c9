package com.quaranix.messenger.android.feature.onboard.weblogin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A message that the web pages post to the app's JavaScript bridge, as JSON. Each message carries
 * only the fields of its kind (see JavaScriptResponseScriptMessageAdapter).
 */
@JsonClass(generateAdapter = true)
data class JsData(
    @Json(name = "coyo-navbar") val coyoNavbarColor: String? = null,
    val logoutUrl: String? = null,
    val provider: Set<Provider>? = null,
    val sso: Boolean? = null,
    val global: Boolean? = null,
    val userId: String? = null,
    val name: String? = null,
    val params: Map<String, Any>? = null,
    val url: String? = null
)
