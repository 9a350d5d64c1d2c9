/*
 * A Koin definition that builds the layout manager from the scope's Fragment. requireContext
 * throws if that fragment is unattached.
 */
package app.news

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private val SmoothLayoutManagerFactory = { scope: Scope, _: ParametersHolder ->
    SmootherScrollingLinearLayoutManager(scope.get<Fragment>().requireContext())
}
