/*
 * Shows blog articles in a RecyclerView as cards with title, date, sender, an optional teaser
 * image and a summary. The three display flags given to the adapter are copied into every view
 * holder it creates, and onBindViewHolder reads them from the holder. setArticles replaces the
 * whole list and redraws it. Stable ids come from each article's id, so rows keep their identity
 * across those reloads.
 */
package homepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.setFrameLayoutMargins
import app.databinding.BlogArticleBinding
import app.image.AvatarImageLoader
import app.ui.clicks.ItemClickListener
import app.model.LatestBlogArticle
import com.quaranix.messenger.android.feature.AppNavigator
import java.util.Locale
import app.common2.formatShortDate
import app.home.widget.teaserImageWideUrl

class BlogArticleAdapter(
    private val imageLoader: AvatarImageLoader,
    private val navigator: AppNavigator,
    private val showThumbnails: Boolean,
    private val showSummary: Boolean,
    private val indented: Boolean
) : RecyclerView.Adapter<BlogArticleAdapter.BlogArticleViewHolder>() {

    /**
     * Private backing list, changed only by setArticles.
     */
    private val articles = mutableListOf<LatestBlogArticle>()

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun getItemId(position: Int): Long {
        // The article id's hash, widened to Long. RecyclerView uses it because stable ids are
        // turned on in init.
        return articles[position].articleId.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: BlogArticleViewHolder, position: Int) {
        val blogArticle = articles[position]
        val content = holder.binding.newsContent
        content.newsItemTitle.apply {
            text = blogArticle.title
            maxLines = Int.MAX_VALUE
        }
        // A missing publish date sets an empty text, so a reused row never keeps the previous
        // article's date.
        content.newsItemTime.text = blogArticle.publishDate?.let { formatShortDate(it) }.orEmpty()
        content.newsItemSenderName.text = blogArticle.senderName
        content.newsItemImage.apply {
            // The teaser image is shown only when thumbnails are enabled and both the wide file id
            // and the sender id are present. Otherwise the view is collapsed with GONE.
            if (holder.showThumbnails && blogArticle.teaserImageWideFileId != null && blogArticle.teaserImageWideSenderId != null) {
                visibility = View.VISIBLE
                holder.imageLoader
                    .loadImageWithPlaceholder(blogArticle.teaserImageWideUrl)
                    .into(this)
            } else {
                visibility = View.GONE
            }
        }
        // Indented cards get 16 on the left and right. Otherwise all margins are reset to 0, so a
        // reused holder never keeps margins from an earlier bind.
        if (holder.indented) {
            content.blogArticleContainerLayout.setFrameLayoutMargins(16, 0, 16, 0)
        } else {
            content.blogArticleContainerLayout.setFrameLayoutMargins(0, 0, 0, 0)
        }
        if (holder.indented) {
            content.blogArticleContainerLayout.setFrameLayoutMargins(16, 0, 16, 0)
        } else {
            content.blogArticleContainerLayout.setFrameLayoutMargins(0, 0, 0, 0)
        }
        // The avatar is drawn from the sender's first letter only, uppercased with the default
        // locale. An empty sender name gives an empty initial, since take(1) does not throw.
        holder.imageLoader.setPersonAvatar(
            null,
            blogArticle.senderName.take(1).uppercase(Locale.getDefault()),
            null,
            content.pageAvatarImage,
            content.pageAvatarReplacementInitial
        )
        content.newsItemTeaser.apply {
            maxLines = Int.MAX_VALUE
            visibility = if (holder.showSummary) View.VISIBLE else View.GONE
        }.text = blogArticle.teaserText
        content.rootLayout.setOnClickListener(ItemClickListener(holder, blogArticle))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogArticleViewHolder {
        val itemBinding = BlogArticleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BlogArticleViewHolder(
            itemBinding, imageLoader, navigator, showThumbnails, showSummary, indented
        )
    }

    init {
        // Set in init because RecyclerView rejects changing stable-id mode once the adapter has
        // registered observers.
        setHasStableIds(true)
    }

    /**
     * Synchronized on the adapter, so concurrent calls to this method cannot interleave clear and
     * addAll. A null list empties the adapter. notifyDataSetChanged redraws every row because no
     * diff is computed.
     */
    @Synchronized
    fun setArticles(articles: List<LatestBlogArticle>?) {
        this.articles.clear()
        articles?.also { this.articles.addAll(articles) }
        notifyDataSetChanged()
    }

    /**
     * Carries the adapter's settings alongside the binding, so binding code reads them per holder.
     */
    class BlogArticleViewHolder(val binding: BlogArticleBinding,
                                val imageLoader: AvatarImageLoader,
                                val navigator: AppNavigator,
                                val showThumbnails: Boolean,
                                val showSummary: Boolean,
                                val indented: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
