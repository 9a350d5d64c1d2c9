package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.feature.search.SearchFilterGroup

/**
 * One filter the search screen offers (a category, or the ALL and NA entries); selected is the
 * user's choice on the filter screen.
 */
data class SearchFilter(
    val id: String,
    val created: Long? = null,
    val modified: Long? = null,
    val name: String,
    val group: SearchFilterGroup = SearchFilterGroup.CATEGORIES,
) {
    var selected: Boolean = false
}
