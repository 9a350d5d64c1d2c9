package com.quaranix.messenger.android.io.network

import app.common2.EnumLookup
import app.common2.EnumMapper
import util.MapEnumMapper

/**
 * Each sortValue is a "field,direction" sort parameter value.
 */
enum class SortDirection(val sortValue: String) {
    FORWARD("updatedId,ASC"),
    BACKWARD("updatedId,DESC"),
    NO_DIRECTION("");

    companion object : EnumLookup<SortDirection, String> {
        /**
         * The lookup is keyed by sortValue, so each sortValue must stay unique.
         */
        override val lookup: EnumMapper<SortDirection, String> = MapEnumMapper(values().associateBy { it.sortValue })
    }
}
