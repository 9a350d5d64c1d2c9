package draft

import androidx.lifecycle.Observer
import app.model.ChannelDraft
import com.quaranix.messenger.android.feature.channel.DraftManager

/**
 * Puts a chat's stored draft back into its input box.
 */
class DraftObserver(private val manager: DraftManager) : Observer<List<ChannelDraft>> {
    override fun onChanged(value: List<ChannelDraft>) {
        value.firstOrNull()?.draft?.takeIf { it.isNotEmpty() }?.let {
            manager.channelActivity.binding.chatBox.message = it
        }
    }
}
