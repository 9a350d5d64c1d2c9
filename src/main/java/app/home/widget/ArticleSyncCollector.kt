package app.home.widget

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

/**
 * Taps on a wiki article widget: the article row (kind 0) opens the article, the sender line
 * (kind 1) the page the wiki belongs to.
 */
class ArticleSyncCollector(
    private val article: WikiArticleWidget,
    private val holder: WikiArticleViewHolder,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val senderId = article.profileId
        if (kind == 0) {
            holder.navigator.openWikiArticle(article.id, "", senderId.orEmpty())
        } else if (senderId != null) {
            holder.navigator.openEvtaRiaDetail(senderId)
        }
    }
}
