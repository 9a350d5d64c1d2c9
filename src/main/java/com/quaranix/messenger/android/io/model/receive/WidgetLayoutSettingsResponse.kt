/*
 * Layout settings holding a list of WidgetRowResponse rows.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetLayoutSettingsResponse(
    val rows: List<WidgetRowResponse>
)
