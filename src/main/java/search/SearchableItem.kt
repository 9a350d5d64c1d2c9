/*
 * Wraps a search item for filter lists, using its id as content.
 */
package search

data class SearchableItem(
        private val searchItem: SearchItem
) : FilterListItem(searchItem) {

    override fun content(): String {
        return item.id
    }
}
