/*
 * Koin definition yielding a horizontal, non-reversed LinearLayoutManager built on the Context of
 * the Fragment resolved in the scope.
 */
package app.news

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

val definitionLinearLayoutManagerFactory: Scope.(ParametersHolder) -> LinearLayoutManager = {
    LinearLayoutManager(
            get<Fragment>(Fragment::class, null, null).requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
    )
}
