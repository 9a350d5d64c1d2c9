package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse

/** A row of the `communities` table: one community as listed under one tab ([localType]). */
data class Community(
    override val id: String,
    @JvmField val slug: String?,
    @JvmField val typeName: String?,
    @JvmField val created: Long?,
    @JvmField val displayNameInitials: String?,
    @JvmField val displayName: String?,
    @JvmField val color: String?,
    @JvmField val modified: Long?,
    @JvmField val publishDate: Long?,
    @JvmField val name: String?,
    @JvmField val description: String?,
    @JvmField val usedLanguage: String?,
    @JvmField val defaultLanguage: String?,
    @JvmField val published: Boolean?,
    @JvmField val categories: List<Category>?,
    @JvmField val imageUrls: ImageUrls?,
    @JvmField val visibility: String?,
    @JvmField val membershipStatus: MembershipStatus?,
    @JvmField val communityIsPublic: Boolean,
    @JvmField val appNavigation: List<AppNavigation>?,
    @JvmField val topApps: List<AppResponse>?,
    @JvmField val subscribed: Boolean,
    @JvmField val memberCount: Int,
    @JvmField val permissions: PermissionsResponse?,
    @JvmField val localType: CommunityLocalType?
) : search.SearchItem {
    /** Whether the user belongs to the community, as a member or an admin. */
    val isMember: Boolean get() = membershipStatus == MembershipStatus.APPROVED || membershipStatus == MembershipStatus.ADMIN

    /** Whether anyone may join the community at once. */
    val isOpen: Boolean get() = communityIsPublic

    /** Whether anyone may see the community. */
    val isPublic: Boolean get() = communityIsPublic

    /** The community's kind of access ("PRIVATE" and so on): its visibility. */
    val type: String? get() = visibility

    /** Whether the user's membership waits for approval: the community is pending for them. */
    fun isEnabled(): Boolean = membershipStatus == MembershipStatus.REQUESTED

    /**
     * Whether the community keeps its member list to itself: it is not public and the user is
     * neither a member nor an admin of it.
     */
    fun isRestricted(): Boolean =
        !communityIsPublic && membershipStatus != MembershipStatus.APPROVED && membershipStatus != MembershipStatus.ADMIN
}
