package app.news

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Orientation 0 is horizontal, and items are not laid out reversed.
 */
val LinearLayoutManagerFactory: (Scope, ParametersHolder) -> LinearLayoutManager = { scope, _ ->
    LinearLayoutManager(scope.get<Fragment>().i1(), 0, false)
}
