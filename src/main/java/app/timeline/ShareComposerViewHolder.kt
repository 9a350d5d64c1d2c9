package app.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.channel.store.TimelineUIListItem
import app.image.AvatarImageLoader
import app.list.ItemViewHolder
import app.model.Contact
import app.repository2.StringProvider
import app.ui.binding.CreateItemBinding
import com.quaranix.reisser.engage.android.R

/**
 * The composer row at the top of a timeline the user may post to: the user's avatar, the
 * "share something" prompt, and buttons that open the file or image picker for a new post.
 */
class ShareComposerViewHolder(
    val binding: CreateItemBinding,
    val imageLoader: AvatarImageLoader,
    private val user: LiveData<Contact?>,
    val onClickOpenFilePicker: TimelineListener,
    val onClickOpenImagePicker: TimelineRefresher,
    translationsRepository: StringProvider,
) : ItemViewHolder<View, TimelineUIListItem>(binding.root) {

    init {
        binding.setText(translationsRepository.getLiveString(R.string.timeline_share_something))
        binding.fileAttachmentButton.setOnClickListener { onClickOpenFilePicker.onEndReached() }
        binding.imageAttachmentButton.setOnClickListener { onClickOpenImagePicker.refresh() }
    }

    /** The row has no list item; it shows the signed-in user's avatar. */
    override fun bind(item: TimelineUIListItem?) {
        val contact = user.value ?: return
        imageLoader.setAvatar(
            contact,
            itemView.findViewById<ImageView>(R.id.avatar_view_image),
            itemView.findViewById<TextView>(R.id.avatar_view_initials_text),
        )
    }
}
