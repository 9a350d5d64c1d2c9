/*
 * Paged adapter for the list of already selected contacts, binding each SelectedContactItem to a
 * ContactViewHolder. It extends BasePagedListAdapter directly, so it has no setData helper and no
 * empty-state switching.
 */
package com.quaranix.messenger.android.feature.contactlist.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ItemClickListener
import com.quaranix.messenger.android.util.BasePagedListAdapter
import app.contacts.sections.ContactSelectListener
import contactselect.ContactViewHolder
import app.contactselect.SelectedContactItem
import databinding.SelectedContactBinding
import app.image.AvatarImageLoader
import app.list.DiffItemCallback
import app.list.ItemViewHolder

class SelectedContactsAdapter(
    lifecycleOwner: LifecycleOwner,
    val contactClickedHandler: ContactSelectListener?,
    private val imageLoader: AvatarImageLoader,
) : BasePagedListAdapter<SelectedContactItem, RecyclerView.ViewHolder>(
    DIFF_CALLBACK,
    lifecycleOwner
) {

    companion object {
        private val DIFF_CALLBACK =
            object : DiffItemCallback<SelectedContactItem>() {}
    }

    /**
     * Loaded items use type 0 here, not 1; null placeholders use -1 and fall to the else branch
     * below.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            null -> -1
            else -> 0
        }
    }

    /**
     * Placeholder positions bind null, and the cast expects ContactViewHolder to be an
     * ItemViewHolder of SelectedContactItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder<*, SelectedContactItem>).bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SelectedContactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                ContactViewHolder(it, imageLoader)
            }.also {
                // The click listener sits on the holder's root view, only for loaded rows, so
                // placeholders stay inert.
                it.view.setOnClickListener(ItemClickListener(it, this))
            }

            else -> SelectedContactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                ContactViewHolder(it, imageLoader)
            }
        }

    }
}
