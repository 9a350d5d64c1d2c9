package com.quaranix.messenger.android.feature.search

/**
 * What SearchActivity searches, passed to it as the "searchDomain" extra.
 */
enum class SearchDomain {
    PAGE,
    COMMUNITY
}
