/*
 * Builds the Koin bindings that live in each PageListFragment's scope. Both the view model and the
 * paged list of pages read the fragment's "pageLocalType" argument and fall back to ALL when it is
 * missing. The adapter and the smoother-scrolling layout manager are kept per scope too, so each
 * fragment gets its own.
 */
package app.evtaria

import app.livedata.ChannelMapper
import app.persistence.dao.PageDao
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.evtaria.PageAdapter
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object PagesModule {
    val pagesModule = module {
        scope<PageListFragment> {
            // The type reaches the view model as a string under the "pageLocalType" qualifier and
            // is parsed here; valueOf throws if the argument holds a name that PageLocalType
            // lacks.
            viewModel { EvtaRiaViewModel(get(), get(), get(), get(), PageLocalType.valueOf(get(named("pageLocalType")))) }
            scoped {
                val pageLocalTypeName = get<PageListFragment>().arguments?.getString("pageLocalType")
                        ?: PageLocalType.ALL.name
                // Each row from the DAO's paged query is converted through ChannelMapper.PAGE
                // before it reaches the list.
                get<PageDao>().pagePagesByType(PageLocalType.valueOf(pageLocalTypeName)).map { ChannelMapper.PAGE.apply(it) }
            }
            scoped(named("pageLocalType")) { get<PageListFragment>().arguments?.getString("pageLocalType") ?: PageLocalType.ALL.name }

            scoped {
                val fragment = get<PageListFragment>()
                // The same fragment instance fills three of the adapter's five parameters.
                PageAdapter(fragment, fragment, get(), fragment, get())
            }

            scoped<LinearLayoutManager> { SmootherScrollingLinearLayoutManager(get<PageListFragment>().requireContext()) }
        }
    }
}
