package app.news

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Horizontal and not reversed; requireContext throws if the fragment is detached.
 */
val definitionLinearLayoutManagerFactory: xn.b_2.(un.a_2) -> LinearLayoutManager = {
    LinearLayoutManager(
            c<Fragment>(Fragment::class, null, null).requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
    )
}
