package app.transfer

/** The day renderer as the group chat's date headers are given it. */
typealias FileTransferQueue = day.DayRenderer
