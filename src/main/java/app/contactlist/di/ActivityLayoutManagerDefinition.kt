/*
 * Builds the layout manager for the home contacts list, using the activity of the
 * HomeContactsFragment in the current scope as its context and no orientation argument.
 */
package app.contactlist.di

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object ActivityLayoutManagerDefinition : Function2<Scope, DefinitionParameters, LinearLayoutManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LinearLayoutManager {
        // requireActivity throws if the fragment is not attached, so this definition must only be
        // resolved while the fragment is attached.
        return SmootherScrollingLinearLayoutManager(
            context = scope.get<HomeContactsFragment>().requireActivity(),
        )
    }

}
