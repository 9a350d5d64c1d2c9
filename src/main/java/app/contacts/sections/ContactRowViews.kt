package app.contacts.sections

import android.widget.ImageView
import android.widget.TextView
import app.image.AvatarImageLoader
import app.model.Contact
import app.ui.binding.AdapterItemContactBinding
import app.ui.binding.AvatarBinding

// A colleague row's views under the names the row's code uses: the second text line, the icon
// for external members, and the avatar with its initials.
val AdapterItemContactBinding.contactStatus: TextView get() = contactCommunityName
val AdapterItemContactBinding.contactIcon get() = contactTypeIcon
val AdapterItemContactBinding.avatar: AvatarBinding get() = contactAvatar
val AvatarBinding.avatarImage: ImageView get() = image
val AvatarBinding.avatarInitials: TextView get() = initials

/** Shows the contact's avatar, or its initials while there is no picture. */
fun AvatarImageLoader.loadContactAvatar(contact: Contact, image: ImageView, initials: TextView) =
    setAvatar(contact, image, initials)

/** Pages the active contacts that match [condition], in the order [order] starts with. */
fun app.persistence.dao.ContactDao.getByPages(condition: String, order: String) = searchContacts(condition, order)
