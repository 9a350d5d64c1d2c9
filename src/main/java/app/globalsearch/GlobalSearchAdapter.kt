/*
 * Shows global search results in a paged RecyclerView list, with section headers, footers and
 * result rows for senders, blog and wiki articles, files and timeline posts. getItemViewType maps
 * each item's type to a layout resource id, and onCreateViewHolder switches on that id to inflate
 * the matching binding and holder. onBindViewHolder then hands the item to the holder's bind.
 * Footer clicks go through GlobalSearchClickListener, which reads onClickShowAll from this
 * adapter, and result rows get an ItemClickListener built from this adapter and the holder.
 */
package app.globalsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchResultItem
import app.image.AvatarImageLoader
import app.insets.observeInsets
import app.repository2.TranslationsRepository
import app.ui.binding.GlobalSearchArticleBinding
import app.ui.binding.GlobalSearchFileBinding
import app.ui.binding.GlobalSearchFooterBinding
import app.ui.binding.ItemAvatarBinding
import app.ui.binding.ItemGlobalSearchHeaderBinding
import app.ui.binding.ItemGlobalSearchTimelinePostBinding
import app.ui.clicks.ItemClickListener
import app.chat.attachment.setDebouncedClickListener
import com.quaranix.reisser.engage.android.R
import androidx.paging.PagedListAdapter
import ui.chat.holder.AttachmentViewHolder
import ui.chat.holder.AvatarViewHolder
import ui.chat.holder.BaseChatViewHolder
import ui.chat.holder.HeaderTextViewHolder
import ui.chat.holder.ReactionViewHolder
import ui.chat.holder.SenderViewHolder
import ui.chat.holder.TranslatedTextViewHolder

/**
 * translationsRepository goes to the header and footer holders, and imageLoader goes to the
 * sender, file and timeline post holders.
 */
class GlobalSearchAdapter(
    val translationsRepository: TranslationsRepository,
    val imageLoader: AvatarImageLoader,
    val onClickShowAll: OnShowAllClickListener,
    val onClickSearchResult: OnSearchItemClickListener
): PagedListAdapter<SearchResultItem, RecyclerView.ViewHolder>(DIFF_CALLBACK){
    /** The show-all listener, under the name the footer click handler reads. */
    val onShowAllClick: OnShowAllClickListener get() = onClickShowAll

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder needs no separate
     * mapping. A position whose item is not loaded yet makes getItem return null, and null, like
     * any type not listed, falls to the header layout.
     */
    override fun getItemViewType(itemPosition: Int): Int {
        val uiModel = getItem(itemPosition)

        return when {
            (uiModel is SearchResultItem.SearchSectionHeader) -> {
                R.layout.adapter_item_global_search_header
            }

            (uiModel is SearchResultItem.SearchSectionFooter) -> {
                R.layout.adapter_item_global_search_footer
            }

            (uiModel is SearchResultItem.SearchSenderEntity) -> {
                R.layout.adapter_item_global_search_sender
            }

            (uiModel is SearchResultItem.SearchBlogArticleEntity) -> {
                R.layout.adapter_item_global_search_article
            }

            (uiModel is SearchResultItem.SearchWikiArticleEntity) -> {
                R.layout.adapter_item_global_search_article
            }

            (uiModel is SearchResultItem.SearchFileEntity) -> {
                R.layout.adapter_item_global_search_file
            }
            (uiModel is SearchResultItem.SearchTimelinePostEntity) -> {
                R.layout.adapter_item_global_search_timeline_post
            }

            else -> {
                R.layout.adapter_item_global_search_header
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item is skipped, so the holder keeps whatever it showed before. A holder that is
        // not a BaseChatViewHolder is never bound.
        getItem(position)?.let { (holder as? BaseChatViewHolder)?.bind(it)  }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            R.layout.adapter_item_global_search_header -> {
                // findFragment below throws IllegalStateException when the parent is not inside a
                // fragment's view, so this adapter only works in a fragment's view hierarchy.
                ItemGlobalSearchHeaderBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false).apply {
                    insets = parent.observeInsets()
                    // Their texts are LiveData, observed while the list's screen is shown.
                    lifecycleOwner = androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(parent).viewLifecycleOwner
                }.let {
                    ReactionViewHolder(it, translationsRepository)
                }
            }

            R.layout.adapter_item_global_search_footer -> {
                GlobalSearchFooterBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false).apply {
                    insets = parent.observeInsets()
                    lifecycleOwner = androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(parent).viewLifecycleOwner
                }.let {
                    TranslatedTextViewHolder(it, translationsRepository)
                }.apply {
                    // Kind 0 makes the listener pass the footer bound to this holder to
                    // onClickShowAll when the row is clicked.
                    binding.root.setDebouncedClickListener(GlobalSearchClickListener(this@GlobalSearchAdapter,
                        this, 0))
                }
            }

            // Each row's click listener is attached once, when the holder is created, not on every
            // bind, so a recycled holder keeps the same listener across items.
            R.layout.adapter_item_global_search_article -> {
                GlobalSearchArticleBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false).let {
                    HeaderTextViewHolder(it)
                }.apply {
                    binding.root.setDebouncedClickListener(ItemClickListener(this@GlobalSearchAdapter,
                        this))
                }
            }
            R.layout.adapter_item_global_search_timeline_post -> {
                ItemGlobalSearchTimelinePostBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false).let {
                    SenderViewHolder(it, imageLoader)
                }.apply {
                    binding.root.setDebouncedClickListener(ItemClickListener(this@GlobalSearchAdapter,
                        this))
                }
            }
            R.layout.adapter_item_global_search_file -> {
                GlobalSearchFileBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false).let {
                    AttachmentViewHolder(it, imageLoader)
                }.apply {
                    binding.root.setDebouncedClickListener(ItemClickListener(this@GlobalSearchAdapter,
                        this))
                }
            }

            R.layout.adapter_item_global_search_sender -> {
                ItemAvatarBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false).let {
                    AvatarViewHolder(it, imageLoader)
                }.apply {
                    binding.root.setDebouncedClickListener(ItemClickListener(this@GlobalSearchAdapter,
                        this))
                }
            }

            else -> {
                // Any other view type still gets a footer holder, but without insets or a
                // lifecycle owner and with listener kind 1.
                val binding = GlobalSearchFooterBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)

                TranslatedTextViewHolder(binding, translationsRepository).apply {
                    binding.root.setDebouncedClickListener(GlobalSearchClickListener(this@GlobalSearchAdapter,
                        this, 1))
                }
            }
        }
    }

    companion object {
        /**
         * Both checks use equals, so an item only counts as the same when it is equal. A changed
         * item shows up as a removal plus an insertion rather than an in-place change.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchResultItem>() {
            override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
                return oldItem == newItem
            }

            // This is only reached for items that passed areItemsTheSame, which already required
            // equality, so it returns true.
            override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
                return oldItem == newItem
            }

        }
    }
}

/** A holder's view binding, as far as this adapter needs it: its root is the holder's item view. */
private val BaseChatViewHolder.binding: androidx.viewbinding.ViewBinding get() = androidx.viewbinding.ViewBinding { itemView }
