/*
 * Returns true only when a channel lists the current user as an active, non-deleted member; a null
 * or empty member list gives false.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.ChannelResponse

class CurrentUserMemberPredicate(private val syncer: ChannelSyncer2) : Function1<ChannelResponse, Boolean> {
    override fun invoke(channelResponse: ChannelResponse): Boolean {
        val members = channelResponse.members
        if (!members.isNullOrEmpty()) {
            for (member in members) {
                // The current user id is read again from sharedPrefsStorage for each member
                // checked.
                if (member.contactResponse.id == syncer.sharedPrefsStorage.getCurrentUserId() && member.active && !member.deleted) {
                    return true
                }
            }
        }
        return false
    }
}
