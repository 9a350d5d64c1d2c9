/*
 * Koin module for the communities screens. It registers the details activity scope through
 * CommunitiesModuleDefinition, then declares the objects that live in each CommunitiesListFragment
 * scope.
 */
package app.communities

import androidx.recyclerview.widget.LinearLayoutManager
import app.paging.DataSourceFactory
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recyclerview.ColleaguesDecoration
import recyclerview.SpacingDecoration

val communitiesModule =

    module(false, false) {
    CommunitiesModuleDefinition(this)
    // Scoped entries are created once per fragment scope and shared within it. The named
    // communityLocalType string is the value that the adapter and list view model definitions read
    // and parse.
    scope<CommunitiesListFragment> {
        viewModel<CommunitiesListViewModel>(definition = CommunityViewModelDefinition)
        scoped<DataSourceFactory<*, *>>(definition = CommunityListDefinition)
        scoped<CommunitiesAdapter>(definition = CommunitiesAdapterDefinition)
        scoped<LinearLayoutManager>(definition = CommunitiesLayoutManagerFactory)
        scoped<SpacingDecoration>(definition = SpacingDecorationFactory)
        scoped<ColleaguesDecoration>(definition = DividerDecorationFactory)
        scoped<String>(named("communityLocalType"), definition = CommunityTypeArgumentProvider)
    }
}
