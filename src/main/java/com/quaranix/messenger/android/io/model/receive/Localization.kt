package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The localized texts of a push payload.
 */
@Keep
data class Localization(
    val title: String? = null,
    val body: String? = null
) : java.io.Serializable
