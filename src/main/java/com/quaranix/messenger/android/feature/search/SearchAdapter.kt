/*
 * Binds paged search results to rows that each show an avatar or initials, a title and a count
 * subtitle. The view type follows the result's payload: communities use one holder, and pages and
 * anything else use the other. Both holders inflate the same row layout. A click listener is
 * attached once, when a holder is created, and at click time it reads the item that was last bound
 * to that holder. It then passes that item to the page handler or the community handler.
 */
package com.quaranix.messenger.android.feature.search

import androidx.paging.PagedList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.reisser.engage.android.R
import app.communities.CommunityDismissListener
import app.image.AvatarImageLoader
import app.evtaria.PageOpenListener
import app.list.DiffItemCallback
import app.list.ItemViewHolder
import search.SearchableItem
import app.chat.attachment.setDebouncedClickListener
import app.common2.systemDpToPx
import app.glide.CenterCropTransform
import app.glide.RoundedCornersTransform

/**
 * Adapter to show search results.
 */
class SearchAdapter(
    lifecycleOwner: LifecycleOwner,
    private val imageLoader: AvatarImageLoader,
    val pageItemClickedHandler: PageOpenListener,
    val communityItemClickedHandler: CommunityDismissListener
) : BasePagedListAdapter<SearchableItem, RecyclerView.ViewHolder>(ITEM_TYPE_TOKEN, lifecycleOwner) {

    /**
     * Stable ids come from the hash code of the result's id, so two ids with the same hash share
     * an id; a missing item or id gives 0.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.item?.id?.hashCode()?.toLong() ?: 0

    // view types: 0 for pages (also the fallback), 1 for communities
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)?.item) {
            is Page -> 0
            is Community -> 1
            else -> 0
        }

    /**
     * Shows a new page of results.
     */
    fun set(results: PagedList<SearchableItem>?) = submitList(results)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SearchResultViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_item_search_result, parent, false)

        // View type 1 gives a community holder; 0 and any other value give a page holder.
        return if (viewType == 0) {
            val pageViewHolder = PageViewHolder(itemView, imageLoader)
            // The listener reads pageViewHolder.item when clicked rather than at creation time, so
            // it follows whatever row the holder is bound to.
            pageViewHolder.itemView.setDebouncedClickListener {
                pageItemClickedHandler.onPageOpen(pageViewHolder.item?.item as Page)
            }
            pageViewHolder
        } else {
            val communityViewHolder = CommunityViewHolder(itemView, imageLoader)
            communityViewHolder.itemView.setDebouncedClickListener {
                communityItemClickedHandler.onCommunityDismiss(communityViewHolder.item?.item as Community)
            }
            communityViewHolder
        }
    }

    class PageViewHolder(v: View, imageLoader: AvatarImageLoader) : SearchResultViewHolder(v, imageLoader) {

        override fun bind(item: SearchableItem?) {
            this.item = item
            val page = item?.item as Page
            bindAvatar(page.images?.avatar, page.initials)

            itemView.findViewById<TextView>(R.id.searchResultTitle).text = page.label

            // A missing subscriber count is shown as 0; the Int value picks the plural form and
            // the Long fills the number, so 1 picks the "one" form and shows "1".
            val subscribers = page.subscribers ?: 0L
            itemView.findViewById<TextView>(R.id.searchResultSubtitle).text =
                containerView.resources.getQuantityString(
                    R.plurals.page_subscribers_count, subscribers.toInt(), subscribers
                )
        }
    }

    class CommunityViewHolder(v: View, imageLoader: AvatarImageLoader) : SearchResultViewHolder(v, imageLoader) {

        override fun bind(item: SearchableItem?) {
            this.item = item
            val community = item?.item as Community

            bindAvatar(community.images?.avatar, community.initials)

            itemView.findViewById<TextView>(R.id.searchResultTitle).text = community.label

            // The member count serves both as the plural quantity and as the number shown in the
            // text.
            community.numberOfMembers.also { member ->
                itemView.findViewById<TextView>(R.id.searchResultSubtitle).text =
                    containerView.resources.getQuantityString(
                        R.plurals.community_members_count, member, member
                    )
            }
        }
    }

    abstract class SearchResultViewHolder(
        v: View,
        private val imageLoader: AvatarImageLoader
    ) : ItemViewHolder<View, SearchableItem>(v) {

        /**
         * Set by bind so the click listeners made in onCreateViewHolder can reach the current
         * row's result.
         */
        var item: SearchableItem? = null
        val containerView = v

        /**
         * An avatar URL that is null or blank shows the initials instead; the hidden view is made
         * INVISIBLE, not GONE, so the row keeps the same layout either way.
         */
        fun bindAvatar(avatar: String?, pageInitials: String) {

            val avatarView = itemView.findViewById<ImageView>(R.id.searchResultAvatar)
            val avatarInitialsView = itemView.findViewById<TextView>(R.id.searchResultAvatarInitials)

            if (avatar.isNullOrBlank()) {
                avatarView.visibility = View.INVISIBLE
                avatarInitialsView.visibility = View.VISIBLE
                avatarInitialsView.text = pageInitials
            } else {
                avatarInitialsView.visibility = View.INVISIBLE
                avatarView.visibility = View.VISIBLE
                // The image is center-cropped first and then given 4 dp corners converted to
                // pixels; a placeholder shows while it loads and an error icon replaces it if
                // loading fails.
                imageLoader
                    .loadPersonAvatar(avatar)
                    .transform(
                        CenterCropTransform(),
                        RoundedCornersTransform(4.systemDpToPx())
                    )
                    .placeholder(R.drawable.ic_image_place_holder)
                    .error(R.drawable.ic_error_outline)
                    .into(avatarView)
            }
        }
    }

    companion object {

        /**
         * One shared diff callback instance is passed to the base adapter to compare result items.
         */
        val ITEM_TYPE_TOKEN = ItemTypeToken()
    }

    class ItemTypeToken : DiffItemCallback<SearchableItem>()
}

// The search rows' names for the page and community fields they show.
private val Page.images get() = imageUrls
/**
 * Turns nullable initials into a non-null String, as the initials parameter of bindAvatar
 * requires.
 */
private val Page.initials: String get() = displayNameInitials.orEmpty()
private val Page.label get() = displayName
private val Page.subscribers get() = userSubscriptionsCount
private val Community.images get() = imageUrls
private val Community.initials: String get() = displayNameInitials.orEmpty()
private val Community.label get() = displayName
private val Community.numberOfMembers get() = memberCount
