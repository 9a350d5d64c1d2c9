/*
 * Binds one like row. It shows the sender name and resets the avatar to a placeholder. For senders
 * of type "user" it looks the sender up in the local contact table on the adapter's coroutine
 * scope and, back on the main thread, installs that contact's avatar and click handler. Other
 * senders get their avatar from the like's own data and a click handler at once. Because holders
 * are recycled, boundItem records the latest item so a late lookup can tell that its result is
 * stale.
 */
package app.likes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.home.notifications.SwitchingClickListener
import app.image.AvatarImageLoader
import app.list.ItemViewHolder
import app.timeline.TimelineItemSelectListener
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LikeItemViewHolder(
    view: View,
    private val imageLoader: AvatarImageLoader,
    private val likesAdapter: LikesAdapter,
    val onClickSender: TimelineItemSelectListener
) : ItemViewHolder<View, LikeUiItem>(view) {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Last item passed to bind; after the async contact lookup it is compared by identity, so
     * results meant for a recycled row are dropped.
     */
    private var boundItem: LikeUiItem? = null

    override fun bind(itemOption: LikeUiItem?) {
        val item: LikeUiItem? = itemOption
        if(item != null) {
            boundItem = item
            val name = itemView.findViewById<TextView>(R.id.itemContactSmallName)
            name.text = item.like.senderDisplayName
            val avatar = itemView.findViewById<View>(R.id.itemContactSmallAvatarInclude)
                .findViewById<ImageView>(R.id.avatar_view_image)
            // The placeholder is set first, so a recycled row does not keep the previous sender's
            // image while the lookup runs.
            avatar.setImageResource(R.drawable.ic_person_placeholder)

            if (item.like.senderType == "user") {
                // Clears the listener from a previous binding; a user row stays unclickable until
                // a matching local contact is found, and stays so if none is.
                itemView.setOnClickListener(null)
                // Users are looked up locally so their contact avatar and click target can be used
                likesAdapter.launch {
                    val localUser =
                        likesAdapter.likesViewModel.repository.database.contactDao()
                            .findContact(item.like.senderId)

                    if (localUser != null) {
                        // Listener and image changes touch views, so they are switched to the main
                        // thread.
                        withContext(Dispatchers.Main) {
                            // If the holder was rebound during the query (item A, then item B),
                            // boundItem is B, so A's contact is not applied to B's row.
                            if (boundItem !== item) return@withContext
                            itemView.setOnClickListener(
                                SwitchingClickListener(
                                    this@LikeItemViewHolder,
                                    localUser
                                )
                            )

                            imageLoader.setContactAvatar(
                                localUser,
                                itemView.findViewById<View>(R.id.itemContactSmallAvatarInclude)
                                    .findViewById<ImageView>(R.id.avatar_view_image),
                                itemView.findViewById<View>(R.id.itemContactSmallAvatarInclude)
                                    .findViewById<TextView>(R.id.avatar_view_initials_text)
                            )
                        }
                    }

                }
            } else {

                // Non-user senders are clickable immediately, and the UI item itself is handed to
                // the listener instead of a contact.
                itemView.setOnClickListener(SwitchingClickListener(this, item))

                // The URL may be null; the sender's initials and colour are passed alongside,
                // together with the same image and initials views.
                val personAvatarUrl: String? = item.like.imageUrls.avatar
                imageLoader.setPersonAvatar(
                    personAvatarUrl,
                    item.like.senderInitials,
                    item.like.senderColor,
                    itemView.findViewById<View>(R.id.itemContactSmallAvatarInclude)
                        .findViewById<ImageView>(R.id.avatar_view_image),
                    itemView.findViewById<View>(R.id.itemContactSmallAvatarInclude)
                        .findViewById<TextView>(R.id.avatar_view_initials_text)
                )
            }

        }
    }
}
