/*
 * Callback with one method that receives a WikiArticle.
 */
package app.wiki

import com.quaranix.messenger.android.io.persistence.data.WikiArticle

interface WikiArticleListener {
    fun onArticleLoaded(article: WikiArticle)
}
