package search

internal data class SearchableItem(
        private val item: SearchItem
) : FilterListItem(item) {

    /**
     * Wrappers around items with equal ids yield equal keys.
     */
    override fun key(): Any {
        return item.id
    }
}
