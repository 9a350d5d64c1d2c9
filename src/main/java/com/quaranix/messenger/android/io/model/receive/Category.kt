package com.quaranix.messenger.android.io.model.receive

/** A category of a page or community. */
data class Category(
    val id: String? = null,
    val name: String? = null
)
