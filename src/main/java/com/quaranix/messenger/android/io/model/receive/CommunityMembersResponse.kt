package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One member of a community.
 */
@Keep
data class CommunityMembersResponse(
    val user: ContactResponse? = null,
    val role: String? = null
)
