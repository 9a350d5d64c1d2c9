/*
 * Contract for search results, each identified by a string id.
 */
package search

interface SearchItem {
    val id: String
}
