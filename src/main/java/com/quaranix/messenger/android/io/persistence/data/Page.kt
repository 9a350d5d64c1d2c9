package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse

/** A row of the `page` table: one page as listed under one tab ([localType]). */
data class Page(
    @JvmField val id: String,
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
    @JvmField val autoSubscribeType: String?,
    @JvmField val userSubscriptionsCount: Long?,
    @JvmField val pageIsPublic: Boolean = false,
    @JvmField val appNavigation: List<AppNavigation>? = null,
    @JvmField val topApps: List<AppResponse>? = null,
    @JvmField val subscribed: Boolean = false,
    @JvmField val autoSubscribe: Boolean = false,
    @JvmField val adminIds: List<String>? = null,
    @JvmField val permissions: PermissionsResponse? = null,
    @JvmField val localType: PageLocalType = PageLocalType.ALL
) {
    companion object {
        enum class PageLocalType { ALL, SUBSCRIBED }
    }
}
