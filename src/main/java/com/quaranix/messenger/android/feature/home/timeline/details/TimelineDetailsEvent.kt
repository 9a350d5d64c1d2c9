package com.quaranix.messenger.android.feature.home.timeline.details

/** Navigation a details view model asks of its screen: nothing, or close the screen. */
enum class TimelineDetailsEvent {
    NONE,
    FINISH
}
