/*
 * Holds a push event's type, target, badge count, affected targets and localization, each
 * optional; Java serialization also needs serializable field values.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class FirebasePayload(
  val eventType: EventType?,
  val target: Target?,
  val badgeCount: Int?,
  val affectedObjects: ArrayList<Target>?,
  val localization: Localization?
) : Serializable
