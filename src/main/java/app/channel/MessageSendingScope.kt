package app.channel

import app.error.ErrorHandler
import app.repository.MessageDaoWrapper
import app.repository3.ChannelRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class MessageSendingScope(
    val channelsRepository: ChannelRepository,
    val errorHandler: ErrorHandler,
    val messagesDaoWrapper: MessageDaoWrapper,
    val dispatcher: CoroutineContext
) : CoroutineScope {
    /**
     * The context is built once, so every launch shares the same SupervisorJob with the dispatcher.
     */
    override val coroutineContext: CoroutineContext =
        dispatcher + SupervisorJob()
}
