package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * A channel's new name and members.
 */
@Keep
data class UpdateChannelRequest(
    val name: String?,
    val memberIds: List<String>?
)
