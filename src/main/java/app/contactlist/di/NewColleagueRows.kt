package app.contactlist.di

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.AvatarImageLoader
import app.model.NewColleagueItem

/** Shows a new colleague's avatar, or their initials over their colour while there is no picture. */
fun AvatarImageLoader.loadPersonAvatar(avatarUrl: String?, imageView: ImageView, initialsView: TextView, item: NewColleagueItem? = null) =
    setPersonAvatar(avatarUrl, item?.newColleague?.displayNameInitials, item?.newColleague?.color, imageView, initialsView)

/** A tap on a new colleague's row opens that colleague. */
class ItemClickListener(private val holder: ContactViewHolder, private val item: NewColleagueItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.onClickContact.onContactSelected(item.newColleague.toContact())
    }
}

/** The new colleague as a contact, for opening their profile. */
fun app.model.NewColleague.toContact() = app.model.Contact(
    id = id,
    firstName = firstName,
    lastName = lastName,
    displayName = displayName ?: "",
    email = email,
    color = color,
    avatar = avatar,
    displayNameInitials = displayNameInitials
)
