/*
 * Sends a delete action for one message of the view model's channel through the repository's
 * apiCall and branches on the response.
 */
package app.channel

import app.repository3.DeleteMessageAction
import com.quaranix.reisser.engage.android.R

internal suspend fun ChannelViewModel.deleteMessageCoroutine(messageId: String) {
    val channelId = this.channelId
    val response = channelsRepository
            .apiCall(DeleteMessageAction(
                    repository = channelsRepository,
                    channelId = channelId,
                    messageId = messageId
            ))
    // A null response counts as a failure, just like an unsuccessful one.
    if (response != null && response.isSuccessful) {
        channelsRepository.messageDaoWrapper.messageDao.countTags(messageId)
    } else {
        unseenCount.postValue(R.string.messaging_delete_message_failed)
    }
}
