package app.callbacks

import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsAction
import io.reactivex.functions.Action
import kotlinx.coroutines.launch

// index 0 clears the channel's unread message count, any other index reports that the channel was left.
class DetailsActionTask(private val owner: ChannelDetailsViewModel, private val index: Int) : Action {
    /**
     * postValue is used because an Rx Action may run off the main thread. The launch is cancelled
     * when the view model is cleared.
     */
    override fun run() {
        when (index) {
            0 -> owner.viewModelScope.launch {
                owner.unreadMessageCountDao.deleteProfile(
                        owner.channelId
                )
            }
            else -> owner.actionState.postValue(
                    ChannelDetailsAction.LEFT
            )
        }
    }
}
