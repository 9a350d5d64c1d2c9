/*
 * Binds paged page items to view holders in a list with stable ids. Each holder is built once with
 * the image loader, action listener and string provider, and gets its open action at creation.
 * After that it is rebound to whatever item sits at its position.
 */
package com.quaranix.messenger.android.feature.evtaria

import app.list.DiffItemCallback
import app.list.ItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.quaranix.messenger.android.util.BasePagedListAdapter
import app.ui.binding.AdapterItemPageBinding
import app.image.AvatarImageLoader
import app.repository2.StringProvider
import app.evtaria.OpenPageAction
import app.evtaria.PageActionListener
import app.evtaria.PageItem
import app.evtaria.PageOpenListener
import app.evtaria.PageViewHolder

class PageAdapter(
    lifecycleOwner: LifecycleOwner,
    val pageItemClickedHandler: PageOpenListener,
    val imageLoader: AvatarImageLoader,
    val onActionClickPage: PageActionListener,
    val translationsRepository: StringProvider
) : BasePagedListAdapter<PageItem, PageViewHolder>(diffCallback, lifecycleOwner) {

    companion object {
        /**
         * Kept in the companion because the superclass constructor call needs it before this
         * instance exists.
         */
        val diffCallback = object : DiffItemCallback<PageItem>() {}
    }

    init {
        // Set at construction, because RecyclerView refuses to change this once the adapter has
        // registered observers.
        setHasStableIds(true)
    }


    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        val identifier: String? = item?.page?.id
        // The id is the hash of the page id string, so "abc" gives 96354; a null item or a null id
        // gives 0.
        return identifier?.hashCode()?.toLong() ?: 0L
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = AdapterItemPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        binding.lifecycleOwner = lifecycleOwner

        val holder = PageViewHolder(
            binding,
            imageLoader,
            onActionClickPage,
            translationsRepository
        )

        holder.bindClickOnResume(OpenPageAction(holder, this))

        return holder
    }
}
