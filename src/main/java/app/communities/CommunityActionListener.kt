/*
 * Callbacks a community list uses to report user actions, each one receiving the Community the
 * action targets.
 */
package app.communities

import com.quaranix.messenger.android.io.persistence.data.Community

interface CommunityActionListener{
    fun onCommunityClick(community: Community)
    fun onCommunityJoin(community: Community)
    fun onCommunityLeave(community: Community)
    fun onCommunityShare(community: Community)
    fun onCommunityOpen(community: Community)
    fun onRejectInvite(community: Community)
}
