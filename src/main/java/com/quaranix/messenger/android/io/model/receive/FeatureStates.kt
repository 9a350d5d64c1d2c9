/*
 * Two nullable feature flags, license and analytics, decoded by FeatureStatesJsonAdapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeatureStates (
  val license :Boolean?,
  val analytics: Boolean?
)
