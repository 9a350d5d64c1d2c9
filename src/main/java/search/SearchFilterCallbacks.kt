package search

/**
 * Hooks for dismissing the filter view and clearing all filters.
 */
interface SearchFilterCallbacks {

    fun onDismiss()

    fun onClearAll()

    /** The host's back navigation (an activity's onBackPressed). */
    fun onBackPressed()

    /** Opens the filter picker, which the host does in onClearAll. */
    fun navigateOnSearchFiltersFragment() = onClearAll()
}
