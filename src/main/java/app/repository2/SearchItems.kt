package app.repository2

import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.persistence.data.Page
import search.SearchItem
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType

/** A community found by the community search, keyed by its id. */
data class CommunitySearchItem(val community: CommunityItemResponse) : SearchItem {
    override val id: String get() = community.id
}

/** A page found by the page search, keyed by its id. */
data class PageSearchItem(val page: Page) : SearchItem {
    override val id: String get() = page.id
}

/** The community as a search result. */
fun CommunityItemResponse.toSearchableCommunity(): SearchItem = CommunitySearchItem(this)

/**
 * The community as it is stored, under the ALL tab and with no subscription: the fields of the
 * response, in the order the community table keeps them.
 */
fun CommunityItemResponse.toCommunity(): Community = Community(
    id, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate,
    name ?: "", description, usedLanguage, defaultLanguage, published, categories, imageUrls,
    visibility, membershipStatus, public, appNavigation, topApps, false, memberCount, permissions,
    CommunityLocalType.ALL
)
