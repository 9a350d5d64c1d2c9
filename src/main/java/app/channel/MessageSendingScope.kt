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
     * The getter runs on every access, so each read pairs the dispatcher with a new SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + SupervisorJob()
}
