/*
 * Paged adapter for picking contacts, where each row shows whether its contact is in a shared
 * observable selection. Rows bind a SelectableContactItem built at bind time from the item and the
 * selection. A subscription to the selection's changes redraws just the affected row. The
 * subscription starts at construction and is disposed when the lifecycle owner is destroyed.
 */
package com.quaranix.messenger.android.feature.contactlist.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ItemClickListener
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import app.contacts.sections.ContactSelectListener
import app.contactselect.SelectableContactItem
import app.contactselect.SelectableContactViewHolder
import app.ui.binding.SelectableContactBinding
import app.image.AvatarImageLoader
import app.list.DiffItemCallback
import app.list.ItemViewHolder
import app.list.ObservableList
import app.model.Contact
import app.model.ContactItem

class SelectableContactsAdapter(
    private val selectedContacts: ObservableList<Contact>,
    val contactClickedHandler: ContactSelectListener,
    lifecycleOwner: LifecycleOwner,
    private val imageLoader: AvatarImageLoader,
) : BaseContactsAdapter<ContactItem, RecyclerView.ViewHolder>(
    DIFF_CALLBACK,
    lifecycleOwner
), LifecycleObserver {

    companion object {
        private val DIFF_CALLBACK =
            object : DiffItemCallback<ContactItem>() {}
    }

    /** The selected contacts, under the name the change dispatcher reads. */
    val selection: ObservableList<Contact> get() = selectedContacts

    // Redraws the contact whose selection state changed
    private var selectionSubscription = selectedContacts.changes
        .subscribe(
            { change -> (change.item as? Contact)?.let(::refreshContact) },
            {}
        )

    /**
     * This registers removeObserver for ON_DESTROY so the selection subscription ends with the
     * owner.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Finds the first row in the current paged list holding this contact. A null list, or -1 (not
     * loaded or absent), skips the refresh. Example: a contact at index 4 gives
     * notifyItemChanged(4), which rebinds that row with its new selection state.
     */
    fun refreshContact(updatedContact: Contact) {
        currentList?.indexOfFirst { it?.contact == updatedContact }
            ?.takeIf { it > -1 }
            ?.also(::notifyItemChanged)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            null -> -1
            else -> 1
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeObserver() {
        // Ends selection updates so no row refresh runs after destroy.
        if (!selectionSubscription.isDisposed) selectionSubscription.dispose()
    }

    /**
     * The selected state is read only here, so a row changes only when notified; placeholders bind
     * with null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder<*, SelectableContactItem>).bind(
            getItem(position)?.let {
                SelectableContactItem(
                    it.contact,
                    selectedContacts.contains(it.contact)
                )
            }
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SelectableContactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let { binding ->
                SelectableContactViewHolder(binding, imageLoader).also {
                    // Clicks go on the container view, and only for rows created for loaded items.
                    binding.container.setOnClickListener(ItemClickListener(it, this))
                }
            }

            else -> SelectableContactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                SelectableContactViewHolder(it, imageLoader)
            }
        }
    }
}
