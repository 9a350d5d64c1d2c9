package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.TeaserSlide

/** The hero teaser of a landing page: a top slide and the slides below it. */
data class HeroTeaser(
    val id: String,
    val topTeaser: TeaserSlide?,
    val teasers: List<TeaserSlide> = emptyList(),
    val title: String?,
    val lastModified: String?
)
