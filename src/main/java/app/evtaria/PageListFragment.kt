/*
 * Shows the page list screen: it puts the injected adapter and layout manager on the RecyclerView,
 * starts a refresh, and observes the view model's feed and refreshing flag while the view exists.
 * Pull-to-refresh runs the same refresh, opening a page passes its id to the feature module, and
 * both row buttons toggle the subscription.
 */
package app.evtaria

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.content.DispatchingObserver
import app.features.BaseScreen
import app.timeline.details.TimelineObserver
import app.ui.binding.FragmentPagesListBinding
import com.quaranix.messenger.android.feature.evtaria.PageAdapter
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

open class PageListFragment : BaseScreen(R.layout.fragment_pages_list), PageOpenListener,
    PageActionListener {

    private val binding: FragmentPagesListBinding
            by viewBinding(FragmentPagesListBinding::bind)

    private val layoutManager: LinearLayoutManager by inject()

    val adapter: PageAdapter by inject()

    val viewModel by viewModel<EvtaRiaViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.action_color
                )
            )
            swipeRefresh.setOnRefreshListener { viewModel.refreshPageFeed() }
            pagesListContainer.layoutManager = this@PageListFragment.layoutManager
            pagesListContainer.adapter = adapter
        }

        // observers
        viewModel.refreshPageFeed()
        // The observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
        // and a new set is added on the next onViewCreated; the refresh above also runs again each
        // time.
        viewModel.pageFeed.observe(viewLifecycleOwner,
            DispatchingObserver(this, binding))
        viewModel.refreshing.observe(viewLifecycleOwner,
            TimelineObserver(binding))
    }

    override fun onPageOpen(page: Page) {
        val feature = getFeatureModule()
        feature.openPage(page.id)
    }

    /**
     * The action and join buttons do the same thing here: they flip the subscription through the
     * view model.
     */
    override fun onActionClick(page: Page) {
        viewModel.toggleSubscription(page)
    }

    override fun onJoinClick(page: Page) {
        viewModel.toggleSubscription(page)
    }
}
