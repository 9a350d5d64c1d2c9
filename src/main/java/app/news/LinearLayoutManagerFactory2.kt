/*
 * Supplies a LinearLayoutManager for a Koin definition. It takes its Context from the Fragment in
 * the scope and uses a reversed layout that stacks from the end.
 */
package app.news

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

object LinearLayoutManagerFactory2 : Function2<Scope, ParametersHolder, LinearLayoutManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LinearLayoutManager {
        // Koin throws if the scope holds no Fragment, and requireContext throws if the fragment is
        // not attached.
        val fragment: Fragment = scope.get(Fragment::class, null, null)
        val manager: LinearLayoutManager = SmootherScrollingLinearLayoutManager(
            fragment.requireContext(),
            reverseLayout = true,
            stackFromEnd = true
        )
        // Setting the property again keeps stackFromEnd on, whatever the constructor did with it.
        manager.stackFromEnd = true
        return manager
    }
}
