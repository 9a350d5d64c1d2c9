/*
 * Shows wiki articles in a RecyclerView, one row per entry of the mutable articles list. The
 * adapter inflates each row's binding and passes the shared navigator and string provider to the
 * view holder. The holder fills in the title, author and relative update time, and sets clicks
 * that open the author's profile or the article. The adapter sends no change notifications itself,
 * so code that edits articles must notify it.
 */
package app.wiki2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.common2.formatRelativeTimestamp
import app.repository2.StringProvider
import app.ui.binding.LatestWikiArticleBinding
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

class WikiArticleAdapter(
    val navigator: AppNavigator,
    val translationsRepository: StringProvider
) : Adapter<WikiArticleAdapter.WikiArticleViewHolder>() {
    val articles: MutableList<WikiArticleWidget> = mutableListOf()

    init {
        // RecyclerView only accepts this call before an observer is attached, which is why it runs
        // in init.
        setHasStableIds(true)
    }

    override fun getItemCount() = articles.size
    /**
     * Equal article ids always give equal item ids, since the id comes from the hash of the
     * article's id.
     */
    override fun getItemId(position: Int) = articles[position].id.hashCode().toLong()
    override fun onBindViewHolder(holder: WikiArticleViewHolder, position: Int) {
        holder.bind(articles[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WikiArticleViewHolder {
        val binding = LatestWikiArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WikiArticleViewHolder(binding, navigator, translationsRepository)
    }

    class WikiArticleViewHolder(
        val binding: LatestWikiArticleBinding,
        val navigator: AppNavigator,
        val translationRepository: StringProvider
    ) : ViewHolder(binding.root) {
        fun bind(wikiArticle: WikiArticleWidget) {
            binding.title.text = wikiArticle.title
            binding.authorName.text = wikiArticle.senderName
            // The listener captures this row's article, and a tap does nothing when profileId is
            // null.
            binding.authorName.setOnClickListener {
                wikiArticle.profileId?.let {
                    navigator.openProfile(
                        root = binding.root as ViewGroup,
                        userId = it,
                        userName = wikiArticle.senderName,
                        transitionViews = listOf(binding.authorName)
                    )
                }
            }
            // When updated is null the text is set to null, which clears any time left by a
            // recycled row.
            binding.changed.text = wikiArticle.updated?.let {
                it.formatRelativeTimestamp(
                    resources = binding.root.resources
                )
            }
            // Opening the article needs both profileId, sent as senderId, and href. If either is
            // null the tap is ignored.
            binding.container.setOnClickListener {
                wikiArticle.profileId?.let {
                    wikiArticle.href?.let { href ->
                        navigator.openWikiArticle(
                            root = binding.root as ViewGroup,
                            articleId = wikiArticle.id,
                            senderId = it,
                            senderHref = href,
                            transitionViews = listOf(binding.title, binding.container)
                        )
                    }
                }
            }
        }
    }
}
