package app.timeline

/** The base of the timeline row holders, under the name the timeline list uses. */
typealias BaseTimelineItemViewHolder = BaseTimelineViewHolder
