package app.timeline.details

/** The details fragment of a shared event, under the name the click handlers use. */
typealias TimelineEventItemFragment = SharedEventDetailsFragment

/** The details fragment of a shared wiki article, under the name the click handlers use. */
typealias TimelineArticleItemFragment = SharedWikiTimelineFragment

/** The details fragment of a shared post with its image group, under the name the click handlers use. */
typealias TimelineImageItemFragment = SharedPostTimelineFragment

/** The details fragment of a shared page or community, under the name the click handlers use. */
typealias TimelineDetailsItemFragment = TimelineSharedPageFragment

/** The details view model, under the name the click handlers use for its item type. */
typealias TimelineDetailsEntry = TimelineDetailsViewModel

/** The details fragment of a page or community item, under the name the details screen picks it by. */
typealias PageDetailsFragment = TimelineSharedPageFragment

/** The details fragment of an event item, under the name the details screen picks it by. */
typealias EventDetailsFragment = SharedEventDetailsFragment

/** The details fragment of a wiki item, under the name the details screen picks it by. */
typealias WikiDetailsFragment = SharedWikiTimelineFragment

/** The details fragment of a post that shares other content, and the default one. */
typealias DefaultDetailsFragment = SharedPostTimelineFragment

/** The details fragment of a plain post. */
typealias PlainPostDetailsFragment = TimelineItemFragment

/** The content a post shares, if any. */
val app.model.TimelineItem.extraContent get() = relevantShare
