package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * A report of an item (or user) to the moderators.
 */
@Keep
data class ReportItemRequest(
    val targetId: String,
    val targetType: TargetTypeEnum,
    /** The reporter's reason. */
    val message: String,
    val anonymous: Boolean
)
