package com.quaranix.messenger.android.io.model.receive

/** One language version of an article. */
data class WikiArticleTranslationResponse(
    val languageKey: String? = null,
    val title: String? = null
)
