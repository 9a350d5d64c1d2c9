package app.callbacks

import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsAction
import io.reactivex.functions.Action

/**
 * The end of leaving a channel from its details: kind 0 marks the channel as left, so the details
 * screen closes; kind 1 is the subscription's completion and has nothing left to do.
 */
class ChannelLeaveAction(private val viewModel: ChannelDetailsViewModel, private val kind: Int) : Action {

    override fun run() {
        if (kind == 0) viewModel.actionState.postValue(ChannelDetailsAction.LEFT)
    }
}
