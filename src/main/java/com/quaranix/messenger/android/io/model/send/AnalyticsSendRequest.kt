package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * One analytics event sent to /web/analytics/consumptions: its time and what it is about.
 */
@Keep
data class AnalyticsSendRequest(
    val time: String,
    val payload: Payload
) {
    @Keep
    data class Payload(
        val entityId: String,
        val entityType: AnalyticsEventType,
        val client: String = "mobile-app-android"
    )
}
