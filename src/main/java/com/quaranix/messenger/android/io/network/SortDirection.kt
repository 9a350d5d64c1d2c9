/*
 * Pairs each sort direction with the sort value it stands for; lookup wraps a map from each
 * distinct sortValue back to its constant.
 */
package com.quaranix.messenger.android.io.network

import app.common2.EnumMapper
import app.sync.SubscriptionMultimap

enum class SortDirection(val sortValue: String) {
    FORWARD("updatedId,ASC"),
    BACKWARD("updatedId,DESC"),
    NO_DIRECTION("");

    companion object {
        val lookup: EnumMapper<SortDirection, String> = SubscriptionMultimap(values().associateBy { it.sortValue })
    }
}
