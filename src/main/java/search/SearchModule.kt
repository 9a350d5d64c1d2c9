/*
 * Koin module wiring the search screens through three scopes tied to their owners' lifetimes. The
 * activity scope holds the view model factory, the search domain taken from the launch extra and a
 * repository. The results fragment and the filter picker fragment each get their own adapters and
 * layout manager. Layout managers and the decoration are built from the owning fragment's context,
 * so they must be resolved only while that fragment is attached.
 */
package search

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.feature.search.SearchAdapter
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.qualifier.named
import org.koin.dsl.module

val searchModule = module {
    scope<SearchActivity> {
        // A factory creates a new view model on every request, unlike the scoped entries, which
        // are shared for the activity's lifetime.
        factory(definition = searchViewModelDefinition)
        // Exposes the activity's "searchDomain" extra under the "searchDomain" name, which the view
        // model factory above looks up by that same qualifier.
        scoped(named("searchDomain"), definition = searchDomainDefinition)
        scoped(definition = searchRepositoryDefinition)
    }

    scope<SearchFragment> {
        scoped(definition = searchAdapterDefinition)
        scoped(definition = selectedFilterAdapterDefinition)
        scoped<LinearLayoutManager> {
            // requireContext throws if the fragment is detached, so this must be resolved after
            // attach.
            SmootherScrollingLinearLayoutManager(get<SearchFragment>().requireContext())
        }
    }

    scope<SearchFiltersFragment> {
        scoped {
            SearchFilterAdapter()
        }

        scoped<LinearLayoutManager> {
            SmootherScrollingLinearLayoutManager(get<SearchFiltersFragment>().requireContext())
        }
        scoped<SearchFilterGroupDecoration> {

            // The second argument is resolved from this same scope by its parameter type.
            SearchFilterGroupDecoration(get<SearchFiltersFragment>().requireContext(), get())
        }
    }

}
