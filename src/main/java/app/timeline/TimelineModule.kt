/*
 * Declares the Koin definitions for the timeline screen. One counter LiveData is shared across the
 * app. Each TimelineFragment scope gets its own view model, qualified strings and flag, data
 * source, decorations, adapter, layout manager and repository.
 */
package app.timeline

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.recyclerview.widget.LinearLayoutManager
import app.repository2.LikesRepository
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recyclerview.ColleaguesDecoration
import recyclerview.SpacingDecoration

val timelineModule = module {
    single<MutableLiveData<Int>>(named("newTimelinePostsCounter"), definition = UnreadCountLiveDataFactory)

    // Definitions that live as long as a TimelineFragment scope.
    scope<TimelineFragment> {
        // This is a factory, so each lookup makes a new view model instead of sharing one across
        // the scope.
        factory<TimelineViewModel>(definition = TimelineViewModelFactory)
        scoped<String>(named("timelineType"), definition = TimelineTypeProvider)
        scoped<String>(named("senderId"), definition = SenderIdProvider)
        scoped<String?>(named("senderName"), definition = SenderNameProvider)
        scoped<Boolean>(named("createTimelineItemPermission"), definition = CreatePermissionProvider)
        scoped<DataSource.Factory<*, *>>(definition = TimelineItemsQuery)
        scoped<SpacingDecoration>(definition = PagingConfigFactory)
        scoped<ColleaguesDecoration>(definition = DefaultStateFactory)
        // This is scoped, so TimelineAdapterFactory runs once per fragment scope and later lookups
        // reuse that adapter.
        scoped<TimelineAdapter>(definition = TimelineAdapterFactory)
        scoped<LinearLayoutManager>(definition = TimelineLayoutManagerFactory)
        scoped<LikesRepository>(definition = TimelineRepositoryFactory)
    }
}
