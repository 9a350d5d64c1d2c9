package com.quaranix.messenger.android.databinding

/** The binding of activity_channel_details under the name the details screen imports. */
typealias ActivityChannelDetailsBinding = app.ui.binding.ChannelDetailsBinding
