/*
 * Koin factory lambda that assembles a TimelineViewModel from scope dependencies. The values are
 * passed by position, so their order must match the constructor's parameter order. String values
 * are told apart only by their qualifiers: senderId and timelineType are required, while a missing
 * senderName becomes null.
 */
package app.timeline

import androidx.lifecycle.MutableLiveData
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.repository.ContactRepository
import app.repository.PostRepository
import app.repository2.AnalyticsEventRepository
import app.repository2.LikesRepository
import app.repository2.RefreshController
import app.repository2.StringProvider
import app.repository3.TimelineInteractor
import app.sync.WebSocketTopicManager
import com.quaranix.messenger.android.feature.home.news.FeedType
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The feed type falls back to PERSONAL_TIMELINE when the arguments or the "feedType" entry are
 * missing. A stored value of another type makes the cast throw ClassCastException. The counter
 * LiveData is looked up under the "newTimelinePostsCounter" qualifier.
 */
val TimelineViewModelFactory = tFactory@ { scope: Scope, params: ParametersHolder ->
    TimelineViewModel(
        scope.get<TimelineInteractor>(),
        scope.get<FeatureFlags>(),
        scope.get<ErrorHandler>(),
        scope.get<androidx.paging.DataSource.Factory<*, *>>(),
        scope.get<ContactRepository>(),
        scope.get<AnalyticsEventRepository>(),
        scope.get<PostRepository>(),
        scope.get<SessionPrefs>(),
        scope.get<CoroutineContext>(named("ApiDispatcher")),
        scope.get<LikesRepository>(),
        scope.get<String>(named("senderId")),
        scope.getOrNull<String>(named("senderName")),
        scope.get<WebSocketTopicManager>(),
        scope.get<String>(named("timelineType")),
        scope.get<RefreshController>(),
        scope.get<TimelineFragment>().arguments?.getSerializable("feedType") as FeedType? ?: FeedType.PERSONAL_TIMELINE,
        scope.get<MutableLiveData<Int>>(
            named("newTimelinePostsCounter")
        ),
        scope.get<StringProvider>(),
    )
}
