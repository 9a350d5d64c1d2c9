/*
 * Loads communities from the API, attaches the user's subscription state to each and caches them
 * in the community DAO, tagging every row with the tab it was fetched for. Paged list fetches and
 * single lookups both end in getSubscriptionAndSaveCommunities, which makes a second request for
 * subscriptions before inserting. Join and leave update the DAO rows, then post true to the
 * refresh controller's refreshNeeded so observers reload. Most methods pass failures to
 * errorHandler and return an empty or neutral result instead of throwing. The nested search source
 * pages through the community feed with Int keys starting at 0.
 */
package app.repository2

import app.mapping.toSearchableCommunity
import app.model.Contact
import app.persistence.dao.AppDao
import app.persistence.dao.CommunityDao
import app.subscriptions.CommunityWithSubscriptionInfo
import app.sync.unwrapBody
import search.SearchableItem
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import app.error.ErrorHandler
import kotlin.coroutines.CoroutineContext
import app.common2.appendListParam
import app.channel.store.SessionPrefs
import androidx.paging.PageKeyedDataSource

class CommunityRepository(
    val api: CoyoApiInterface,
    val communityDao: CommunityDao,
    val appsDao: AppDao,
    val sharedPrefsStorage: SessionPrefs,
    val errorHandler: ErrorHandler,
    val coroutineContext: CoroutineContext,
    val invalidationTracker: RefreshController
) {
    /**
     * Requests one page of 20 communities sorted by display name. The tab picks the filter string
     * and is also stored on each saved row. Any failure, including one from the subscription step,
     * becomes an empty list.
     */
    suspend fun fetchCommunities(
        nextPage: Int,
        tab: CommunityLocalType,
    ): List<Community> {
        return try {
            // Every tab excludes archived communities. INVITATIONS and JOINED also filter by
            // membership status. Because the when is used as an expression, adding an enum
            // constant forces a new branch here.
            val filters = when (tab) {
                CommunityLocalType.ALL -> {
                    "archived=false"
                }
                CommunityLocalType.INVITATIONS -> {
                    "archived=false&membershipStatus=INVITED"
                }
                CommunityLocalType.JOINED -> {
                    "archived=false&membershipStatus=APPROVED"
                }
            }

            val response = api.getCommunities(
                null,
                nextPage,
                "displayName.sort",
                20,
                "allCategories%3D0%26archived%3D0%26categories%3D0",
                "displayName,description",
                filters,
                "*",
                true,
            ).unwrapBody()?.content.orEmpty()
            getSubscriptionAndSaveCommunities(response, tab)
        } catch (e: Exception) {
            errorHandler.handle(e)
            emptyList()
        }
    }

    /**
     * A non-success status throws CantAccessCommunitiesException, which the catch below hands to
     * errorHandler, so the caller only sees null. A found community is saved under the ALL tab.
     */
    suspend fun getCommunityByIdOrSlug(communityIdOrSlug: String): Community? {
        return try {
            val response = api.getCommunity(communityIdOrSlug)
            if (response.isSuccessful.not()) {
                throw CantAccessCommunitiesException()
            }
            response.unwrapBody()?.let {
                getSubscriptionAndSaveCommunities(listOf(it), CommunityLocalType.ALL).firstOrNull()
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    suspend fun getCommunityMembers(communityId: String): List<CommunityMember> {
        return try {
            val response = api.getCommunityMembers(communityId, null, null, 10)
            if (response.isSuccessful) {
                // Only the first 10 members are requested. An entry without a user becomes
                // Contact.EMPTY, so the result has one member per response item.
                response.unwrapBody()?.content.orEmpty().map { CommunityMember(it.user?.toContact() ?: Contact.EMPTY) }
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            emptyList()
        }
    }

    /**
     * Has no try of its own, so request or DAO errors reach the caller. fetchCommunities and
     * getCommunityByIdOrSlug catch them.
     */
    suspend fun getSubscriptionAndSaveCommunities(
        response: List<CommunityItemResponse>,
        tab: CommunityLocalType
    ): List<Community> {
        // All ids go into one comma-joined string, sent as a single-element list. This makes one
        // subscription request per page rather than one per community.
        val ids = response.joinToString(",") { it.id }
        // Subscription state is fetched in a separate request, keyed by community id
        val subscriptionResponse = api.getSubscriptions(sharedPrefsStorage.userId, listOf(ids))
        // Subscriptions are keyed by senderId and looked up by community id. A community counts as
        // subscribed when any entry matches. autoSubscribe falls back to false.
        val subscriptions =
            subscriptionResponse.body()?.associateBy { it.senderId }
                ?: emptyMap()

        val mappedCommunities = response.map {
            CommunityWithSubscriptionInfo(it, subscriptions[it.id] != null, subscriptions[it.id]?.autoSubscribe ?: false)
        }.map {
            // Positional arguments, so their order must match Community's constructor. The copy
            // sets localType to the tab, so one community can have a row per tab, which
            // joinCommunity relies on when it looks up the INVITATIONS row.
            Community(
                it.community.id,
                it.community.slug,
                it.community.typeName,
                it.community.created,
                it.community.displayNameInitials,
                it.community.displayName,
                it.community.color,
                it.community.modified,
                it.community.publishDate,
                it.community.name ?: "",
                it.community.description,
                it.community.usedLanguage,
                it.community.defaultLanguage,
                it.community.published,
                it.community.categories,
                it.community.imageUrls,
                it.community.visibility,
                // The joined tab lists the user's memberships as APPROVED, an admin's too.
                if (tab == CommunityLocalType.JOINED && it.community.membershipStatus == MembershipStatus.ADMIN) MembershipStatus.APPROVED else it.community.membershipStatus,
                it.community.public,
                it.community.appNavigation,
                it.community.topApps,
                it.isSubscribed,
                it.community.memberCount,
                it.community.permissions,
                null
            ).copy(localType = tab)
        }

        communityDao.insertAllIfAbsent(mappedCommunities)
        // Returns the freshly mapped list, not rows read back from the DAO.
        return mappedCommunities
    }

    /**
     * If the server answers APPROVED, the cached member count goes up by one (5 becomes 6). Any
     * other status leaves the count unchanged. For an error response Retrofit's body() is null, so
     * the result is NONE, the same as after an exception.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun joinCommunity(community: Community): MembershipStatus {
        return try {
            val response = api.joinCommunity(community.id)
            if (response.isSuccessful && response.body()?.status == MembershipStatus.APPROVED) {
                communityDao.updateCommunityState(community.id, true, community.memberCount + 1)
            }
            if (response.isSuccessful) {
                response.body()?.status?.let { newStatus ->
                    with(communityDao) {
                        // The invitation row is read before deleteCommunity removes this id. It is
                        // then re-added as JOINED and ALL copies with the new status, which moves
                        // the community off the invitations tab.
                        findCommunity(community.id, CommunityLocalType.INVITATIONS)?.let { invitationCommunity ->
                            deleteCommunity(community.id)
                            insertIfAbsent(invitationCommunity.copy(membershipStatus = newStatus, localType = CommunityLocalType.JOINED))
                            insertIfAbsent(invitationCommunity.copy(membershipStatus = newStatus, localType = CommunityLocalType.ALL))
                        }
                        // Runs whether or not an invitation row existed, so every cached copy gets
                        // the new status.
                        updateMembership(community.id, newStatus)
                    }
                }
                invalidationTracker.refreshNeeded.postValue(true)
            }
            response.body()?.status ?: MembershipStatus.NONE
        } catch (e: Exception) {
            errorHandler.handle(e)
            MembershipStatus.NONE
        }
    }

    /**
     * Rejected means the server refused with HTTP 400. Failure covers other error codes and
     * exceptions.
     */
    sealed class LeaveResult {
        object Rejected: LeaveResult()
        object Failure: LeaveResult()
        object Success: LeaveResult()
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun leaveCommunity(community: Community): LeaveResult {
        try {
            val response = api.leaveCommunity(community.id)
            if (response.isSuccessful.not()) {
                return if (response.isSuccessful.not() && response.code() == 400) {
                    LeaveResult.Rejected
                } else LeaveResult.Failure
            } else {
                communityDao.updateMembership(community.id, MembershipStatus.NONE)
                // Only an APPROVED member lowers the count and removes the app entry stored under
                // the community id. coerceAtLeast keeps a count of 0 at 0 instead of -1.
                if (community.membershipStatus == MembershipStatus.APPROVED) {
                    communityDao.updateCommunityState(community.id, false, (community.memberCount - 1).coerceAtLeast(0))
                    appsDao.deleteApp(community.id)
                }
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
            return LeaveResult.Failure
        }
        // Posting the refresh has its own try, so a failure here reports Failure even though the
        // DAO rows were already changed.
        return try {
            invalidationTracker.refreshNeeded.postValue(true)
            LeaveResult.Success
        } catch(e: Exception) {
            errorHandler.handle(e)
            LeaveResult.Failure
        }
    }

    /**
     * The search term and categories are fixed per instance, so a different query needs a new
     * source.
     */
    class CommunitySearchSource(
        val searchTerm: String,
        val repository: CommunityRepository,
        val categories: List<String>?,
        val errorHandler: ErrorHandler
    ) : PageKeyedDataSource<Int, SearchableItem>() {

        /**
         * The next key is the current one plus 1. If an exception is handled here, the callback is
         * never called, so that page is not delivered.
         */
        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SearchableItem>) {
            try {
                callback.onResult(
                    fetchFeedPage(params.key, searchTerm, categories),
                    (params.key + 1)
                )
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }

        /**
         * Pages are only appended. Nothing is ever loaded before the first page.
         */
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SearchableItem>) {

        }

        /**
         * Loads page 0 and passes 1 as the next key. loadAfter then fetches page 1 and passes 2,
         * and so on.
         */
        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, SearchableItem>) {
            try {
                callback.onResult(
                    fetchFeedPage(0, searchTerm, categories),
                    0,
                    1
                )
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }

        /**
         * execute() blocks the calling thread. This works because the paging library calls these
         * load methods off the main thread. Each page holds 10 items, and the categories are
         * merged into the archived=false filter.
         */
        fun fetchFeedPage(pageIndex: Int, searchTerm: String, categories: List<String>?): List<SearchableItem> {
            val response = repository.api.getCommunityFeed(
                pageIndex,
                null,
                "displayName.sort",
                10,
                "allCategories%3D0%26archived%3D0%26categories%3D0",
                "displayName,description",
                appendListParam(
                    "archived=false",
                    "categories",
                    categories
                ),
                "*",
                true,
                searchTerm
            ).execute()

            return response.unwrapBody()?.content.orEmpty().map {
                SearchableItem(it.toSearchableCommunity())
            }
        }
    }
}
