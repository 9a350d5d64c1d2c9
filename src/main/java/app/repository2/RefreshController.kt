package app.repository2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.Transformations

/**
 * Holds refresh triggers and exposes them as LiveData.
 */
class RefreshController {
    val _refreshPersonalTimeline = MutableLiveData<Boolean>()
    /**
     * The identity map exposes a read-only view while writes stay on the mutable field.
     */
    val personalTimelineRefresh: LiveData<Boolean> =
        Transformations.map(_refreshPersonalTimeline) { it }
    var lastRefreshTime = 0L
    /**
     * Starts at Long.MAX_VALUE, which no time value exceeds until it is assigned.
     */
    var nextAllowedRefreshTime = Long.MAX_VALUE

    val _refreshNews = MutableLiveData<Boolean>()
    val newsRefresh: LiveData<Boolean> =
        Transformations.map(_refreshNews) { it }

    val _refreshNewsWebView = MutableLiveData<Boolean>()
    val newsWebViewRefresh: LiveData<Boolean> =
        Transformations.map(_refreshNewsWebView) { it }

    val _refreshMyCommunities = MutableLiveData<Boolean>()
    val myCommunitiesRefresh: LiveData<Boolean> =
        Transformations.map(_refreshMyCommunities) { it }

    val _refreshNotifications = MutableLiveData<Boolean>()
    val notificationsRefresh: LiveData<Boolean> =
        Transformations.map(_refreshNotifications) { it }

    /** Signals that the stored notifications were reloaded from the server. */
    fun refreshNotifications() = _refreshNotifications.postValue(true)

    /** Set when the user's communities changed (joined or left) and their lists must reload. */
    val refreshNeeded: MutableLiveData<Boolean> get() = _refreshMyCommunities
}
