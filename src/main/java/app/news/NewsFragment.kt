/*
 * Shows the paged news feed in a RecyclerView with swipe-to-refresh, driven by NewsViewModel and a
 * shared RefreshController. Observers for the view model's values are registered once per fragment
 * in onCreate. The public-page observer is tied to the view lifecycle and added again each time
 * the view is created. Item taps go to the hosting context, which must implement
 * NewsActionListener, and link selections start a page-detail load in the view model. The layout
 * manager comes from the scope under the NewsLayoutManager qualifier and is detached when the view
 * is destroyed, so it can be attached again.
 */
package app.news

import org.koin.core.qualifier.named
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.channel.store.NewsItem
import app.channel.store.SessionPrefs
import app.features.BaseScreen
import app.features.FeatureFlags
import app.image.AvatarImageLoader
import app.repository2.RefreshController
import com.quaranix.messenger.android.feature.home.news.NewsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import recyclerview.ColleaguesDecoration

class NewsFragment : BaseScreen(), FeedsContainerListener {
    private var listener: NewsActionListener? = null
    /**
     * Lazy, so the same instance outlives view recreation; this is why onDestroyView detaches it.
     */
    private val layoutManager by lazy {
        scope.get<SmootherScrollingLinearLayoutManager>(
            SmootherScrollingLinearLayoutManager::class,
            named("NewsLayoutManager"),
            null
        )
    }
    val newsAdapter by inject<NewsAdapter>()
    private val itemDecoration by inject<ColleaguesDecoration>()
    val newsRepository by inject<SessionPrefs>()
    val viewModel by viewModel<NewsViewModel>()
    private val sessionStore by inject<FeatureFlags>()
    private val settingsStore by inject<AvatarImageLoader>()
    val feedViewModel by inject<RefreshController>()


    override fun onLoadComplete() {
        // Scrolls back to position DEFAULT_COLUMN, which is 0, only when the adapter holds items.
        if (newsAdapter.itemCount > 0) {
            (view?.findViewById<View>(R.id.news_fragment_recycler) as RecyclerView).scrollToPosition(DEFAULT_COLUMN)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement NewsActionListener fails at attach with a
        // RuntimeException rather than later at the first tap.
        if (context is NewsActionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a first creation, so the feed is fetched only then and not again
        // after state is restored.
        if (savedInstanceState == null) {
            viewModel.refreshNewsFeed()
        }
        // These use the fragment as lifecycle owner, so they stay active while the view is
        // recreated; the second argument tags which value each instance handles.
        viewModel.newsPagedList.observe(this, NewsFragmentObserver(this, 0))
        viewModel.refreshing.observe(this, NewsFragmentObserver(this, 1))
        viewModel.searchQuery.observe(this, NewsFragmentObserver(this, 2))
        viewModel.selectedPageId.observe(this, NewsFragmentObserver(this, 3))
        viewModel.pageTitle.observe(this, NewsFragmentObserver(this, 4))
        feedViewModel.newsRefresh.observe(this, NewsFragmentObserver(this, 5))
    }

    override fun onUrlSelected(urlName: String?) {
        viewModel.apply {
            // Null selections and repeats of the page already pending are ignored, so the same
            // link selected twice starts one load; refreshing is set to true before that load is
            // launched.
            if (urlName != null && pendingPageId != urlName) {
                pendingPageId = urlName
                refreshing.value = true
                launch {
                    openNewsPageDetailCoroutine(urlName)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home_news, container, false)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<View>(R.id.news_fragment_recycler) as RecyclerView
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = newsAdapter
        val swipeLayout = view.findViewById<View>(R.id.newsSwipeRefreshLayout) as SwipeRefreshLayout
        // The swipe spinner uses the single action_color resource.
        swipeLayout.setColorSchemeColors(*intArrayOf(ContextCompat.getColor(swipeLayout.context, R.color.action_color)))
        swipeLayout.setOnRefreshListener {
            viewModel.refreshNewsFeed()
        }
        // Observed with viewLifecycleOwner, so this registration ends with the view and a new one
        // is made on each onViewCreated.
        viewModel.pagePublic.observe(viewLifecycleOwner, NewsFragmentObserver(this, 6))
    }

    override fun onDestroyView() {
        (view?.findViewById<View>(R.id.news_fragment_recycler) as? RecyclerView)?.layoutManager = null
        super.onDestroyView()
    }

    override fun onNewsItemSelected(newsItem: NewsItem) {
        listener?.onNewsClicked(newsItem)
    }

    companion object {
        const val DEFAULT_COLUMN: Int = 0
    }
}
