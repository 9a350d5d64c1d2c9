package app.timeline.details

import app.repository2.LikesRepository
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object TimelineDetailsModule {
    val module: Module = org.koin.dsl.module {
        // Everything in this block lives as long as one TimelineDetailsActivity scope, so the view
        // model, adapter, item id and repository share the same instances.
        scope<TimelineDetailsActivity> {
            viewModel<TimelineDetailsViewModel>(
                definition = TimelineDetailsViewModelFactory
            )
            scoped<TimelineDetailsAdapter>(
                definition = TimelineDetailsAdapterFactory
            )
            // Qualified so this String is told apart from the unqualified Strings declared in the
            // fragment scopes below.
            scoped<String>(
                named("TimelineItemId"),
                definition = TimelineItemIdFactory
            )
            scoped<LikesRepository>(
                definition = DetailsRepositoryDefinition
            )
        }
        scope<TimelineItemFragment> {
            scoped<String>(definition = EmptyStringDefinitionA)
        }
        scope<TimelineDetailsFragment> {
            scoped<String>(definition = EmptyStringDefinitionB)
        }
        scope<TimelineSharedPageFragment> {
            scoped<String>(definition = EmptyStringDefinitionC)
        }
        scope<SharedEventDetailsFragment> {
            scoped<String>(definition = EmptyStringDefinitionD)
        }
        scope<SharedPostTimelineFragment> {
            scoped<String>(definition = EmptyStringDefinitionE)
        }
        scope<SharedWikiTimelineFragment> {
            scoped<String>(definition = EmptyStringDefinitionF)
        }
    }
}
