package app.repository2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

/**
 * Holds refresh triggers and exposes them as LiveData.
 */
class RefreshController {
    val _refreshPersonalTimeline = MutableLiveData<Boolean>()
    /**
     * The identity map exposes a read-only view while writes stay on the mutable field.
     */
    val personalTimelineRefresh: LiveData<Boolean> =
        _refreshPersonalTimeline.map { it }
    var lastRefreshTime = 0L
    /**
     * Starts at Long.MAX_VALUE, which no time value exceeds until it is assigned.
     */
    var nextAllowedRefreshTime = Long.MAX_VALUE

    val _refreshNews = MutableLiveData<Boolean>()
    val newsRefresh: LiveData<Boolean> =
        _refreshNews.map { it }

    val _refreshNewsWebView = MutableLiveData<Boolean>()
    val newsWebViewRefresh: LiveData<Boolean> =
        _refreshNewsWebView.map { it }

    val _refreshMyCommunities = MutableLiveData<Boolean>()
    val myCommunitiesRefresh: LiveData<Boolean> =
        _refreshMyCommunities.map { it }

    val _refreshNotifications = MutableLiveData<Boolean>()
    val notificationsRefresh: LiveData<Boolean> =
        _refreshNotifications.map { it }

    /** Signals that the stored notifications were reloaded from the server. */
    fun refreshNotifications() = _refreshNotifications.postValue(true)

    /** Set when the user's communities changed (joined or left) and their lists must reload. */
    val refreshNeeded: MutableLiveData<Boolean> get() = _refreshMyCommunities
}
