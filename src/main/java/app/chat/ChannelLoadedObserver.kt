package app.chat

import androidx.lifecycle.Observer
import app.channel.ChannelViewModel
import app.channel.model.ChannelWithContactsModel
import app.sync.ModelSyncer
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Receives the chat's first stored channel value, then syncs the chat's messages from the server
 * so the list shows the newest ones.
 */
class ChannelLoadedObserver(private val viewModel: ChannelViewModel) : Observer<ChannelWithContactsModel>, KoinComponent {
    override fun onChanged(value: ChannelWithContactsModel) {
        viewModel.launch { get<ModelSyncer>().syncMessages(viewModel.channelId) }
    }
}
