package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * The user's content language.
 */
@Keep
data class UserLanguageRequest(
    val language: String
)
