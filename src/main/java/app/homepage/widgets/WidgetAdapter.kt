/*
 * Shows a list of homepage widget entries in a RecyclerView, with one holder class per widget
 * kind. The entries live in a private list. setWidgets replaces the whole list and updateWidget
 * replaces a single slot, and both then tell RecyclerView what changed. Each entry's WidgetKey
 * ordinal serves as its view type. onCreateViewHolder turns that type back into the key, inflates
 * the matching layout or binding and hands the holder only the collaborators it needs. Binding and
 * recycling go through the WidgetViewHolder contract: bind receives the entry and its position,
 * and unbind runs when RecyclerView recycles the row.
 */
package app.homepage.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.channel.store.SessionPrefs
import app.features.UrlNavigator
import app.image.AvatarImageLoader
import app.repository2.StringProvider
import app.callbacks.TextResultCallback
import app.webbridge.WebViewFragment
import app.widget.ui.WidgetEntry
import app.widgets.teaser.TeaserWidgetViewHolder
import app.home.widget.WikiArticlesViewHolder
import app.home.widget.BookmarkWidgetViewHolder
import app.home.widget.ButtonWidgetViewHolder
import app.home.widget.CalloutWidgetViewHolder
import app.home.widget.DividerWidgetViewHolder
import app.home.widget.DownloadsWidgetViewHolder
import app.home.widget.HeadlineWidgetViewHolder
import app.home.widget.ImageWidgetViewHolder
import app.home.widget.LatestBlogArticleViewHolder
import app.home.widget.LatestFilesViewHolder
import app.home.widget.LatestWikiArticlesViewHolder
import app.home.widget.MediaWidgetViewHolder
import app.home.widget.RichTextViewHolder
import app.home.widget.RecommendedArticleViewHolder
import app.home.widget.SingleFileViewHolder
import app.home.widget.MarkdownTextViewHolder
import app.home.widget.UserProfileViewHolder
import app.home.widget.VideoViewHolder
import app.home.widget.WikiArticleViewHolder
import app.ui.binding.AdapterItemWidgetPollBinding
import app.ui.binding.BlogArticleItemBinding
import app.ui.binding.BookmarkWidgetBinding
import app.ui.binding.DividerWidgetBinding
import app.ui.binding.DownloadsWidgetBinding
import app.ui.binding.HomepageWidgetCalloutBinding
import app.ui.binding.LatestBlogArticleBinding
import app.ui.binding.LatestFilesWidgetBinding
import app.ui.binding.PostMediaBinding
import app.ui.binding.RecommendedBlogArticleBinding
import app.ui.binding.SingleFileBinding
import app.ui.binding.UserProfileBinding
import app.ui.binding.WidgetButtonBinding
import app.ui.binding.WidgetLatestWikisBinding
import app.ui.binding.WidgetRteBinding
import app.ui.binding.WikiArticleBinding
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetKey
import com.quaranix.reisser.engage.android.R
import io.noties.markwon.Markwon
import kotlin.coroutines.CoroutineContext
import messages.IntentHandler
import poll.PollVoteUpdateListener
import poll.PollWidgetViewHolder

/**
 * The WidgetAdapter manages all sub-widgets and is responsible for creating
 * viewHolders for the sub-widgets, managing which widgets to show, updating the single
 * widget views and how to bind the viewHolder to the widget.
 */
class WidgetAdapter(
    private val imageLoader: AvatarImageLoader,
    private val urlNavigator: UrlNavigator,
    private val navigator: AppNavigator,
    private val sharedPrefsStorage: SessionPrefs,
    private val markwon: Markwon,
    private val mainDispatcher: CoroutineContext,
    private val translationRepository: StringProvider,
    private val isCompact: Boolean,
    private val intentHandler: IntentHandler,
    private val linkMessageClickedHandler: TextResultCallback,
    private val spacingItemDecoration: RecyclerView.ItemDecoration,
    private val fragment: WebViewFragment,
    private val onPollVoteUpdateListener: PollVoteUpdateListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Contains the sub-widgets added to the widget
    private val widgets: MutableList<WidgetEntry> = ArrayList()

    /**
     * RecyclerView calls this when a row's holder goes back to the pool, so unbind is where a
     * holder drops what bind set up before it is reused for another entry. The cast requires every
     * holder made by onCreateViewHolder to be a WidgetViewHolder; anything else throws
     * ClassCastException.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as WidgetViewHolder).unbind()
    }

    /**
     * Update a widget entry that is managed by the Adapter
     * @param widget  the widget to update
     * @param position  the position of the widget in the adapter
     */
    @Synchronized
    fun updateWidget(widget: WidgetEntry, position: Int) {
        // Removing and re-inserting at the same index replaces the entry in place, so the list
        // size and every other position stay the same. The position must lie in 0 until itemCount,
        // or removeAt throws IndexOutOfBoundsException before the list or the view is touched.
        // @Synchronized locks this adapter instance, so this method and setWidgets cannot
        // interleave their list edits.
        widgets.removeAt(position)
        widgets.add(position, widget)
        // A range of one starting at position asks RecyclerView to rebind only that row. For
        // example, updating position 3 in a list of 5 leaves rows 0 to 2 and row 4 alone.
        notifyItemRangeChanged(position, 1)
    }

    /**
     * Replaces the currently containing widgets of the adapter with the
     * passed parameter.
     * @param list the new List of widgets
     */
    @Synchronized
    fun setWidgets(list: List<WidgetEntry>) {
        // Clearing the list and then copying the elements in means later edits to the caller's
        // list do not reach the adapter. An empty list leaves the adapter showing no rows.
        widgets.clear()
        widgets.addAll(list)
        // Every row is rebound, and RecyclerView cannot animate individual inserts or removals
        // because it is not told which positions changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return widgets.size
    }

    /**
     * Derived from the hashCode of the entry id, which is an Int widened to Long. The result
     * therefore always lies in the Int range and keeps the hash's sign. RecyclerView consults it
     * only when stable ids are enabled for the adapter.
     */
    override fun getItemId(position: Int): Long {
        return widgets[position].id.hashCode().toLong()
    }

    /**
     * onCreateViewHolder maps the ordinal back with WidgetKey.values()[viewType], so both ends
     * rely on the same enum order at run time. Entries that share a key also share a pool of
     * recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return widgets[position].key.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WidgetViewHolder).apply {
            // The entry is read from the list at bind time, so a row rebound after updateWidget
            // sees the replacement. Its position is passed along with it.
            bind(widgets[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when is an expression over an enum, so it must cover every WidgetKey, and adding a
        // key does not compile until it gets a branch here. Holders are built once per view type
        // and then reused, so anything read at this point stays fixed for that holder's life.
        return when (WidgetKey.values()[viewType]) {
            WidgetKey.TEASER -> {
                // Some kinds inflate a plain layout resource and hand the raw View to the holder,
                // while the others inflate a generated binding class. Both pass parent with
                // attachToRoot false, so the row gets layout params from the RecyclerView and
                // RecyclerView adds the view itself.
                val layout =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_item_homepage_widget_teaser, parent, false)
                // isCompact is a constructor value, so every holder of one adapter gets the same
                // flag.
                TeaserWidgetViewHolder(
                    layout,
                    imageLoader,
                    urlNavigator,
                    sharedPrefsStorage,
                    mainDispatcher,
                    isCompact,
                )
            }
            WidgetKey.BLOG -> {
                val layout =
                    LatestBlogArticleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                LatestBlogArticleViewHolder(
                    layout,
                    navigator,
                    imageLoader,
                    isCompact,
                )
            }
            // BLOGARTICLE entries are built from BlogArticleItemBinding but held by
            // WikiArticlesViewHolder, which also receives the image loader, unlike the WIKIARTICLE
            // holder.
            WidgetKey.BLOGARTICLE -> {
                val layout =
                    BlogArticleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The binding's lifecycle owner comes from the nearest view-tree owner above
                // parent, or is null if none is set. It is captured when the holder is created, so
                // a recycled holder keeps it. The BLOG, DIVIDER, CALLOUT and BUTTON bindings get
                // no owner.
                layout.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                WikiArticlesViewHolder(
                    layout,
                    navigator,
                    translationRepository,
                    imageLoader
                )
            }
            WidgetKey.WIKIARTICLE -> {
                val layout =
                    WikiArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                layout.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                WikiArticleViewHolder(
                    layout,
                    navigator,
                    translationRepository,
                )
            }
            WidgetKey.WIKI -> {
                val layout =
                    WidgetLatestWikisBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                layout.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                LatestWikiArticlesViewHolder(
                    layout,
                    navigator,
                    translationRepository,
                )
            }
            WidgetKey.TEXT -> {
                val layout =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_item_homepage_widget_text, parent, false)
                MarkdownTextViewHolder(layout, markwon, urlNavigator)
            }
            WidgetKey.HEADLINE -> {
                val layout =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_item_homepage_widget_headline, parent, false)
                HeadlineWidgetViewHolder(layout)
            }
            WidgetKey.BOOKMARKING -> {
                val layout =
                    BookmarkWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                layout.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                BookmarkWidgetViewHolder(layout, urlNavigator, sharedPrefsStorage, translationRepository)
            }
            WidgetKey.IMAGE -> {
                val layout =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_item_homepage_widget_image, parent, false)
                ImageWidgetViewHolder(layout, imageLoader, urlNavigator, navigator, isCompact)
            }
            WidgetKey.VIDEO -> {
                val layout =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.adapter_item_homepage_widget_video, parent, false)
                VideoViewHolder(
                    layout,
                    navigator,
                    imageLoader,
                    mainDispatcher,
                    isCompact,
                )
            }
            WidgetKey.DIVIDER -> {
                val layout =
                    DividerWidgetBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                DividerWidgetViewHolder(layout, isCompact)
            }
            WidgetKey.CALLOUT -> {
                val binding =
                    HomepageWidgetCalloutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                CalloutWidgetViewHolder(
                    binding,
                    markwon,
                    urlNavigator,
                    isCompact,
                )
            }
            WidgetKey.LATESTFILES -> {
                val binding = LatestFilesWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                LatestFilesViewHolder(
                    binding,
                    navigator,
                    translationRepository,
                    imageLoader,
                )
            }
            WidgetKey.BUTTON -> {
                val binding = WidgetButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // getDomain is read once here rather than at bind time, so a holder keeps the
                // domain that was returned when it was created.
                ButtonWidgetViewHolder(
                    binding,
                    urlNavigator,
                    sharedPrefsStorage.getDomain(),
                    isCompact,
                )
            }
            WidgetKey.USERPROFILE -> {
                val binding = UserProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                UserProfileViewHolder(
                    binding,
                    urlNavigator,
                    navigator,
                    intentHandler,
                    imageLoader,
                    translationRepository,
                )
            }
            WidgetKey.DOWNLOADS -> {
                val binding = DownloadsWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                DownloadsWidgetViewHolder(binding, navigator, translationRepository)
            }
            WidgetKey.SINGLEFILE -> {
                val binding = SingleFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                SingleFileViewHolder(
                    binding,
                    urlNavigator,
                    navigator,
                    intentHandler,
                    imageLoader,
                    translationRepository,
                )
            }
            WidgetKey.MEDIA -> {
                val binding = PostMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                // MEDIA and POLL holders receive the same collaborators, including the single
                // spacingItemDecoration instance given to the adapter, so every such holder shares
                // that decoration object. POLL adds the vote listener on top.
                MediaWidgetViewHolder(
                    binding,
                    markwon,
                    urlNavigator,
                    imageLoader,
                    linkMessageClickedHandler,
                    spacingItemDecoration,
                    navigator,
                    translationRepository,
                )
            }
            WidgetKey.RTE -> {
                val binding = WidgetRteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()

                // Only the RTE holder receives the fragment, and it also gets the session
                // preferences.
                RichTextViewHolder(
                    binding,
                    urlNavigator,
                    navigator,
                    intentHandler,
                    imageLoader,
                    translationRepository,
                    fragment,
                    sharedPrefsStorage,
                )
            }
            WidgetKey.SUGGESTEDBLOGARTICLES -> {
                val binding = RecommendedBlogArticleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                RecommendedArticleViewHolder(
                    binding,
                    navigator,
                    imageLoader,
                    translationRepository,
                    isCompact,
                )
            }
            WidgetKey.POLL -> {
                val binding = AdapterItemWidgetPollBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()
                PollWidgetViewHolder(
                    binding,
                    markwon,
                    urlNavigator,
                    imageLoader,
                    linkMessageClickedHandler,
                    spacingItemDecoration,
                    navigator,
                    translationRepository,
                    onPollVoteUpdateListener,
                )
            }
            // Neither setWidgets nor updateWidget filters entries, so callers must remove
            // UNSUPPORTED entries first. If one reaches RecyclerView, this exception propagates
            // out of its layout pass.
            WidgetKey.UNSUPPORTED -> throw IllegalArgumentException("No view for an unsupported widget")
        }
    }

}
