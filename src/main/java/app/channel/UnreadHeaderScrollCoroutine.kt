/*
 * Once the list's item animations have had time to run, rebinds the decoration's lowest row and
 * header row in the adapter.
 */
package app.channel

import app.chat.attachment.getItemAnimationDuration
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.UnreadHeaderDecoration
import kotlinx.coroutines.delay

internal suspend fun UnreadHeaderDecoration.unreadHeaderScrollCoroutine(
        adapter: MessageContactAdapter
) {
    val delayTime = activity.binding.messageListView.getItemAnimationDuration() * 2

    delay(delayTime)
    // A lowestPosition of -1 is skipped; the header row is always refreshed.
    if (lowestPosition != -1) {
        adapter.notifyItemChanged(lowestPosition)
    }

    adapter.notifyItemChanged(headerPosition)
}
