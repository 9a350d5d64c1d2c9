package channeldetails

/** The chat details view model under the package the group details screen imports. */
typealias ChannelDetailsViewModel = app.callbacks.ChannelDetailsViewModel
