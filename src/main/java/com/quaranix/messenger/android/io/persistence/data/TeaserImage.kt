package com.quaranix.messenger.android.io.persistence.data

import java.io.Serializable

/** A teaser image of an article: a document of a sender. */
data class TeaserImage(
    val senderId: String? = null,
    val fileId: String? = null
) : Serializable {
    fun toDownloadUrl(): String = "/web/senders/$senderId/documents/$fileId"
}
