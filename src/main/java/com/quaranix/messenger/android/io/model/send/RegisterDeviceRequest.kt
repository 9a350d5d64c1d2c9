package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * A push installation of this device for the user.
 */
@Keep
data class RegisterDeviceRequest(
    val deviceName: String,
    val token: String,
    val language: String? = null,
    val type: Int = 4,
    val appVersion: String? = null
)
