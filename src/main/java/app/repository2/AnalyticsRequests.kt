package app.repository2

import app.model.AnalyticsEntity
import com.quaranix.messenger.android.io.model.send.AnalyticsSendRequest
import org.joda.time.format.ISODateTimeFormat

/** The stored events as the analytics endpoints take them: each one's time (ISO 8601, UTC) and entity. */
fun List<AnalyticsEntity>.toAnalyticsSendRequests(): List<AnalyticsSendRequest> = map {
    AnalyticsSendRequest(
        time = ISODateTimeFormat.dateTime().withZoneUTC().print(it.eventTime),
        payload = AnalyticsSendRequest.Payload(entityId = it.id, entityType = it.eventType)
    )
}
