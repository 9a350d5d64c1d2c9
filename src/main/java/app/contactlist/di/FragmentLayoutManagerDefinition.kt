/*
 * Builds a smooth-scrolling layout manager for any screen, taking the screen from the call
 * parameters instead of a scope.
 */
package app.contactlist.di

import androidx.recyclerview.widget.LinearLayoutManager
import app.features.BaseScreen
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object FragmentLayoutManagerDefinition : Function2<Scope, DefinitionParameters, LinearLayoutManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LinearLayoutManager {
        // Unlike the scoped definitions, this one uses the fragment's context rather than its
        // activity's.
        val (fragment: BaseScreen) = params
        return SmootherScrollingLinearLayoutManager(fragment.requireContext())
    }

}
