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
