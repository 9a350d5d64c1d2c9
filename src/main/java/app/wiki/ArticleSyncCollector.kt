package app.wiki

import androidx.lifecycle.MutableLiveData
import app.repository2.Resource

/**
 * The article screen's derived values, chosen by [filter]: 0 turns an article id into the like
 * count stored for it (nothing for a null id), 1 turns the app and article pair into whether
 * either of them is still loading.
 */
class ArticleSyncCollector<X, Y>(
    private val viewModel: WikiArticleViewModel,
    private val filter: Int,
) : (X) -> Y {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: X): Y = when (filter) {
        0 -> (input as String?)?.let { viewModel.wikiAppRepository.articleDao.observeWikiLikes(it) }
            ?: MutableLiveData<Any>()
        else -> (input as Pair<*, *>?)?.let { it.first is Resource.Loading<*> || it.second is Resource.Loading<*> } ?: true
    } as Y
}
