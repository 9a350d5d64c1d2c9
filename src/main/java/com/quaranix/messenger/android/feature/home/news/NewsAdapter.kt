/*
 * Shows a paged list of news items. Each row is inflated from adapter_item_news and bound by
 * NewsItemViewHolder with the signed-in user's id. Clicks on the row or on its sender area go to
 * NewsItemClickListener, which gets the holder, this adapter and index 0 or 1. The diff callback
 * lets the paged list rebind only rows whose compared fields change.
 */
package com.quaranix.messenger.android.feature.home.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.chat.attachment.setDebouncedClickListener
import app.channel.store.NewsItem
import app.channel.store.SessionPrefs
import app.image.AvatarImageLoader
import app.list.DiffItemCallback
import app.list.ItemViewHolder
import app.news.FeedsContainerListener
import app.news.NewsItemClickListener
import app.news.NewsItemViewHolder
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.reisser.engage.android.R

class NewsAdapter(
    lifecycleOwner: LifecycleOwner,
    val newsItemClickedHandler: FeedsContainerListener,
    val imageLoader: AvatarImageLoader,
    val sharedPrefsStorage: SessionPrefs

) : BasePagedListAdapter<NewsItem, ItemViewHolder<View, NewsItem>>(diffCallback, lifecycleOwner) {

    init {
        setHasStableIds(false)
    }

    /**
     * A null item or news id hashes to 0. With stable ids off, RecyclerView does not rely on these
     * ids.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.news?.id.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ItemViewHolder<View, NewsItem>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<View, NewsItem> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_news, parent, false)

        val holder = NewsItemViewHolder(view, imageLoader, sharedPrefsStorage.userId)
        view.setOnClickListener(NewsItemClickListener(holder, this, 0))
        // Only the sender area's click is debounced; the row click is not.
        view.findViewById<android.view.View>(R.id.newsSenderLayout).setDebouncedClickListener(NewsItemClickListener(holder, this, 1))
        return holder
    }

    companion object {

        val diffCallback = object : DiffItemCallback<NewsItem>() {
            // A row is rebound when any compared field changes. For example, a like toggle flips
            // likedBySender and changes likeCount while the id stays the same.
            override fun areContentsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean {
                return oldItem.news.id == newItem.news.id &&
                        oldItem.news.publicationDate == newItem.news.publicationDate &&
                        oldItem.news.teaserText == newItem.news.teaserText &&
                        oldItem.news.likeCountResponse?.likeCount == newItem.news.likeCountResponse?.likeCount &&
                        oldItem.news.commentCount == newItem.news.commentCount &&
                        oldItem.news.likeCountResponse?.likedBySender == newItem.news.likeCountResponse?.likedBySender
            }

            // Two items are the same item whenever their news ids match, even if other fields
            // differ.
            override fun areItemsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean {
                return oldItem.news.id == newItem.news.id
            }
        }
    }
}
