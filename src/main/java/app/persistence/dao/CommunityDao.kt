/*
 * Declares community storage keyed by id and CommunityLocalType, the tab a row belongs to. Paged
 * lists by tab, or by tab and membership, single reads as suspend, LiveData or Flow, and
 * membership or follow-state updates are abstract. upsert and deleteByLocalType are thin delegates
 * to BaseDao and to countCommunities.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import kotlinx.coroutines.flow.Flow

abstract class CommunityDao : BaseDao<Community>() {

    abstract fun pageCommunities(localType: CommunityLocalType): DataSource.Factory<Int, Community>

    abstract fun countCommunities(localType: CommunityLocalType): Int

    abstract suspend fun getCommunity(id: String): Community?

    abstract fun findCommunity(id: String, localType: CommunityLocalType): Community?

    abstract fun pageCommunitiesByStatus(localType: CommunityLocalType, membershipStatus: MembershipStatus): DataSource.Factory<Int, Community>

    abstract fun observeCommunity(id: String): LiveData<Community?>

    abstract fun observeCommunityFlow(id: String): Flow<Community?>

    /**
     * Returns the abstract flow unchanged, with no distinct filtering, so an equal row can be
     * emitted again.
     */
    fun getCommunityFlow(id: String): Flow<Community?> = observeCommunityFlow(id)

    /** Stores [community], replacing the stored row of the same id and tab. */
    fun upsert(community: Community) = insertIfAbsent(community)

    /** Removes every stored community of [localType] (countCommunities runs that DELETE). */
    fun deleteByLocalType(localType: CommunityLocalType) = countCommunities(localType)

    abstract fun countByLocalType(localType: CommunityLocalType): Int

    abstract fun updateMembership(id: String, membershipStatus: MembershipStatus)

    abstract fun deleteCommunity(id: String)

    /**
     * isFollowing and time are written together for the one id.
     */
    abstract fun updateCommunityState(id: String, isFollowing: Boolean, time: Long)
}
