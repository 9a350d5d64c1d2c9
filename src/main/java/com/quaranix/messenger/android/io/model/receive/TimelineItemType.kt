package com.quaranix.messenger.android.io.model.receive

enum class TimelineItemType {
    POST, SHARED_POST, BLOG, WIKI, EVENT, PAGE, COMMUNITY, CREATE_ITEM;

    /** The list view type of items of this kind. */
    val value: Int get() = ordinal
}
