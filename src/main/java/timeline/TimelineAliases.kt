package timeline

/** The timeline screen's view model, under the package some mappers import it from. */
typealias TimelineViewModel = app.timeline.TimelineViewModel
