package com.quaranix.messenger.android.feature.search

/**
 * The filter lists the search screen offers; value is the path segment of /web/{filter-type}/all.
 */
enum class SearchFilterTypes(val value: String) {
    PAGE("page-categories"),
    COMMUNITY("workspace-categories")
}
