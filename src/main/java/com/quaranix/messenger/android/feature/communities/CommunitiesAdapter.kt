/*
 * Renders paged community items in a RecyclerView, one CommunityViewHolder per row, bound from the
 * item at its position. Each holder is built once in onCreateViewHolder together with six
 * CommunityClickListener instances, one per tappable control. Each listener carries the holder,
 * this adapter and an integer code from 0 to 5, so the code identifies which control was tapped.
 * Item ids come from the community id, so the RecyclerView can track rows across paged-list
 * updates. The image loader, the community list type and the string provider are passed unchanged
 * into every holder.
 */
package com.quaranix.messenger.android.feature.communities

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.setDebouncedClickListener
import app.communities.CommunityActionListener
import app.communities.CommunityClickListener
import app.communities.CommunityItem
import app.communities.CommunityViewHolder
import app.image.AvatarImageLoader
import app.list.DiffItemCallback
import app.list.ItemViewHolder
import app.repository2.StringProvider
import app.ui.binding.CommunityItemBinding
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.util.BasePagedListAdapter

class CommunitiesAdapter(
    lifecycleOwner: LifecycleOwner,
    val itemClickedHandler: CommunityActionListener,
    private val imageLoader: AvatarImageLoader,
    private val communityLocalType: CommunityLocalType,
    private val translationsRepository: StringProvider
) : BasePagedListAdapter<CommunityItem, RecyclerView.ViewHolder>(DIFF_CALLBACK, lifecycleOwner) {
    companion object {
        val DIFF_CALLBACK = object : DiffItemCallback<CommunityItem>() {}
    }

    init {
        // Stable ids let RecyclerView match rows by getItemId instead of by position when the
        // paged list changes, which keeps row animations and view state attached to the right
        // community.
        setHasStableIds(true)
    }

    /**
     * The id is the hash code of the community id widened to Long; a null item (a paged-list
     * placeholder) or a null community or id falls through to 0.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.community?.id?.hashCode()?.toLong()
        ?: 0

    /**
     * The cast holds because onCreateViewHolder only creates CommunityViewHolder; getItem may
     * still return null for a placeholder, and bind receives that null as is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as CommunityViewHolder).bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CommunityItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            // Passes the adapter's lifecycle owner into the data binding so LiveData used in the
            // item layout updates while that owner is active.
            lifecycleOwner = this@CommunitiesAdapter.lifecycleOwner

            val viewHolder = CommunityViewHolder(
                this,
                imageLoader,
                communityLocalType,
                translationsRepository
            )

            // The row root uses the debounced listener, so rapid repeated taps on a row are
            // filtered; the buttons below use plain listeners.
            root.setDebouncedClickListener(CommunityClickListener(viewHolder, this@CommunitiesAdapter, 0))
            menuButton.setOnClickListener(CommunityClickListener(viewHolder, this@CommunitiesAdapter, 1))
            subscribeButton.setOnClickListener(
                CommunityClickListener(
                    viewHolder,
                    this@CommunitiesAdapter,
                    2
                )
            )
            joinButton.setOnClickListener(
                CommunityClickListener(
                    viewHolder,
                    this@CommunitiesAdapter,
                    3
                )
            )

            settingsButton.setOnClickListener(
                CommunityClickListener(
                    viewHolder,
                    this@CommunitiesAdapter,
                    4
                )
            )
            shareButton.setOnClickListener(
                CommunityClickListener(
                    viewHolder,
                    this@CommunitiesAdapter,
                    5
                )
            )

            // The listeners above keep this same holder, so they stay valid when it is rebound to
            // other positions.
            viewHolder
        }
}
