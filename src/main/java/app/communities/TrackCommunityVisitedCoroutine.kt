/*
 * Records a WORKSPACE analytics event for the community currently held in communityDetails, and
 * does nothing when that community or its id is null.
 */
package app.communities

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

suspend fun CommunityDetailsViewModel.trackCommunityAsVisited() {
    communityDetails.value?.id?.let { id ->
        analyticsEventRepository.trackEvent(
            id,
            AnalyticsEventType.WORKSPACE
        )
    }
}
