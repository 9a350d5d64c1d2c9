package com.quaranix.messenger.android.io.model.receive

/** The settings of an app. */
data class AppSettingsResponse(
    val scopeListPresent: Boolean? = null,
    val serviceName: String? = null,
    val serviceDescription: String? = null,
    /** Whether the app lists each file's author (file libraries). */
    val showAuthors: Boolean? = null,
    /** The languages the app's content is translated into, besides its default language. */
    val translatedContent: List<String>? = null
)
