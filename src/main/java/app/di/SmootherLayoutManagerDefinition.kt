/*
 * Makes a new layout manager with the context of the NewsFragment in this scope; it throws if that
 * fragment is not attached.
 */
package app.di

import app.news.NewsFragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SmootherLayoutManagerDefinition: Scope.(ParametersHolder) -> SmootherScrollingLinearLayoutManager = { _ ->
    SmootherScrollingLinearLayoutManager(get<NewsFragment>().requireContext())
}
