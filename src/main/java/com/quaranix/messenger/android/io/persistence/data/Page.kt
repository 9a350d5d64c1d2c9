package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse

/** A row of the `page` table: one page as listed under one tab ([localType]). */
data class Page(
    override val id: String,
    val slug: String?,
    val typeName: String?,
    val created: Long?,
    val displayNameInitials: String?,
    val displayName: String?,
    val color: String?,
    val modified: Long?,
    val publishDate: Long?,
    val name: String?,
    val description: String?,
    val usedLanguage: String?,
    val defaultLanguage: String?,
    val published: Boolean?,
    val categories: List<Category>?,
    val imageUrls: ImageUrls?,
    val visibility: String?,
    val autoSubscribeType: String?,
    val userSubscriptionsCount: Long?,
    val pageIsPublic: Boolean = false,
    val appNavigation: List<AppNavigation>? = null,
    val topApps: List<AppResponse>? = null,
    val subscribed: Boolean = false,
    val autoSubscribe: Boolean = false,
    val adminIds: List<String>? = null,
    val permissions: PermissionsResponse? = null,
    val localType: PageLocalType = PageLocalType.ALL
) : search.SearchItem {
    /** How many users follow the page. */
    val subscriberCount: Long? get() = userSubscriptionsCount

    /** An auto-subscribed page cannot be followed or unfollowed by hand. */
    val subscriptionLocked: Boolean get() = autoSubscribe

    /** The ids a follow of this page subscribes to: the page's own. */
    val subscriptionIds: List<String>? get() = listOf(id)

    companion object {
        /** No page: the placeholder while none is loaded. */
        val EMPTY = Page(
            "", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null
        )

        enum class PageLocalType { ALL, SUBSCRIBED }
    }
}
