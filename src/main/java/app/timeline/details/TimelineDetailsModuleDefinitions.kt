package app.timeline.details

/** The definitions of [TimelineDetailsModule], under the names the module declares them with. */
internal val protoTimelineDetailsViewModel = TimelineDetailsViewModelFactory
internal val protoTimelineDetailsAdapter = TimelineDetailsAdapterFactory
internal val protoTimelineItemIdScoped = TimelineItemIdFactory
internal val protoDetailsRepositoryDefinition = DetailsRepositoryDefinition

/** Each fragment scope's unqualified String, an empty string. */
internal val protoTimelineItemFragmentString = EmptyStringDefinitionA
internal val protoTimelineDetailsFragmentString = EmptyStringDefinitionB
internal val protoTimelineSharedPageFragmentString = EmptyStringDefinitionC
internal val protoSharedEventDetailsFragmentString = EmptyStringDefinitionD
internal val protoSharedPostTimelineFragmentString = EmptyStringDefinitionE
internal val protoSharedWikiTimelineFragmentString = EmptyStringDefinitionF
