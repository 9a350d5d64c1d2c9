package app.model

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

/**
 * eventTime defaults to construction time in milliseconds; a new entity starts with sentToServer
 * false and sentToServerDate 0.
 */
data class AnalyticsEntity(
    val id: String,
    val eventTime: Long = System.currentTimeMillis(),
    val eventType: AnalyticsEventType,
    val sentToServer: Boolean = false,
    val sentToServerDate: Long = 0
)
