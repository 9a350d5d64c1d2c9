/*
 * Shows the homepage as a widget list with a hero teaser pager, all fed by HomepageViewModel's
 * LiveData. Each onStart loads the landing page with false, and a pull-to-refresh loads it with
 * true. onViewCreated wires the list, then observers push loading state, widgets, teasers and
 * answer updates into the views. Poll callbacks run in coroutines and redraw only the widget at
 * the given position. Dependencies come lazily from Koin; slideRepository and analytics are public
 * for HeroSlidesScreen.
 */
package homepage

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.TextResultCallback
import app.callbacks2.FileChooserChromeClient
import app.image.pipeline.ImageLoader
import app.webbridge.WebViewFragment
import app.homepage.widgets.WidgetAdapter
import app.widgets.teaser.TeaserSlideAdapter
import org.koin.android.ext.android.get
import recyclerview.ColleaguesDecoration
import recyclerview.SpacingDecoration
import com.quaranix.reisser.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentHomepageBinding
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState
import com.hoc081098.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import navigation.navigateFromUrl
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.get
import poll.PollVoteUpdateListener
import app.common2.ApiUrlProvider
import java.lang.ref.WeakReference

class HomepageFragment : WebViewFragment(R.layout.fragment_homepage), TextResultCallback, PollVoteUpdateListener {

    /**
     * The chrome client holds the fragment only through a WeakReference, so it does not keep the
     * fragment alive after the fragment is gone.
     */
    override fun createBinding(): FileChooserChromeClient {
        return FileChooserChromeClient(WeakReference(this))
    }

    val viewModel: HomepageViewModel by viewModel()

    /**
     * Resolved from Koin on first use; SYNCHRONIZED guarantees a single instance per fragment even
     * when it is first read from more than one thread.
     */
    private val answerAdapter: WidgetAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val itemDecoration: ColleaguesDecoration by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val spacingDecoration: SpacingDecoration by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val layoutManager: LinearLayoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val binding: FragmentHomepageBinding by viewBinding(FragmentHomepageBinding::bind)

    val slideRepository: ApiUrlProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    val analytics: ImageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    override fun onStart() {
        super.onStart()
        viewModel.loadLandingPage(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.binding
        binding.homepageFragmentRecyclerView.apply {
            // The qualified this is needed because inside apply a bare layoutManager would name
            // the RecyclerView's own property.
            layoutManager = this@HomepageFragment.layoutManager
            addItemDecoration(spacingDecoration)
            addItemDecoration(itemDecoration)
            adapter = answerAdapter
        }

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadLandingPage(true)
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefresh.isRefreshing = isLoading
            binding.homepageFragmentRecyclerView.setEmptyView(binding.emptyState)
        }

        viewModel.widgets.observe(viewLifecycleOwner) { entries ->
            answerAdapter.submitList(entries)
        }

        viewModel.teasers.observe(viewLifecycleOwner) { teasers ->
            binding.heroSlides.apply {
                // An empty list hides the pager with GONE so it takes no space; otherwise a new
                // adapter is built on each emission, and its callback switches user input on
                // heroSlides.
                if (teasers.isNotEmpty()) {
                    visibility = View.VISIBLE
                    adapter = TeaserSlideAdapter(teasers, get(), homeModule, get()) {
                        isUserInputEnabled = it
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }

        viewModel.selectedAnswer.observe(viewLifecycleOwner) {
            // Only Value and Error act: a Value's pair goes to updateWidget, and an Error becomes
            // a snackbar.
            when (it) {
                is UiData.Value -> answerAdapter.updateWidget(it.value.first, it.value.second)
                is UiData.Error -> requireView().snackbar(it.throwable.toUserMessage())
            }
        }
    }

    override fun onPollVoteChanged(widgetId: String, optionId: String, position: Int, checked: Boolean) {
        // The coroutine waits for updateSelectedAnswer to finish before the adapter redraws the
        // widget at position.
        launch {
            val entry = viewModel.updateSelectedAnswer(widgetId, optionId, checked)
            answerAdapter.updateWidget(entry, position)
        }
    }

    override fun onPollAnswerVoted(widgetId: String, optionId: String, folderId: String?, position: Int) {
        launch {
            val answer = with(viewModel.widgetRepository) {
                // executeSafely runs the folder load for widgetId, and its third block registers
                // the given source on selectedAnswer with a SubscriptionClickListener for the view
                // model.
                executeSafely(widgetId, {
                    loadFolderContent(widgetId, optionId, folderId)
                }, {
                    viewModel.selectedAnswer.addSource(
                        it,
                        SubscriptionClickListener(viewModel)
                    )
                })
            }
            answerAdapter.updateWidget(answer, position)
        }
    }

    override fun onDestroyView() {
        // The layout manager outlives the view, so it is detached from the list being destroyed.
        view?.findViewById<RecyclerViewSupportingEmptyState>(R.id.homepageFragmentRecyclerView)?.layoutManager = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // notifyDataSetChanged rebinds every item, so existing rows are bound again under the new
        // configuration.
        view?.findViewById<RecyclerViewSupportingEmptyState>(R.id.homepageFragmentRecyclerView)!!.adapter?.notifyDataSetChanged()
    }

    override fun onResult(url: String) {
        // Navigates to the URL as received; unlike HeroSlidesScreen, it is not made absolute
        // first.
        requireContext().navigateFromUrl(url)
    }

}

/** Shows [entries] as the homepage's widgets. */
private fun WidgetAdapter.submitList(entries: List<app.widget.ui.WidgetEntry>) = setWidgets(entries)
