/*
 * Holds one notification with its author, a message key and its arguments, a category, an excerpt
 * and a target. Clicked and seen are kept as separate flags.
 */
package app.model

import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse

/**
 * Author, arguments and target keep the receive-side response types unconverted, so changes to
 * those classes reach this model.
 */
data class Notification(
    val id: String,
    @JvmField
    val author: NotificationAuthorResponse?,
    @JvmField
    val messageKey: String,
    @JvmField
    val messageArguments: NotificationMessageArgumentsResponse?,
    @JvmField
    val category: String?,
    @JvmField
    val clicked: Boolean,
    @JvmField
    val seen: Boolean,
    @JvmField
    val created: Long,
    @JvmField
    val excerpt: String?,
    @JvmField
    val typeName: String,
    @JvmField
    val targetId: String?,
    @JvmField
    val target: NotificationTargetResponse?
)
