/*
 * Registers Koin definitions for the timeline details feature, grouped by scope owner. The
 * TimelineDetailsActivity scope supplies the view model, the adapter, a String qualified as
 * "TimelineItemId", and a LikesRepository. Each fragment type gets its own scope that supplies one
 * unqualified String.
 */
package app.timeline.details

import app.repository2.LikesRepository
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object TimelineDetailsModule {
    val module: Module = org.koin.dsl.module {
        scope<TimelineDetailsActivity> {
            viewModel<TimelineDetailsViewModel>(
                definition = protoTimelineDetailsViewModel
            )
            scoped<TimelineDetailsAdapter>(
                definition = protoTimelineDetailsAdapter
            )
            // The qualifier keeps this String apart from other String definitions; lookups must
            // pass the same name to get it.
            scoped<String>(
                named("TimelineItemId"),
                definition = protoTimelineItemIdScoped
            )
            scoped<LikesRepository>(
                definition = protoDetailsRepositoryDefinition
            )
        }
        // Each fragment scope resolves its own String, so a lookup inside one fragment's scope
        // never returns another's definition.
        scope<TimelineItemFragment> {
            scoped<String>(definition = protoTimelineItemFragmentString)
        }
        scope<TimelineDetailsFragment> {
            scoped<String>(definition = protoTimelineDetailsFragmentString)
        }
        scope<TimelineSharedPageFragment> {
            scoped<String>(definition = protoTimelineSharedPageFragmentString)
        }
        scope<SharedEventDetailsFragment> {
            scoped<String>(definition = protoSharedEventDetailsFragmentString)
        }
        scope<SharedPostTimelineFragment> {
            scoped<String>(definition = protoSharedPostTimelineFragmentString)
        }
        scope<SharedWikiTimelineFragment> {
            scoped<String>(definition = protoSharedWikiTimelineFragmentString)
        }
    }
}
