/*
 * Binds one ContactItem into a contact list row: the name and status lines, an optional job title,
 * the external-member icon and the avatar.
 */
package app.contacts.sections

import android.view.View
import app.image.AvatarImageLoader
import app.list.ItemViewHolder
import app.list.ListItem
import app.model.ContactItem
import app.ui.binding.AdapterItemContactBinding

class ContactViewHolder(val binding: AdapterItemContactBinding, val imageLoader: AvatarImageLoader) :
        ItemViewHolder<View, ContactItem>(binding.root) {
    /**
     * Read by ContactSelectCallback on click; it is null after binding a null item.
     */
    var item: ContactItem? = null
    override fun bind(item: ContactItem?) {
        this.item = (item as ContactItem?)

        val contact = this.item?.contact
        val name = contact?.firstName
        val status = contact?.lastName
        // When both names are present, the first name goes on top and the last name below.
        // Otherwise the trimmed display name is shown alone, e.g. first name "Ann" with a blank
        // last name shows the display name.
        if (name.isNullOrBlank() || status.isNullOrBlank()) {
            binding.contactName.text = contact?.displayName?.trim().orEmpty()
            binding.contactStatus.text = ""
        } else {
            binding.contactName.text = name.trim()
            binding.contactStatus.text = status.trim()
        }

        val detail = contact?.jobTitle
        // GONE removes the detail line from the layout when there is no job title.
        if (detail.isNullOrBlank()) {
            binding.contactDetail.visibility = View.GONE
        } else {
            binding.contactDetail.visibility = View.VISIBLE
            binding.contactDetail.text = detail
        }

        binding.contactIcon.visibility = if (contact?.externalWorkspaceMember == true) View.VISIBLE else View.GONE
        // For a null item the avatar views are left untouched.
        if (contact != null) {
            with(binding.avatar) {
                imageLoader.loadContactAvatar(contact, avatarImage, avatarInitials)
            }
        }

    }
}
