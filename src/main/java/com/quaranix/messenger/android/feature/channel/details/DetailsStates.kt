package com.quaranix.messenger.android.feature.channel.details

/** Whether a chat attachment's file is on the device. */
enum class AttachmentDownloadState { NOT_DOWNLOADED, DOWNLOADED, FAILED }

typealias DownloadState = AttachmentDownloadState

/** Outcome of a file download. */
enum class DownloadStatus { NOT_DOWNLOADED, SUCCESS }

/** What the user last did on a chat's details screen. */
enum class ChannelDetailsAction { NONE, LEFT }

/** The options a chat's details screen shows. */
enum class ChannelDetailsMode { NONE }
