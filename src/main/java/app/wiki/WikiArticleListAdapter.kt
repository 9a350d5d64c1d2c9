/*
 * Paged RecyclerView adapter that shows wiki articles as rows with a title and an optional
 * sub-article count. Each row is inflated with a data binding, filled from the paged item on bind,
 * and given a click listener built from its holder and article. DIFF_CALLBACK lets the paging list
 * match rows by id and redraw only the rows that changed.
 */
package app.wiki

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.repository2.StringProvider
import app.ui.binding.WikiArticleItemBinding
import app.ui.clicks.ItemClickListener
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.reisser.engage.android.R

class WikiArticleListAdapter(
    val onClickWiki: WikiArticleListener,
    val translationsRepository: StringProvider
) : PagedListAdapter<WikiArticle, WikiArticleListAdapter.WikiArticleViewHolder>(DIFF_CALLBACK) {

    inner class WikiArticleViewHolder(
        val binding: WikiArticleItemBinding,
        val onClickWiki: WikiArticleListener
    ) : RecyclerView.ViewHolder(binding.root)

    /** The differ that the observers hand new pages to. */
    val differ: ArticleListDiffer get() = ArticleListDiffer(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WikiArticleViewHolder {
        val binding = WikiArticleItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        /**
         * Data binding needs a lifecycle owner to observe LiveData values in the layout. The owner
         * found on the parent's view tree is used, and it may be null.
         */
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
        return WikiArticleViewHolder(binding, onClickWiki)
    }

    override fun onBindViewHolder(
        holder: WikiArticleViewHolder,
        position: Int
    ) {
        // Paged lists can return null for placeholder positions, and such rows are left unbound.
        getItem(position)?.let { article ->
            holder.binding.apply {
                wikiArticleTitle.text = article.title
                // The sub article counter is hidden when the article reports no count
                (article.wikiArticles?.toInt() ?: 0).let { count ->
                    if (count > 0) {
                        subArticleView.visibility = View.VISIBLE
                        // The count is the format argument of the translated string; for example,
                        // a count of 3 shows the view with that number.
                        subArticleCount = translationsRepository.getLiveString(R.string.wiki_sub_articles_count, count)
                    } else {
                        subArticleView.visibility = View.GONE
                    }
                }
                root.setOnClickListener(ItemClickListener(holder, article))
                // Applies the bindings at once, so the row is filled before RecyclerView lays it
                // out.
                executePendingBindings()
            }
        }
    }

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WikiArticle>() {

            override fun areItemsTheSame(
                oldItem: WikiArticle,
                newItem: WikiArticle
            ): Boolean {
                // Identity is the article id, so a changed article keeps its row and is rebound in
                // place.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: WikiArticle,
                newItem: WikiArticle
            ): Boolean {
                // Contents are compared with equals, and any difference rebinds that row.
                return oldItem == newItem
            }
        }
    }
}
