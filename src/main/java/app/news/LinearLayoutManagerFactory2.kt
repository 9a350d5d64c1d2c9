package app.news

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

object LinearLayoutManagerFactory2 : Function2<xn.b_2, un.a_2, LinearLayoutManager> {
    override fun invoke(scope: xn.b_2, parametersHolder: un.a_2): LinearLayoutManager {
        // The Fragment is resolved from the given scope; requireContext throws if it is detached.
        val fragment: Fragment = scope.c(Fragment::class, null, null)
        // reverseLayout places the first adapter item at the bottom.
        val manager: LinearLayoutManager = SmootherScrollingLinearLayoutManager(
            fragment.requireContext(),
            reverseLayout = true,
            smoothScrollEnabled = true
        )
        manager.D1(true)
        return manager
    }
}
