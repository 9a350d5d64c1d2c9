package app.news

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Orientation 0 is horizontal, and items are not laid out reversed.
 */
val LinearLayoutManagerFactory: (Scope, ParametersHolder) -> LinearLayoutManager = { scope, _ ->
    LinearLayoutManager(scope.get<Fragment>(Fragment::class, null, null).requireContext(), 0, false)
}
