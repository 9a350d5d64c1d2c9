/*
 * Shows paged WikiArticle items in a RecyclerView, with each row showing its title and reacting to
 * clicks after debouncing. PagedListAdapter compares new pages using ARTICLE_DIFF_CALLBACK. Items
 * count as the same entry when their ids match, and a matched row is redrawn only when the new
 * article does not equal the old one. Each view holder keeps its binding and the listener passed
 * to the adapter.
 */
package app.wiki

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.setDebouncedClickListener
import app.ui.clicks.ItemClickListener
import com.quaranix.messenger.android.databinding.ItemWikiArticleBinding
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class ItemListAdapter(private val onClickWiki: WikiArticleListener):
    PagedListAdapter<WikiArticle, ItemListAdapter.WikiArticleViewHolder>(ARTICLE_DIFF_CALLBACK) {


    class WikiArticleViewHolder(val binding: ItemWikiArticleBinding, val onClickWiki: WikiArticleListener) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /** The differ that the observers hand new pages to. */
    val differ: ArticleListDiffer get() = ArticleListDiffer(this)

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView adds the row
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WikiArticleViewHolder {
        val binding = ItemWikiArticleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        return WikiArticleViewHolder(binding, onClickWiki)
    }

    /**
     * getItem returns null for a position whose page has not loaded yet when placeholders are
     * enabled, and such a row is left unbound.
     */
    override fun onBindViewHolder(holder: WikiArticleViewHolder, position: Int) {
        // Passende Elemente im Cache abgreifen
        val item = getItem(position) ?: return

        // Passende Elemente an Holder übergeben
        holder.binding.run {
            // The listener is built again on every bind, so a recycled row reports the item it
            // shows now.
            root.setDebouncedClickListener(ItemClickListener(holder, item))
            titleText.text = item.title
        }
    }

    companion object {
        // Verwaltungseinheit um Elemente zu Updaten und zu bearbeiten
        val ARTICLE_DIFF_CALLBACK: DiffUtil.ItemCallback<WikiArticle> =
            object : DiffUtil.ItemCallback<WikiArticle>() {
                // Matching by id lets an edited article update in place instead of being removed
                // and inserted again.
                override fun areItemsTheSame(oldItem: WikiArticle, newItem: WikiArticle): Boolean {
                    return oldItem.id == newItem.id
                }

                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(
                    oldItem: WikiArticle,
                    newItem: WikiArticle
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
