/*
 * Page keys here are item offsets, not server page numbers. loadInitial reads page 0 and hands on
 * the item count as the next key. loadAfter turns each offset back into a page number and trims
 * the rows that were already shown.
 */
package app.globalsearch

import androidx.paging.PageKeyedDataSource
import app.search.GlobalSearchResultType
import app.search.SearchResultItem
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.SearchResultEntityResponse

/**
 * The pages of "show all" for one result type: GET /web/search/ filtered by the type's slug, page
 * by page from 0 until the server reports the last page. A failed request ends the list.
 */
class GlobalSearchPagingSource(
    private val api: CoyoApiInterface,
    private val type: GlobalSearchResultType,
    private val term: String,
) : PageKeyedDataSource<Int, SearchResultItem>() {

    /**
     * Returns the rows and whether they end the list; a thrown exception, an unsuccessful response
     * or a null body all give no rows with the end flag set.
     */
    private fun load(page: Int, pageSize: Int): Pair<List<SearchResultItem>, Boolean> {
        val response = runCatching {
            api.getSpecificGlobalSearchResult(page, pageSize, term, filters = "type=${type.slug}").execute()
        }.getOrNull()
        val body = response?.takeIf { it.isSuccessful }?.body() ?: return emptyList<SearchResultItem>() to true
        return body.content.map { it.toItem() } to body.last
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, SearchResultItem>) {
        val (items, last) = load(0, params.requestedLoadSize)
        // There is no key before the first page; after it, the key is the offset of the next item,
        // e.g. 60 rows loaded gives key 60.
        callback.onResult(items, null, if (last) null else items.size)
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SearchResultItem>) {
        // Integer division finds the page that holds the offset, and the drop below skips the rows
        // of it already loaded: key 50 with page size 20 reads page 2 (rows 40 to 59), drops 10
        // and passes on key 60.
        val page = params.key / params.requestedLoadSize
        val (pageItems, last) = load(page, params.requestedLoadSize)
        val items = pageItems.drop(params.key - page * params.requestedLoadSize)
        callback.onResult(items, if (last || items.isEmpty()) null else params.key + items.size)
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SearchResultItem>) {
        // The list only grows forward from offset 0.
        callback.onResult(emptyList(), null)
    }

    /** One hit as the row of its type; the target's params name the sender, app and parent. */
    private fun SearchResultEntityResponse.toItem(): SearchResultItem {
        // Missing fields fall back to empty text, to a modified time of 0, and to the response's
        // own senderId where the target gives none.
        val targetParams = target?.params
        val senderName = sender?.displayName.orEmpty()
        val title = displayName.orEmpty()
        return when (type) {
            // Pages and communities are identified by slug, or by id where there is no slug.
            GlobalSearchResultType.PAGE, GlobalSearchResultType.COMMUNITY -> SearchResultItem.SearchSenderEntity(
                title, sender?.imageUrls?.avatar.orEmpty(), sender?.displayNameInitials.orEmpty(), typeName.orEmpty(),
                slug ?: id,
            )
            GlobalSearchResultType.TIMELINE_POST -> SearchResultItem.SearchTimelinePostEntity(
                id, sender, senderName, modified ?: 0, title,
            )
            GlobalSearchResultType.BLOG_ARTICLE -> SearchResultItem.SearchBlogArticleEntity(
                title, senderName, modified ?: 0, targetParams?.senderId ?: senderId.orEmpty(),
                targetParams?.libraryId.orEmpty(), id,
            )
            GlobalSearchResultType.WIKI_ARTICLE -> SearchResultItem.SearchWikiArticleEntity(
                title, senderName, modified ?: 0, targetParams?.senderId ?: senderId.orEmpty(),
                targetParams?.libraryId.orEmpty(), id,
            )
            GlobalSearchResultType.FILE -> SearchResultItem.SearchFileEntity(
                id, targetParams?.parentId.orEmpty(), targetParams?.senderId ?: senderId.orEmpty(), title, senderName,
                modified ?: 0,
            )
            GlobalSearchResultType.EVERYTHING -> SearchResultItem.SearchSuggestion(title)
        }
    }
}
