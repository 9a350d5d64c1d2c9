/*
 * Koin factory that builds a MessageRenderer from three scope lookups by position; only the middle
 * one is qualified, taking the Scheduler registered under MainScheduler.
 */
package app.sharereceiver

import io.reactivex.Scheduler
import message.MessageRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChannelRepositoryFactory : (Scope, ParametersHolder) -> MessageRenderer {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): MessageRenderer {
        // The scheduler is the application-wide main-thread scheduler.
        return MessageRenderer(
            scope.get(),
            scope.get<Scheduler>(named("MainScheduler")),
            scope.get()
        )
    }
}
