package com.quaranix.messenger.android.feature.channel.details

/** Whether a chat attachment's file is on the device. */
enum class AttachmentDownloadState { NOT_DOWNLOADED, DOWNLOADED, FAILED }

typealias DownloadState = AttachmentDownloadState

/** Outcome of a file download. */
enum class DownloadStatus { NOT_DOWNLOADED, SUCCESS }

/** What the user last did on a chat's details screen. */
enum class ChannelDetailsAction { NONE, LEAVING, LEFT }

/** The options a chat's details screen shows: none, the group name being edited, or the new name being saved. */
enum class ChannelDetailsMode { NONE, EDITING, UPDATING }
