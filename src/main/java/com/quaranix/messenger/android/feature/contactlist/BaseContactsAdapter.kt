package com.quaranix.messenger.android.feature.contactlist

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.util.BasePagedListAdapter
import app.model.ContactItem

/**
 * Common paging base for contact lists. Items must be ContactItem or a subtype.
 */
abstract class BaseContactsAdapter<T : ContactItem, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    lifecycleOwner: LifecycleOwner
) : BasePagedListAdapter<T, VH>(diffCallback, lifecycleOwner)
