package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * A report of an item (or user) to the moderators.
 */
@Keep
data class ReportItemRequest(
    val senderId: String,
    val targetType: TargetTypeEnum,
    val targetId: String,
    val anonymous: Boolean
)
