/*
 * Koin factory lambda that builds a SmootherScrollingLinearLayoutManager from the scope's
 * Fragment; requireContext throws if that fragment is not attached.
 */
package app.timeline

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TimelineLayoutManagerFactory = tFactory@ { scope: Scope, params: ParametersHolder ->
    SmootherScrollingLinearLayoutManager(scope.get<Fragment>().requireContext())
}
