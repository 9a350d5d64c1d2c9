/*
 * Nullable permission flags for an app. Each defaults to false except comment, which defaults to
 * true when its key is absent.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class AppPermissionResponse(
  val createPost: Boolean? = false,
  val createArticle: Boolean? = false,
  val publishArticle: Boolean? = false,
  val comment: Boolean? = true,
  val manage: Boolean? = false
)
