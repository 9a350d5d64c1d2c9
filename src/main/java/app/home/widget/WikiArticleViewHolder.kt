/*
 * Shows a wiki article row with title, short-format modified date and sender name. When the
 * WikiArticleWidgetUiModel carries no data, it shows a not-found container instead. The row and
 * the sender name get ArticleSyncCollector click listeners built from the data, this holder and a
 * distinct integer. A ui model of any other type leaves every view untouched.
 */
package app.home.widget

import android.view.View
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.reisser.engage.android.R
import databinding.WikiArticleBinding
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel.WikiArticleWidgetUiModel
import app.repository2.StringProvider
import app.common2.formatShortDate
import app.homepage.widgets.WidgetViewHolder

public class WikiArticleViewHolder(
    private val binding: WikiArticleBinding,
    val navigator: AppNavigator,
    public val translationRepository: StringProvider
) : WidgetViewHolder(binding.root) {

    override fun bind(widget: WidgetEntry, position: Int) {
        val uiModel = widget.uiModel

        if (uiModel is WikiArticleWidgetUiModel) {
            val data = uiModel.wikiArticleWidgetData

            binding.articleRow.visibility = if (data == null) View.GONE else View.VISIBLE
            binding.notFoundContainer.visibility = if (data == null) View.VISIBLE else View.GONE

            binding.titleText = translationRepository.getLiveString(R.string.widget_wiki_article_not_found)

            if (data != null) {
                // A null update time shows an empty date instead of leaving the text from an
                // earlier bind.
                binding.modifiedDate.text = data.updated?.let { formatShortDate(it) }?: ""
                binding.titleView.text = data.title
                binding.articleRow.setOnClickListener(ArticleSyncCollector(data, this, 0))
                binding.senderName.text = data.senderName
                binding.senderName.setOnClickListener(ArticleSyncCollector(data, this, 1))
            }
        }
    }
}
