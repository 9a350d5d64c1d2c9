package search

/**
 * id becomes the key of the SearchableItem wrapping this item.
 */
internal interface SearchItem {
    val id: String
}
