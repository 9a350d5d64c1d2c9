/*
 * Turns each entry of the view model's timestampsByKey map into an AnalyticsEntity of type
 * TIMELINE_ITEM, then hands the whole list to the analytics DAO's findRowIds. An empty map gives
 * an empty list.
 */
package app.timeline

import app.model.AnalyticsEntity
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

class SaveReachedItemsCoroutine(private val viewModel: TimelineViewModel) {
    fun invoke() {
        val map = viewModel.timestampsByKey
        val analyticsEventRepository = viewModel.analyticsEventRepository
        val eventType: AnalyticsEventType = AnalyticsEventType.TIMELINE_ITEM

        val collection = ArrayList<AnalyticsEntity>(map.size)

        for ((key, value) in map) {
            // Keys must be Strings and values must be Numbers; any other type makes the cast throw
            // ClassCastException.
            val timelineAnalyticsEvent = AnalyticsEntity(key as String, (value as Number).toLong(), eventType)
            collection.add(timelineAnalyticsEvent)
        }

        analyticsEventRepository.analyticsDao.findRowIds(collection)
    }
}
