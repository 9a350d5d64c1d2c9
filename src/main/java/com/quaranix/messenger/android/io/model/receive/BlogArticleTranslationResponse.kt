package com.quaranix.messenger.android.io.model.receive

/** One language version of an article. */
data class BlogArticleTranslationResponse(
    val languageKey: String? = null,
    val title: String? = null
)
