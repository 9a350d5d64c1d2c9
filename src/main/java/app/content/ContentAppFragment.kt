/*
 * Shows one content app's widgets in a list inside a web-view screen, with pull-to-refresh and
 * poll voting. On view creation it wires the list to Koin-injected layout manager, decorations and
 * adapter, then observes the view model's LiveData. Loading, UI model and toast streams go to
 * observers, and widget lists go to a dispatching observer. Poll callbacks from the adapter run a
 * vote through the view model's widget updater and put the returned widget back at the same
 * adapter position. Loads start in the view model's scope: the first one honours the cache and
 * pull-to-refresh bypasses it.
 */
package app.content

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.TextResultCallback
import app.callbacks2.FileChooserChromeClient
import app.homepage.widgets.WidgetAdapter
import app.ui.clicks.ObserverDispatcher
import app.webbridge.WebViewFragment
import com.quaranix.messenger.android.databinding.FragmentContentAppBinding
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import poll.PollVoteUpdateListener
import recyclerview.ColleaguesDecoration
import recyclerview.SpacingDecoration

class ContentAppFragment : WebViewFragment(R.layout.fragment_content_app),TextResultCallback, PollVoteUpdateListener {

    val viewModel by viewModel<ContentAppViewModel>()
    val answerAdapter by inject<WidgetAdapter>()
    private val listAdapter by inject<ColleaguesDecoration>()
    private val spacingDecoration by inject<SpacingDecoration>()
    private val layoutManager by inject<LinearLayoutManager>()
    private val binding by viewBinding(FragmentContentAppBinding::bind)

    /**
     * The chrome client holds the fragment only through a weak reference.
     */
    override fun createBinding() = FileChooserChromeClient(WeakReference(this))

    /**
     * URLs returned through the text-result callback are routed by the home module's URL
     * navigation.
     */
    override fun onResult(url: String) {
        homeModule.navigateFromUrl(url)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_content_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Ties the binding's observers to the view lifecycle, so they stop when the view is
        // destroyed, not when the fragment is.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.uiModel.observe(viewLifecycleOwner, ContentAppObserver(binding, 0))
        binding.contentList.apply {
            layoutManager = this@ContentAppFragment.layoutManager
            addItemDecoration(spacingDecoration)
            addItemDecoration(listAdapter)
            adapter = answerAdapter
        }
        binding.swipeRefresh.setOnRefreshListener { refreshActivity() }
        viewModel.loading.observe(viewLifecycleOwner, ContentAppObserver(binding, 1))
        viewModel.widgets.observe(viewLifecycleOwner, DispatchingObserver(binding, this))
        // The first load passes false, so cached widgets may be used; refreshActivity passes true
        // instead.
        viewModel.launch { viewModel.loadWidgets(false) }
        // addSource makes uiModel a mediator: the translated empty-state text flows into it and is
        // handled by EmptyStateObserver.
        viewModel.uiModel.addSource(viewModel.translate(R.string.homepage_empty_state), EmptyStateObserver(viewModel, 0))
        viewModel.toastMessage.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    /**
     * Removes the vote through the widget updater, with refreshPoll as the second step. A null
     * answerId is passed through unchanged.
     */
    override fun onPollAnswerVoted(widgetId: String, optionId: String, answerId: String?, position: Int) {
        launch {
            val widget = viewModel.run {
                widgetUpdater.update(widgetId, { deleteVote(widgetId, optionId, answerId) }, { refreshPoll() })
            }
            // Replaces only the item at the position reported by the adapter, so the list is not
            // fully rebound.
            answerAdapter.updateWidget(widget, position)
        }
    }

    /**
     * Same flow as onPollAnswerVoted, but it casts or clears a vote on the option depending on
     * selected.
     */
    override fun onPollVoteChanged(widgetId: String, optionId: String, position: Int, selected: Boolean) {
        launch {
            val widget = viewModel.run {
                widgetUpdater.update(widgetId, { voteForOption(widgetId, optionId, selected) }, { refreshPoll() })
            }
            answerAdapter.updateWidget(widget, position)
        }
    }

    /** Pull to refresh: reads the widgets again, past the cache. */
    private fun refreshActivity() {
        viewModel.launch { viewModel.loadWidgets(true) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebind all items so they pick up the new configuration
        binding.contentList.adapter?.let { it.notifyDataSetChanged() }
    }
}
