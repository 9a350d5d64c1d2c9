/*
 * Koin factory for a SmootherScrollingLinearLayoutManager built on the context of the scope's
 * Fragment. requireContext throws if that fragment is not attached, so resolve it only while
 * attached.
 */
package app.news

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SmootherLayoutManagerFactory :
  Function2<Scope, ParametersHolder, SmootherScrollingLinearLayoutManager> {

  override fun invoke(scope: Scope, params: ParametersHolder): SmootherScrollingLinearLayoutManager {
    val context = scope.get<Fragment>().requireContext()

    return SmootherScrollingLinearLayoutManager(context)
  }
}
