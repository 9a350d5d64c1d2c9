/*
 * Pages channel member items into one contact row layout. Loaded rows get view type 1 and a holder
 * whose click goes to a ContactSheetLauncher. Placeholder positions, whose item is null while
 * paging, get type -1 and a holder with no click handler. Row ids come from the member id's hash.
 */
package com.quaranix.messenger.android.feature.channel.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ChannelDetailsBaseActivity
import app.callbacks.ChannelMemberViewHolder
import app.callbacks.ContactSheetLauncher
import app.ui.binding.ContactItemBindingBase
import com.quaranix.messenger.android.util.BasePagedListAdapter
import app.image.AvatarImageLoader
import app.model.ChannelMemberItem
import app.list.DiffItemCallback
import app.list.ItemViewHolder
import app.channel.store.SessionPrefs

/**
 * Handles the data binding and updating of the list of members of the channel.
 */
class ChannelMembersAdapter(
    val channelDetailsActivity: ChannelDetailsBaseActivity<*>,
    private val imageLoader: AvatarImageLoader,
    sharedPrefsStorage: SessionPrefs
) : BasePagedListAdapter<ChannelMemberItem, RecyclerView.ViewHolder>(MEMBER_TYPE, channelDetailsActivity) {

    init {
        // Stable ids let RecyclerView keep row views across list updates, so getItemId must give
        // the same value for the same member each time.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // A placeholder position has no item and falls back to 0.
        return getItem(position)?.member?.id?.hashCode()?.toLong() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder only attaches the contact sheet click when this returns 1.
        return if (getItem(position) == null) -1 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder<*, ChannelMemberItem>
        // For a placeholder position getItem returns null, so bind receives null.
        viewHolder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ContactItemBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder: ChannelMemberViewHolder = if (viewType == 1) {
            ChannelMemberViewHolder(binding, imageLoader).also {
                it.bindClick(ContactSheetLauncher(it, this))
            }
        } else {
            ChannelMemberViewHolder(binding, imageLoader)
        }
        return holder
    }

    class MemberTypeToken : DiffItemCallback<ChannelMemberItem>()

    companion object {
        val MEMBER_TYPE = MemberTypeToken()
    }
}
