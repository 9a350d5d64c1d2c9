package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.UserRole

/**
 * A channel member's new role.
 */
@Keep
data class UpdateUserRoleRequest(
    val role: UserRole
)
