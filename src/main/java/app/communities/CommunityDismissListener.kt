/*
 * Single callback reporting that the given community was dismissed.
 */
package app.communities

import com.quaranix.messenger.android.io.persistence.data.Community

interface CommunityDismissListener{
    fun onCommunityDismiss(community: Community)
}
