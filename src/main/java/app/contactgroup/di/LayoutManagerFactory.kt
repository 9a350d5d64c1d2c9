/*
 * Creates a horizontal smoother-scrolling layout manager, using the context of the
 * CreateGroupChannelFragment resolved from the scope.
 */
package app.contactgroup.di

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object LayoutManagerFactory : Function2<Scope, DefinitionParameters, SmootherScrollingLinearLayoutManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SmootherScrollingLinearLayoutManager {
        val fragment: CreateGroupChannelFragment = scope.get()
        // requireContext throws while the fragment is detached, so this must be resolved after
        // attachment.
        return SmootherScrollingLinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL)
    }
}
