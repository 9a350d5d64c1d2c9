/*
 * Binds one SelectableContactItem to its row: name text, optional job title, external-member
 * badge, avatar and checkbox.
 */
package app.contactselect

import android.view.View
import app.image.AvatarImageLoader
import app.list.ItemViewHolder
import app.list.ListItem
import app.ui.binding.SelectableContactBinding

class SelectableContactViewHolder(
    val binding: SelectableContactBinding,
    val imageLoader: AvatarImageLoader
) : ItemViewHolder<View, SelectableContactItem>(binding.root) {

    /**
     * Holds the last bound item; it is null after binding null.
     */
    var item: SelectableContactItem? = null

    override fun bind(item: SelectableContactItem?) {
        this.item = item as SelectableContactItem?
        this.item?.let { selectableContactItem ->
            val contact = selectableContactItem.contact
            // Split first/last name only when both are present, otherwise show the display name
            if (!contact.firstName.isNullOrBlank() && !contact.lastName.isNullOrBlank()) {
                // Example: firstName "Ann" with lastName "  " is blank, so the display name is
                // shown instead.
                binding.contactAvatar.firstNameText.text = contact.firstName.trim()
                binding.contactAvatar.lastNameText.text = contact.lastName.trim()
            } else {
                // A null displayName leaves the first line empty.
                binding.contactAvatar.firstNameText.text = contact.displayName?.trim() ?: ""
                binding.contactAvatar.lastNameText.text = ""
            }
            val infoText = binding.contactAvatar.infoText
            if (contact.jobTitle.isNullOrBlank()) {
                // GONE removes the job-title space instead of leaving a gap.
                infoText.visibility = View.GONE
            } else {
                infoText.visibility = View.VISIBLE
                infoText.text = contact.jobTitle ?: ""
            }
            binding.contactAvatar.badgeView.visibility = if (contact.externalWorkspaceMember) View.VISIBLE else View.GONE
            val avatarLayout = binding.contactAvatar.avatarLayout
            // The loader receives both the image view and the initials text, so it can fill either
            // one.
            imageLoader.loadAvatar(
                contact,
                avatarLayout.avatarImage,
                avatarLayout.initialsText
            )
            // Set after every bind, since recycled rows would otherwise keep their old checked
            // state.
            binding.checkBox.isChecked = selectableContactItem.selected
        }
    }
}
