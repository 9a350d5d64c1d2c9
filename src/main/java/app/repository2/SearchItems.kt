package app.repository2

import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.persistence.data.Page
import search.SearchItem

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
