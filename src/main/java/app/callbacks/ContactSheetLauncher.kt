/*
 * Opens the options sheet for the member a view holder last bound, passing it the channel, the
 * contact and the activity's recreate flag as arguments. It returns the shown sheet, or null when
 * no member is bound.
 */
package app.callbacks

import android.os.Bundle
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter

class ContactSheetLauncher(
    private val holder: ChannelMemberViewHolder,
    private val adapter: ChannelMembersAdapter
) : (() -> ContactOptionsSheet?) {
    override fun invoke(): ContactOptionsSheet? {
        val currentItem = holder.member ?: return null
        val activity = adapter.channelDetailsActivity
        val recreateHomeActivity = activity.recreateHomeActivity

        val sheet = ContactOptionsSheet()
        sheet.arguments = Bundle(2).apply {
            putParcelable("channel", currentItem.channel)
            putParcelable("contact", currentItem.member)
            putBoolean("recreateHomeActivity", recreateHomeActivity)
        }
        sheet.show(activity.supportFragmentManager, "ChannelContactBottomSheet")
        return sheet
    }
}
