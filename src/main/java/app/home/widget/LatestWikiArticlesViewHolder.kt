/*
 * Binds the latest-wiki-articles home widget in the same order as the files widget. Each bind
 * creates a fresh article adapter and binds the translated empty-state subtitle and the title. It
 * forces the bindings, wires the list with the item title view as its empty view, and then fills
 * the adapter when the UI model carries wiki articles.
 */
package app.home.widget

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.repository2.StringProvider
import app.homepage.widgets.WidgetViewHolder
import app.ui.binding.WidgetLatestWikisBinding
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel
import app.wiki2.WikiArticleAdapter
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R

class LatestWikiArticlesViewHolder(
    private val binding: WidgetLatestWikisBinding,
    private val navigator: AppNavigator,
    private val translationsRepository: StringProvider,
) : WidgetViewHolder(binding.root) {

    override fun bind(
        widget: WidgetEntry,
        position: Int
    ) {
        val adapter = WikiArticleAdapter(
            navigator = navigator,
            translationsRepository = translationsRepository,
        )
        // Throws if the widget's settings are not wiki-article settings.
        val settings = widget.settings as WidgetSettings.LatestWikiArticlesWidgetSettings

        binding.setSubtitle(translationsRepository.getLiveString(R.string.widget_latest_wiki_articles_empty))

        val titleText: String? = settings.title

        // A null or "" title gets the translated default; any other text, even whitespace, is
        // shown as given.
        if (titleText.isNullOrEmpty()) {
            binding.setTitle(translationsRepository.getLiveString(R.string.widget_latest_wiki_articles_default_title))
        } else {
            binding.setTitle(MutableLiveData(titleText))
        }

        // Forces the title and subtitle bindings to run now instead of on the next frame.
        binding.executePendingBindings()

        with (binding.latestWikisWidgetRecyclerView) {
            layoutManager = LinearLayoutManager(itemView.context)
            this.adapter = adapter
            emptyView = binding.itemTitle
        }

        val uiModel = widget.uiModel
        // When the UI model is of another kind, the list stays empty and only the empty view text
        // is meaningful.
        if (uiModel !is WidgetUiModel.LatestWikiArticlesWidgetUiModel) return
        val wikiArticles = uiModel.latestWikiArticles

        synchronized(adapter) {
            // The adapter's list is cleared before adding so it holds exactly this widget's
            // articles.
            with (adapter.articles) {
                clear()
                addAll(wikiArticles)
            }

            adapter.notifyDataSetChanged()
        }
    }
}
