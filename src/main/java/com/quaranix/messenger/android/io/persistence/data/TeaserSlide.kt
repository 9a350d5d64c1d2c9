package com.quaranix.messenger.android.io.persistence.data

/** One slide of a teaser widget or hero teaser. */
data class TeaserSlide(
    val link: String? = null,
    val image: String? = null,
    val newTab: Boolean? = null,
    val headline: String? = null,
    val subline: String? = null,
    val imageId: String? = null,
    val imageContentType: String? = null,
    val alt: String? = null
)
