package com.quaranix.messenger.android.feature.home.timeline

import com.quaranix.messenger.android.io.model.receive.TimelineItemType

/** The timeline list's view type of a timeline item type: one number for each type. */
val TimelineItemType.value: Int
    get() = ordinal
