package com.quaranix.messenger.android.feature.search

/**
 * The groups the filter list is divided into, each under its own header.
 */
enum class SearchFilterGroup {
    CATEGORIES
}
