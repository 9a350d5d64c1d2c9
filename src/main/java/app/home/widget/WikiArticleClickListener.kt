/*
 * Turns taps on the parts of a blog article card into navigation; the part is chosen by kind.
 * Kinds 1 and 2 build a News from the article and open it. Every other kind resolves the article's
 * sender from two targets and opens it according to its type.
 */
package app.home.widget

import android.view.View
import app.model.LatestBlogArticle
import app.model.News
import com.quaranix.messenger.android.feature.AppNavigator

/**
 * Taps on a blog article widget: the article's text, "read more" and the card (kinds 1 and 2)
 * open the article; the sender line (kind 0) and the app name (kind 3) open the page or
 * workspace the article was published in.
 */
class WikiArticleClickListener private constructor(
    private val holder: WikiArticlesViewHolder,
    private val article: LatestBlogArticle,
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") order: Unit
) : View.OnClickListener {

    /**
     * Both public constructors differ only in parameter order. The trailing Unit keeps the private
     * constructor's signature apart from the one below it, which has the same first three
     * parameter types.
     */
    constructor(article: LatestBlogArticle, holder: WikiArticlesViewHolder, kind: Int) : this(holder, article, kind, Unit)

    constructor(holder: WikiArticlesViewHolder, article: LatestBlogArticle, kind: Int) : this(holder, article, kind, Unit)

    override fun onClick(view: View?) {
        val navigator = holder.navigator
        val params = article.articleTarget.params
        // Any kind other than 1 or 2, including values outside 0 to 3, falls through to opening
        // the sender.
        if (kind == 1 || kind == 2) {
            // When the article target has no params, the app id, sender id and sender type are
            // null.
            navigator.openFeedNews(
                News(
                    id = article.articleId,
                    appId = params?.appId,
                    senderId = params?.senderId,
                    title = article.title,
                    teaserText = article.teaserText,
                    senderName = article.senderName,
                    senderType = params?.senderType,
                    publishDate = article.publishDate
                )
            )
        } else {
            // Each of type, id and slug comes from the sender target first, else from the article
            // target. For example, with no sender target params and an article target of type
            // "workspace" and slug "team", openCommunityDetails("team") runs.
            openSender(navigator, article.senderTarget.params?.senderType ?: params?.senderType,
                article.senderTarget.params?.senderId ?: params?.senderId, article.senderTarget.params?.senderSlug ?: params?.senderSlug)
        }
    }

    private fun openSender(navigator: AppNavigator, type: String?, id: String?, slug: String?) {
        // A workspace prefers its slug and a user its id; any other type, null included, uses the
        // id only. If the chosen value is null, nothing opens.
        when (type) {
            "workspace" -> (slug ?: id)?.let { navigator.openCommunityDetails(it) }
            "user" -> (id ?: slug)?.let { navigator.openContactDetailsById(it) }
            else -> id?.let { navigator.openEvtaRiaDetail(it) }
        }
    }
}
