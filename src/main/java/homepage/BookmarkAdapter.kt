/*
 * Lists bookmarks in a RecyclerView. Each row shows a title (or the URL when the title is empty),
 * a one-letter label and an external link icon. Every bind resolves the bookmark URL against the
 * domain from shared preferences. It then compares the resolved host with that domain to decide
 * the icon, and hands the resolved URL to the click listener. Each holder carries the navigator
 * and storage the adapter received.
 */
package homepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdapterBookmarkWidgetItemViewBinding
import app.features.UrlNavigator
import app.channel.store.SharedPrefsStorage
import app.ui.clicks.ItemClickListener
import com.quaranix.messenger.android.io.persistence.data.Bookmark
import java.net.URI
import ui.toAbsoluteUrl

class BookmarkAdapter(private val urlNavigator: UrlNavigator, private val sharedPrefsStorage: SharedPrefsStorage) :
    RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>() {

    private val bookmarks = mutableListOf<Bookmark>()

    /** The bookmarks shown, as the bookmark widget fills them. */
    val items: MutableList<Bookmark> get() = bookmarks

    override fun getItemCount(): Int {
        return bookmarks.size
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val bookmark = bookmarks[position]
        val binding = holder.binding
        // Resolved once per bind and reused for both the host check and the click target.
        val bookmarkUrl = bookmark.url.toAbsoluteUrl(holder.sharedPrefsStorage.getDomain())
        bookmark.run {
            with(holder.itemView) {
                if (title.isNotEmpty()) {
                    binding.text.text = title
                    // The label is the first character of the shown text, uppercased.
                    binding.label.text = title.first().uppercaseChar().toString()
                } else {
                    binding.text.text = url
                    binding.label.text = url.first().uppercaseChar().toString()
                }
                val domain = holder.sharedPrefsStorage.getDomain()
                // Links on the own domain are shown without the external link icon
                val isInternalUrl = if (!bookmarkUrl.isNullOrEmpty()) {
                    // Example: a resolved URL whose host equals the stored domain hides the icon,
                    // while a different host shows it. A URL that URI cannot parse counts as
                    // external instead of failing the bind.
                    try {
                        URI(bookmarkUrl).host == domain
                    } catch (e: Exception) {
                        false
                    }
                } else {
                    // A null or empty resolved URL is treated as external, so the icon stays
                    // visible.
                    false
                }
                binding.externalLinkIcon.visibility =
                    if (isInternalUrl) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // The listener receives the resolved URL, which may be null or empty when
                // toAbsoluteUrl returns that.
                setOnClickListener(ItemClickListener(bookmarkUrl, holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val itemBinding = AdapterBookmarkWidgetItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return BookmarkViewHolder(itemBinding, urlNavigator, sharedPrefsStorage)
    }

    class BookmarkViewHolder(
        val binding: AdapterBookmarkWidgetItemViewBinding,
        val urlNavigator: UrlNavigator,
        val sharedPrefsStorage: SharedPrefsStorage
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}

/* The bookmark row's views under the short names the adapter uses. */
private val AdapterBookmarkWidgetItemViewBinding.text: android.widget.TextView get() = bookmarkItemText
private val AdapterBookmarkWidgetItemViewBinding.label: android.widget.TextView get() = bookmarkItemLabel
private val AdapterBookmarkWidgetItemViewBinding.externalLinkIcon: android.widget.ImageView get() = bookmarkExternalLink
