package com.quaranix.messenger.android.databinding

/** The binding of activity_channel_group_details under the name the group details screen imports. */
typealias ActivityChannelGroupDetailsBinding = app.ui.binding.ChannelGroupDetailsBinding
