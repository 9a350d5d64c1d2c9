/*
 * Builds the horizontal layout manager registered as "NewColleaguesLayoutManager", using the
 * activity of the scoped HomeContactsFragment.
 */
package app.contactlist.di

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object LegacyActivityLayoutManagerDefinition : Function2<Scope, DefinitionParameters, LinearLayoutManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LinearLayoutManager {
        // Passing HORIZONTAL is the only difference from ActivityLayoutManagerDefinition.
        return SmootherScrollingLinearLayoutManager(
            context = scope.get<HomeContactsFragment>().requireActivity(),
            orientation = RecyclerView.HORIZONTAL
        )
    }

}
