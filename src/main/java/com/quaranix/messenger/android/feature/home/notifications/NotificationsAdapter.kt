/*
 * Binds a paged list of notification rows, each inflated from one item layout. Pages are diffed
 * with NotificationDiffCallback through BasePagedListAdapter. Each view holder gets the avatar
 * loader, resources and Markwon for rendering. Row clicks go through a debounced
 * SwitchingClickListener built from the holder and this adapter.
 */
package com.quaranix.messenger.android.feature.home.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.home.notifications.NotificationClickListener
import app.home.notifications.NotificationDiffCallback
import app.home.notifications.NotificationItemViewHolder
import app.home.notifications.NotificationUIListItem
import app.home.notifications.NotificationViewHolder
import app.home.notifications.SwitchingClickListener
import app.chat.attachment.setDebouncedClickListener
import app.image.AvatarImageLoader
import app.list.ItemViewHolder
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.reisser.engage.android.R
import io.noties.markwon.Markwon
import org.koin.core.component.KoinComponent

class NotificationsAdapter(
    val notificationClickHandler: NotificationClickListener,
    lifecycleOwner: LifecycleOwner,
    val imageLoader: AvatarImageLoader,
    val markwon: Markwon
) : BasePagedListAdapter<NotificationUIListItem, NotificationItemViewHolder>(DIFF_CALLBACK, lifecycleOwner), KoinComponent {

    /** The loaded notifications, as the date header decoration reads them. */
    val pages get() = currentList

    init {
        // Stable ids let RecyclerView keep rows matched across updates, which requires the
        // getItemId below.
        setHasStableIds(true)
    }

    /**
     * The id is the hash of the notification's id widened to Long. Positions whose item or id is
     * null, such as paged placeholders not yet loaded, all get 0.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.notificationItem?.id?.hashCode()?.toLong() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_notification, parent, false)
        val holder = NotificationViewHolder(
            view,
            imageLoader,
            parent.context.resources,
            markwon)

        // The listener is attached once, when the holder is created, so recycled holders keep it
        // across binds.
        holder.view.setDebouncedClickListener(SwitchingClickListener(holder, this))

        return holder
    }

    /**
     * getItem can return null for an unloaded position, and that null is passed to bind as is.
     */
    override fun onBindViewHolder(holder: NotificationItemViewHolder, position: Int) = holder.bind(getItem(position))

    companion object {
        private val DIFF_CALLBACK = NotificationDiffCallback()
    }
}
