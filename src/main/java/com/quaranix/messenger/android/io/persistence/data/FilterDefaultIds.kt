package com.quaranix.messenger.android.io.persistence.data

/**
 * The ids of the filters that are not categories: everything, and nothing assigned.
 */
enum class FilterDefaultIds {
    ALL,
    NA
}
