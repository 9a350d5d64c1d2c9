/*
 * Binds one channel member row. The name, job title, external badge and avatar come from the
 * member's contact, and the subtitle marks the current user or a group admin. The bound item is
 * kept in member so that a click handler such as ContactSheetLauncher can read it later.
 */
package app.callbacks

import android.graphics.Typeface
import android.view.View
import app.image.AvatarImageLoader
import app.info.AppInfoProvider
import app.list.ItemViewHolder
import app.list.ListItem
import app.model.ChannelMemberItem
import app.ui.binding.ContactItemBindingBase
import com.quaranix.messenger.android.io.model.UserRole
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.reisser.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChannelMemberViewHolder(
    private val binding: ContactItemBindingBase,
    private val imageLoader: AvatarImageLoader
) : ItemViewHolder<View, ChannelMemberItem>(binding.root), KoinComponent {

    private val appInfoProvider: AppInfoProvider by inject()

    var member: ChannelMemberItem? = null

    override fun bind(item: ChannelMemberItem?) {
        // A null item is stored and binding stops, so the row keeps whatever the previous item
        // showed.
        this.member = item as ChannelMemberItem?
        val member = this.member ?: return

        // Without a contact, the name, title, badge and avatar views keep their old values, and
        // only the subtitle below is updated.
        member.member?.let { contact ->
            var namesSet = false

            // We should prefer the actual first and last names over anything else
            if (!contact.firstName.isNullOrBlank() && !contact.lastName.isNullOrBlank()) {
                binding.info.firstName.text = contact.firstName.trim()
                binding.info.lastName.text = contact.lastName.trim()
                namesSet = true
            }

            // Only fall back to the display name if we don't have actual names
            if (!namesSet) {
                binding.info.firstName.text = contact.displayName?.trim() ?: ""
                binding.info.lastName.text = ""
            }

            binding.info.firstName.setTypeface(binding.info.firstName.typeface, Typeface.BOLD)
            binding.info.jobTitle.setLines(2)

            // A blank title hides the view, so it takes no space in the row.
            if (contact.jobTitle.isNullOrBlank()){
                binding.info.jobTitle.visibility = View.GONE
            } else {
                binding.info.jobTitle.visibility = View.VISIBLE
                binding.info.jobTitle.text = contact.jobTitle
            }
            binding.info.externalBadge.visibility = if (contact.externalWorkspaceMember) {
                View.VISIBLE
            } else {
                View.GONE
            }
            imageLoader.setContactAvatar(
                contact,
                binding.info.avatar.image,
                binding.info.avatar.initials
            )
        }

        val isCurrentUser = appInfoProvider.currentUserChecker.isCurrentUser(member.member)
        val isAdmin = member.role == UserRole.ADMIN
        val isGroupChannel = member.channel?.type == ChannelType.GROUP
        // The current user always gets the "you" text, admin or not. Others get the admin text
        // only in group channels, so an admin in any other channel type gets an empty subtitle.
        val text = when {
            isCurrentUser && isAdmin && isGroupChannel -> appInfoProvider.application.getString(
                R.string.shared_you
            )
            isCurrentUser -> appInfoProvider.application.getString(R.string.shared_you)
            isAdmin && isGroupChannel -> appInfoProvider.application.getString(R.string.messaging_admin)
            else -> ""
        }
        binding.subtitle.text = text
    }
}
