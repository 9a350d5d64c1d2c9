package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * A profile edit: the changed name and email (null when unchanged) and the changed profile
 * fields, by key.
 */
@Keep
data class UpdateUserRequest(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val properties: Map<String, String>
)
