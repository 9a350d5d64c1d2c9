package app.news

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Orientation 0 is horizontal, and items are not laid out reversed.
 */
val LinearLayoutManagerFactory: (xn.b_2, un.a_2) -> LinearLayoutManager = { scope, _ ->
    LinearLayoutManager(scope.c<Fragment>(Fragment::class, null, null).i1(), 0, false)
}
