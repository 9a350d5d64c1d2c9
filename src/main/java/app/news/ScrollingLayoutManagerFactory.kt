/*
 * Koin factory that builds a smoothly scrolling linear layout manager for the Fragment resolved
 * from the current scope, ignoring the passed parameters.
 */
package app.news

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScrollingLayoutManagerFactory : Function2<Scope, ParametersHolder, LinearLayoutManager> {
    override operator fun invoke(_this: Scope, it: ParametersHolder): LinearLayoutManager {
        val parentFragment = (_this.get<Fragment>())
        // requireContext throws when the fragment is not attached, so this must be resolved while
        // it is.
        val context = parentFragment.requireContext()
        val smootherScrollingLinearLayoutManager = SmootherScrollingLinearLayoutManager(context, true)
        // Makes the list fill from its end edge.
        smootherScrollingLinearLayoutManager.stackFromEnd = true
        return smootherScrollingLinearLayoutManager
    }

}
