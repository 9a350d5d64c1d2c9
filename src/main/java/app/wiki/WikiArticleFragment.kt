/*
 * Lists a wiki app's articles with pull to refresh, and opens an article when one is picked. The
 * view model, adapter, layout manager and decoration come from Koin. The article list is observed
 * on the view lifecycle and passed to DispatchingObserver along with the binding. Refresh
 * invalidates the current data source so that a new paged list is delivered.
 */
package app.wiki

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.content.DispatchingObserver
import app.di.CallbackDispatcher
import app.features.BaseScreen
import com.quaranix.messenger.android.databinding.FragmentWikiAppBinding
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import recyclerview.ColleaguesDecoration

class WikiArticleFragment : BaseScreen(R.layout.fragment_wiki_app), WikiArticleListener
{
    private val viewModel: WikiAppViewModel by viewModel()
    val adapter by inject<WikiArticleListAdapter>()
    private val layoutManager by inject<LinearLayoutManager>()
    private val decoration by inject<ColleaguesDecoration>()

    val binding by viewBinding(FragmentWikiAppBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewModel = viewModel
        // With a lifecycle owner set, data binding expressions on the view model's LiveData update
        // the layout by themselves.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.wikiList.run {
            // The this@ labels are needed because inside run, layoutManager and adapter refer to
            // the RecyclerView's own properties.
            layoutManager = this@WikiArticleFragment.layoutManager
            adapter = this@WikiArticleFragment.adapter
            addItemDecoration(decoration)
        }

        binding.wikiList.adapter = adapter

        // Using viewLifecycleOwner removes the observer when the view is destroyed, even if the
        // fragment remains.
        viewModel.articles.observe(viewLifecycleOwner, DispatchingObserver(this, binding))

        binding.swipeRefresh.run {
            setColorSchemeColors(ContextCompat.getColor(context, R.color.action_color))
            setOnRefreshListener(CallbackDispatcher(this@WikiArticleFragment))
        }
    }

    // Opens the article screen with the picked article's id and the view model's appId and
    // senderId.
    override fun onArticleLoaded(wikiArticle: WikiArticle) {
        featureModule.openWikiArticle(
            wikiArticleId = wikiArticle.id,
            wikiAppId = viewModel.appId,
            senderId = viewModel.senderId,
        )
    }

    /** Pull to refresh: the article list is loaded again; its observer ends the spinner. */
    fun refresh() {
        // When no list has been delivered yet, value is null and nothing is reloaded.
        viewModel.articles.value?.dataSource?.invalidate()
    }
}
