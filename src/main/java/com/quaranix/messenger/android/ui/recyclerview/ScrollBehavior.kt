package com.quaranix.messenger.android.ui.recyclerview

/** How a list moves when new data arrives: it stays where it is, or goes back to its first row. */
enum class ScrollBehavior {
    NONE,
    SCROLL_TO_FIRST_POSITION
}
