package channeldetails

/** The chat details view model under the package the group details screen imports. */
typealias ChannelDetailsViewModel = app.callbacks.ChannelDetailsViewModel

/** The group name update's start: marks the details as updating (the task callable's kind 1). */
typealias ChannelUpdateCallable = app.callbacks.TaskCallable
