/*
 * Shows recommended blog articles inside a widget. Each bind builds a new BlogArticleAdapter from
 * the settings' teaser flags and the holder's showHeader flag, and attaches it with a vertical
 * LinearLayoutManager. It then sets the title and the empty-state subtitle as LiveData. Last, it
 * shows either the list or the subtitle, depending on whether the ui model has any articles.
 */
package app.home.widget

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import app.ui.binding.RecommendedBlogArticleBinding
import app.chat.attachment.setVisibleOrGone
import homepage.BlogArticleAdapter
import app.image.AvatarImageLoader
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel.BlogArticlesWidgetUiModel
import app.repository2.StringProvider
import app.homepage.widgets.WidgetViewHolder

internal class RecommendedArticleViewHolder(
    private val binding: RecommendedBlogArticleBinding,
    private val navigator: AppNavigator,
    private val imageLoader: AvatarImageLoader,
    private val translationsRepository: StringProvider,
    private val showHeader: Boolean
) : WidgetViewHolder(binding.root) {

    override fun bind(widget: WidgetEntry, position: Int) {
        val settings = widget.settings as WidgetSettings.RecommendedArticleWidgetSettings
        val adapter = BlogArticleAdapter(imageLoader, navigator, settings.showTeaserImage, settings.showTeaserText, showHeader)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(itemView.context)
            this.adapter = adapter
        }
        // A non-empty custom title is wrapped in MutableLiveData so it matches the LiveData of the
        // translated default. A null or empty title falls back to that default.
        binding.setTitle(if (!settings.title.isNullOrEmpty()) {
            MutableLiveData(settings.title!!)
        } else {
            translationsRepository.getLiveString(R.string.widget_suggested_blog_articles_default_title)
        })
        binding.setSubtitle(translationsRepository.getLiveString(R.string.widget_suggested_blog_articles_empty))

        // A null ui model passes this nullable cast, but a ui model of any other type throws here.
        val uiModel = widget.uiModel as BlogArticlesWidgetUiModel?

        val noArticles = (uiModel == null || uiModel.latestBlogs.isEmpty())
        // For example, a model with zero articles, or no model at all, shows the empty subtitle
        // and hides the list; the adapter still receives the empty list.
        binding.subtitleView.setVisibleOrGone(noArticles)
        binding.recyclerView.visibility = if (noArticles) View.GONE else View.VISIBLE
        if (uiModel is BlogArticlesWidgetUiModel) {
            adapter.setArticles(uiModel.latestBlogs)
        }
    }
}
