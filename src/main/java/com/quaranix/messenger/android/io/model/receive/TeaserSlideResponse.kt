package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One slide of a teaser widget: its link, image, whether the link opens a new tab, its headline.
 */
@Keep
data class TeaserSlideResponse(
    val _url: String? = null,
    val _image: String? = null,
    val _newTab: Boolean? = null,
    val headline: String? = null
)
