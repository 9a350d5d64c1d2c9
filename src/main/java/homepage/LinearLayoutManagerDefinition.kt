/*
 * Provides one smooth-scrolling linear layout manager per homepage fragment scope, built on the
 * fragment's context.
 */
package homepage

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.module.Module

val LinearLayoutManagerDefinition: Module.() -> Unit = {
    scope<HomepageFragment> {
        scoped {
            // requireContext throws if the fragment is not attached when this is first resolved.
            SmootherScrollingLinearLayoutManager(get<HomepageFragment>().requireContext())
        }
    }
}
