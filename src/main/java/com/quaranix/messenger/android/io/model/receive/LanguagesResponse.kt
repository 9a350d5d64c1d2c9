package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One active language; [selected] and [displayedLanguageText] are set by the language screen.
 */
@Keep
data class LanguagesResponse(
    val language: String,
    val active: Boolean = true
) {
    @Transient
    var selected: Boolean = false
    @Transient
    var displayedLanguageText: String = language
}
