/*
 * Builds a MessageSendingScope from the channel repository, error handler, message DAO wrapper and
 * the coroutine context named "ApiDispatcher".
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.channel.MessageSendingScope
import app.repository.MessageDaoWrapper
import app.repository3.ChannelRepository
import app.error.ErrorHandler
import kotlin.coroutines.CoroutineContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object RequestProcessorProvider : Function2<Scope, ParametersHolder, MessageSendingScope> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): MessageSendingScope {
        // The CoroutineContext is found only by the "ApiDispatcher" qualifier. If no definition
        // carries that name, resolution fails when this runs.
        return MessageSendingScope(`$this$single`.get(ChannelRepository::class, null, null), `$this$single`.get(ErrorHandler::class, null, null), `$this$single`.get(MessageDaoWrapper::class, null, null), `$this$single`.get(CoroutineContext::class, named("ApiDispatcher"), null))
    }
}
