/*
 * Wraps a Community as a CommunityQuery whose content is the community's id.
 */
package app.communities

import com.quaranix.messenger.android.io.persistence.data.Community

data class CommunityItem(
    val community: Community
) : CommunityQuery(
    community
) {
    override fun content(): String = community.id
}
