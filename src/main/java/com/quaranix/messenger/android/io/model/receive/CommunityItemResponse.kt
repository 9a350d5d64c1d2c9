package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus

/**
 * A community (/web/workspaces); its fields are those of the stored Community.
 */
@Keep
data class CommunityItemResponse(
    val id: String,
    val slug: String? = null,
    val typeName: String? = null,
    val created: Long? = null,
    val displayNameInitials: String? = null,
    val displayName: String? = null,
    val color: String? = null,
    val modified: Long? = null,
    val publishDate: Long? = null,
    val name: String? = null,
    val description: String? = null,
    val usedLanguage: String? = null,
    val defaultLanguage: String? = null,
    val published: Boolean? = null,
    val categories: List<Category>? = null,
    val imageUrls: ImageUrls? = null,
    val visibility: String? = null,
    val membershipStatus: MembershipStatus? = null,
    val public: Boolean = false,
    val appNavigation: List<AppNavigation>? = null,
    val topApps: List<AppResponse>? = null,
    val memberCount: Int = 0,
    val permissions: PermissionsResponse? = null
)
