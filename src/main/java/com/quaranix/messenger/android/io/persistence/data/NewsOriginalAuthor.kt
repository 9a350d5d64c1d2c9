package com.quaranix.messenger.android.io.persistence.data

import java.io.Serializable

/** The author an article was first published under. */
data class NewsOriginalAuthor(
    val id: String? = null,
    val displayName: String? = null
) : Serializable
