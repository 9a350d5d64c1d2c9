package com.quaranix.messenger.android.io.model.send

/** The body of a password change. */
data class ChangePasswordRequest(val oldPassword: String, val newPassword: String)
