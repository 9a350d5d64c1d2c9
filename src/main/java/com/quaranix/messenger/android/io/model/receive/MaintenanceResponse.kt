package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The public maintenance status; [EMPTY] stands for no maintenance.
 */
@Keep
data class MaintenanceResponse(
    val active: Boolean = false,
    val message: String? = null
) {
    companion object {
        @JvmField
        val EMPTY = MaintenanceResponse()
    }
}
