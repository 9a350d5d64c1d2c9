/*
 * A named target with a required map of string parameters, kept Java-serializable along with its
 * HashMap.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import java.io.Serializable
import java.util.HashMap

@JsonClass(generateAdapter = true)
@Keep
data class Target(val name: String, val params: HashMap<String, String>) : Serializable
