/*
 * Paged adapter for the plain contact list. Loaded items get a ContactViewHolder with a click
 * listener, while placeholder positions get one without it. The view type decides which, and
 * binding passes the item, or null for a placeholder, straight to the holder.
 */
package com.quaranix.messenger.android.feature.contactlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import contacts.ContactClickListener
import app.contacts.sections.ContactSelectListener
import contacts.ContactViewHolder
import app.ui.binding.AdapterItemContactBinding
import app.image.AvatarImageLoader
import app.list.DiffItemCallback
import app.list.ItemViewHolder
import app.model.ContactItem

class ContactsAdapter(
    val contactClickedHandler: ContactSelectListener,
    lifecycleOwner: LifecycleOwner,
    private val imageLoader: AvatarImageLoader,
) : BaseContactsAdapter<ContactItem, RecyclerView.ViewHolder>(
    DIFF_CALLBACK,
    lifecycleOwner
) {
    companion object {
        private val DIFF_CALLBACK: DiffItemCallback<ContactItem> =
            object : DiffItemCallback<ContactItem>() {}
    }

    /**
     * Unloaded paged positions give null items and type -1, and loaded ones give 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            null -> -1
            else -> 1
        }
    }

    /**
     * The unchecked cast expects each ContactViewHolder to be an ItemViewHolder of ContactItem; a
     * placeholder binds with null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder<*, ContactItem>).bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> AdapterItemContactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                ContactViewHolder(it, imageLoader)
            }.also {
                // Only rows created for loaded items get the click listener, built from this
                // holder and this adapter.
                it.bindClickOnResume(ContactClickListener(it, this))
            }

            else -> AdapterItemContactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                ContactViewHolder(it, imageLoader)
            }
        }
    }
}
