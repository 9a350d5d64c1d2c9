/*
 * Base for contact list adapters that adds one setup call. The call binds a paged contact list to
 * a RecyclerView and toggles a StateSwitcher between its empty and filled views.
 */
package com.quaranix.messenger.android.feature.contactlist

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.StateSwitcher
import com.quaranix.messenger.android.util.BasePagedListAdapter
import app.model.ContactItem

abstract class BaseContactsAdapter<T : ContactItem, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    lifecycleOwner: LifecycleOwner
) : BasePagedListAdapter<T, VH>(diffCallback, lifecycleOwner) {

    /**
     * Shows [list] in [recyclerView]: the list or its empty state, then [onCommitted] once the
     * list is in place.
     */
    fun setData(
        list: PagedList<T>?,
        recyclerView: RecyclerView,
        stateSwitcher: StateSwitcher,
        layoutManager: LinearLayoutManager,
        onCommitted: (RecyclerView) -> Unit
    ) {
        // A layout manager the caller already set is kept; the given one is only installed on
        // first use.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = layoutManager
        submitList(list) {
            // This tests the submitted list, not the adapter's previous one, so a null or empty
            // submission shows the empty state.
            if (list.isNullOrEmpty()) stateSwitcher.showEmptyState() else stateSwitcher.showFilledState()
            onCommitted(recyclerView)
        }
    }
}
