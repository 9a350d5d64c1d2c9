/*
 * Carries one file or folder of a sender as the backend sends it, and converts it for storage with
 * toFileDetails. The nested parent chain stays on the response only: the conversion keeps parentId
 * but not parent, and it keeps only the author's display name.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * A file or folder of a sender (/web/senders/{senderId}/files).
 */
@Keep
data class FileDetailsResponse(
    val id: String,
    val senderId: String,
    val name: String? = null,
    val displayName: String? = null,
    val created: Long = 0,
    val modified: Long = 0,
    val typeName: String? = null,
    val contentType: String? = null,
    val description: String? = null,
    val length: Long? = null,
    val folder: Boolean? = null,
    val parentId: String? = null,
    val appRoot: Boolean? = null,
    val subscriptionToken: String? = null,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse? = null,
    val author: SenderItemResponse? = null,
    val sender: SenderItemResponse? = null,
    /** The folder holding this file or folder, with its own parent, up to the app's root. */
    val parent: FileDetailsResponse? = null
) {
    /**
     * Arguments go by position into FileDetails, so swapping two of the many String? or Long
     * fields would still compile. Two slots are set to null here.
     */
    fun toFileDetails(): FileDetails = FileDetails(
        id, senderId, name, displayName, created, modified, typeName, contentType, description,
        length, folder, parentId, appRoot, subscriptionToken, null, null, permissions,
        authorName = author?.displayName, sender = sender
    )
}
