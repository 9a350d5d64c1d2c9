/*
 * Converts between JSON strings and AttachmentStorage by enum name, so null or unrecognised input
 * becomes UNKNOWN instead of failing.
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep

import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import logging.Logger2

/**
 * Maps AttachmentStorage to and from its enum name, falling back to UNKNOWN.
 */
@Keep
internal class AttachmentStorageAdapter {

    @FromJson
    fun fromJson(json: String?): AttachmentStorage {
        if (json == null) return AttachmentStorage.UNKNOWN

        return try {
            // valueOf matches case-sensitively and throws on any other string.
            AttachmentStorage.valueOf(json)
        } catch (e: Exception) {
            Logger2.warn("Unknown attachment storage: $json")
            AttachmentStorage.UNKNOWN
        }
    }

    @ToJson
    fun toJson(value: AttachmentStorage?): String {
        // Null is written as UNKNOWN's name, so it reads back as UNKNOWN.
        return value?.name ?: AttachmentStorage.UNKNOWN.name
    }
}
