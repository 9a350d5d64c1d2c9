/*
 * Deferred message deletion: each invoke sends the delete call with the repository's current
 * sender id and the message id, returning the raw response.
 */
package app.repository3

import retrofit2.Response

class DeleteMessageAction(private val repository: ChannelRepository, private val channelId: String, private val messageId: String) : suspend () -> Response<Void> {
    override suspend fun invoke(): Response<Void> {
        return repository.coyoApiInterface.deleteChatMessage(repository.senderId, messageId)
    }
}
