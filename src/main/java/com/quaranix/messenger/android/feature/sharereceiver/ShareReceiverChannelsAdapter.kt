/*
 * Adapts ChannelsAdapter to the share flow: each row binds the item at its position, and tapping a
 * channel row reports that channel to the ShareToChannelClickedHandler. A separate profile-picture
 * row type takes the single shared URI from the handler's ShareReceiverViewModel and sets it as
 * currentUri, which ShareReceiverActivity observes. Rows whose item is null get a channel row
 * without a click action.
 */
package com.quaranix.messenger.android.feature.sharereceiver

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.channellist.ChannelViewHolder
import app.image.AvatarImageLoader
import app.list.ItemViewHolder
import app.model.ChannelItem
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.reisser.engage.android.R
import app.ui.binding.ItemChannelBinding
import day.DayRenderer
import message.MessageRenderer
import io.noties.markwon.Markwon
import java.net.URI
import app.sharereceiver.ShareReceiverViewModel
import app.sharereceiver.ShareToChannelClickedHandler

class ShareReceiverChannelsAdapter(
  private val channelClickHandler: ShareToChannelClickedHandler,
  lifecycleOwner: LifecycleOwner,
  imageLoader: AvatarImageLoader,
  shareReceiverViewModel: ShareReceiverViewModel,
  private val dayRenderer: DayRenderer,
  private val messageRenderer: MessageRenderer,
  private val markwon: Markwon) : ChannelsAdapter(channelClickHandler, lifecycleOwner, imageLoader,
    dayRenderer, messageRenderer, markwon) {

  override fun onBindViewHolder(holder: ItemViewHolder<out View, in ChannelItem>, position: Int) {
    // The +0 offset keeps adapter positions equal to item positions; getItemCount and
    // getItemViewType use the same offset.
    holder.bind(getItem(position + 0))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<View, ChannelItem> {
    val holder: ItemViewHolder<View, ChannelItem>
    // getItemViewType returns 1 for a loaded channel and -1 for a null item, and -1 falls to the
    // else branch.
    when (viewType) {
      1 -> {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val channelHolder = ChannelViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, selectedIds)

        holder = channelHolder
        // The click reads currentItem at tap time, so a recycled holder reports the channel it
        // shows now, and a holder with no item does nothing.
        holder.bindClickOnResume {
          channelHolder.currentItem?.let { model ->
            channelClickHandler.onChannelClick(model)
          }
        }
      }
      2 -> {
        holder = ProfilePictureHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_share_as_profile_picture, parent, false),
            imageLoader
        )

        // A null shared list does nothing; a list of exactly one URI, for example [u], sets u as
        // currentUri; an empty list or a list of two or more throws IllegalStateException.
        holder.bindClickOnResume {
          channelClickHandler.shareReceiverViewModel.let { model ->
            val uris = model.sharedUris.value
            if (uris != null) {
              // currentUri is cast to MutableLiveData in order to set it, and the cast throws
              // ClassCastException if the view model exposes a different LiveData.
              if (uris.size == 1) {
                (model.currentUri as MutableLiveData<URI>).value = uris[0]
              } else {
                throw IllegalStateException("There is no URI to use as profile picture")
              }
            }
          }
        }
      }
      else -> {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Null items get a plain channel row with no click binding.
        holder = ChannelViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, selectedIds)
      }
    }

    return holder
  }

  override fun getItemCount(): Int = super.getItemCount() + 0

  /**
   * The channel id's hash serves as the row id; a null item or a null id hashes to 0, so such rows
   * share one id.
   */
  override fun getItemId(position: Int) = getItem(position)?.channelId.hashCode().toLong()

  override fun getItemViewType(position: Int): Int {
    return when (getItem(position + 0)) {
      null -> -1
      else -> 1
    }
  }

  class ProfilePictureHolder(view: View, val imageLoader: AvatarImageLoader) : ItemViewHolder<View, ChannelItem>(
      view) {

    /**
     * The row shows only its inflated layout, and the item is ignored.
     */
    override fun bind(item: ChannelItem?) {
      // No data to bind
    }
  }

}
