/*
 * Shows a list of the latest blog articles on the home screen. Each bind builds a new article
 * adapter from the widget's teaser settings and the holder's compact flag, and attaches it with a
 * vertical layout manager. It then sets the title and fills the adapter only when the widget's UI
 * model holds blog articles.
 */
package app.home.widget

import androidx.recyclerview.widget.LinearLayoutManager
import app.homepage.widgets.WidgetViewHolder
import app.image.AvatarImageLoader
import app.ui.binding.LatestBlogArticleWidgetBinding
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import homepage.BlogArticleAdapter

class LatestBlogArticleViewHolder(
    private val binding: LatestBlogArticleWidgetBinding,
    private val navigator: AppNavigator,
    private val imageLoader: AvatarImageLoader,
    private val compact: Boolean
) : WidgetViewHolder(binding.root) {
    override fun bind(widget: WidgetEntry, position: Int) {
        // The cast throws if the widget carries settings of any other kind, so this holder must
        // only be bound to latest-blog-article widgets.
        val settings = widget.settings as WidgetSettings.LatestBlogArticleWidgetSettings
        val adapter = BlogArticleAdapter(
            imageLoader,
            navigator,
            settings.showTeaserImage,
            settings.showTeaserText,
            compact,
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        binding.recyclerView.adapter = adapter

        // Only a null title falls back to the default string; an empty title is shown as an empty
        // text.
        binding.title.text = settings.title ?: binding.title.context.getString(R.string.homepage_blog_widget_default_title)

        val uiModel = widget.uiModel
        // For any other UI model the freshly built adapter is left without articles.
        if (uiModel !is WidgetUiModel.BlogArticlesWidgetUiModel) return
        val articles = uiModel.latestBlogs
        adapter.setArticles(articles)
    }
}
