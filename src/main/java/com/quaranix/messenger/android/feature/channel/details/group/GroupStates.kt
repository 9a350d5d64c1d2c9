package com.quaranix.messenger.android.feature.channel.details.group

/** Progress of saving a group chat's name or members. */
enum class GroupDetailsState { NONE, LOADING, SUCCESS, ERROR, DONE }

typealias SaveState = GroupDetailsState

/** Progress of a load started from a details screen. */
enum class LoadingState { LOADING, SUCCESS, ERROR, DONE }
