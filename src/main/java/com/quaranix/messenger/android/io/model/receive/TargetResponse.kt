/*
 * Pairs a target name with its required TargetParamsResponse parameters.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TargetResponse(
    val name: String,
    val params: TargetParamsResponse,
)
