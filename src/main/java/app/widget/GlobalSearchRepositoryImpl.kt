/*
 * Serves global search over one API interface in two ways. observeFileDetails returns paged
 * LiveData whose pages come from a GlobalSearchPagingSource for the given type and term, using the
 * shared page config. observeAttachments returns a cold flow on Dispatchers.IO that emits Loading,
 * makes one grouped search call, and then emits either Success with grouped UI models or Error.
 */
package app.widget

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.globalsearch.GlobalSearchPagingSource
import app.mapper.SearchItemMapper
import app.repository2.FileDetailsDataSource
import app.repository2.Resource
import app.search.GlobalSearchGroupedUiModel
import app.search.GlobalSearchResultType
import app.search.SearchResultItem
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GlobalSearchRepositoryImpl(
    val coyoApiInterface: CoyoApiInterface
) : FileDetailsDataSource {

    /**
     * Every paged list this class builds shares this config: pages of 10 items, and with
     * placeholders disabled the list holds only items that have already loaded.
     */
    val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(10)
        .build()

    override fun observeFileDetails(
        type: GlobalSearchResultType, term: String
    ): LiveData<PagedList<SearchResultItem>> {
        val pagingSource: DataSource.Factory<Int, SearchResultItem>

        // Each create() call builds a new paging source that captures type and term, so a
        // replacement source made after invalidation searches with the same arguments.
        pagingSource = object : DataSource.Factory<Int, SearchResultItem>() {
            override fun create(): DataSource<Int, SearchResultItem> {
                return GlobalSearchPagingSource(coyoApiInterface, type, term)
            }
        }

        return LivePagedListBuilder(
            pagingSource, pagedListConfig
        ).build()
    }

    override suspend fun observeAttachments(
        term: String
    ): Flow<Resource<List<Any>>> {

        return flow<Resource<List<Any>>> {
            // Loading is emitted before the request so collectors can show progress; because the
            // flow is cold, each new collection repeats the whole request.
            emit(Resource.Loading(null))

            val response = coyoApiInterface.getGroupedGlobalSearchResult(
                "author=${100}&modified&sender=${100}&type=${27}&filters",
                term,
                "SCORE"
            )
            if (response.isSuccessful) {
                val body = response.body()
                // This list shadows the HTTP response only inside the success branch; in the else
                // branch below, response still means the HTTP response.
                val response = mutableListOf<GlobalSearchGroupedUiModel>()
                if (body != null) {
                    body.aggregations.type?.forEach {
                        // Aggregation keys are matched against each type's slug; a key with no
                        // match becomes EVERYTHING, which the check below skips, so unknown
                        // buckets add no group.
                        val resultType = GlobalSearchResultType.values().firstOrNull { type ->
                            type.slug == it.key
                        } ?: GlobalSearchResultType.EVERYTHING

                        if (resultType != GlobalSearchResultType.EVERYTHING) {
                            val count = it.count
                            // The count comes from the aggregation and the items from the matching
                            // group list. A missing group gives an empty list, and PAGE and
                            // COMMUNITY both map through toSenderItem. Types that reach else still
                            // get a group with their count but no items.
                            val result = when (resultType) {
                                GlobalSearchResultType.BLOG_ARTICLE -> {
                                    body.groups.blogArticle?.map {
                                        SearchItemMapper.toBlogArticleItem(it)
                                    } ?: emptyList()
                                }
                                GlobalSearchResultType.WIKI_ARTICLE -> {
                                    body.groups.wikiArticle?.map {
                                        SearchItemMapper.toWikiArticleItem(it)
                                    } ?: emptyList()
                                }
                                GlobalSearchResultType.TIMELINE_ITEM -> {
                                    body.groups.timelineItem?.map {
                                        SearchItemMapper.toTimelineItem(it)
                                    } ?: emptyList()
                                }
                                GlobalSearchResultType.PAGE -> {
                                    body.groups.page?.map {
                                        SearchItemMapper.toSenderItem(it)
                                    } ?: emptyList()
                                }
                                GlobalSearchResultType.FILE -> {
                                    body.groups.file?.map {
                                        SearchItemMapper.toFileItem(it)
                                    } ?: emptyList()
                                }
                                GlobalSearchResultType.COMMUNITY -> {
                                    body.groups.communities?.map {
                                        SearchItemMapper.toSenderItem(it)
                                    } ?: emptyList()
                                }
                                else -> emptyList()
                            }
                            response.add(GlobalSearchGroupedUiModel(resultType, count, result))
                        }
                    }
                    // Suggestions are used only when no group was added, for example when every
                    // key was unknown or the aggregation list was null; a suggestion with null
                    // text becomes an empty string.
                    if (response.isEmpty()) {
                        // Fallback: no results so show the suggestions instead
                        if (body.suggestions?.isNotEmpty() == true) {
                            response.add(
                                GlobalSearchGroupedUiModel(
                                result = body.suggestions?.map {
                                    SearchResultItem.SearchSuggestion(it.text ?: "")
                                })
                            )
                        }
                    }
                }
                // Success is emitted even when the body is null, and then it carries an empty
                // list.
                emit(Resource.Success(response))
            } else {
                // On failure, the HTTP message is passed along with no data.
                emit(Resource.Error(response.message(), null))
            }
        }.flowOn(Dispatchers.IO)
    }
}
