package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/**
 * A new chat channel: who creates it, its name, its type and its members.
 */
@Keep
data class CreateChannelRequest(
    val userId: String,
    val name: String?,
    val type: ChannelType,
    val memberIds: List<String>
)
