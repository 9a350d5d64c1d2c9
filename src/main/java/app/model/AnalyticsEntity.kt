/*
 * Records one analytics event of a given type, stamped at creation, and tracks whether and when it
 * reached the server.
 */
package app.model

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

data class AnalyticsEntity(
    val id: String,
    @JvmField
    val eventTime: Long = System.currentTimeMillis(),
    @JvmField
    val eventType: AnalyticsEventType,
    @JvmField
    val sentToServer: Boolean = false,
    @JvmField
    val sentToServerDate: Long = 0
)
