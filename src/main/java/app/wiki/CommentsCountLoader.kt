/*
 * Keeps one article's type, app slug and id; load asks the view model's wiki repository to fetch
 * its comments.
 */
package app.wiki

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class CommentsCountLoader(
    private val viewModel: WikiArticleViewModel,
    private val type: TargetTypeEnum,
    private val appSlug: String,
    private val articleId: String
) {

    suspend fun load() {
        viewModel.wikiAppRepository.fetchComment(type, appSlug, articleId)
    }
}
