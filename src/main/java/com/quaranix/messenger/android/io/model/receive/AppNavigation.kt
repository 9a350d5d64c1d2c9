/*
 * A serializable navigation group holding an optional name and a list of app strings, both
 * defaulted when absent.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class AppNavigation(
  val name: String? = null,
  val apps: List<String> = emptyList()) : Serializable
