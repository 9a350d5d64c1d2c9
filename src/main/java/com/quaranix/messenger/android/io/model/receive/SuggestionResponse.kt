/*
 * Holds a response body with one text field, which may be absent or null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SuggestionResponse(val text: String?)
