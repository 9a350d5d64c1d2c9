package callbacks

/** The chat details view model under the package the one-to-one details screen imports. */
typealias ChannelDetailsViewModel = app.callbacks.ChannelDetailsViewModel
