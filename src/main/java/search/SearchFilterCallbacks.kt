package search

/**
 * Hooks for dismissing the filter view and clearing all filters.
 */
interface SearchFilterCallbacks {

    fun onDismiss()

    fun onClearAll()
}
