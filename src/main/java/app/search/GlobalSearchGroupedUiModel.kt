/*
 * One result type's rows with their count; the type may be null.
 */
package app.search

data class GlobalSearchGroupedUiModel(
    val globalSearchResultType: GlobalSearchResultType? = null,
    val count: Int = 0,
    val result: List<SearchResultItem>?,
)
