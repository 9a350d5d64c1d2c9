/*
 * Builds the scope's MessageRenderer from a MessageFormatter, a CurrentUserMatcher and a
 * Scheduler.
 */
package app.channellist

import app.common2.CurrentUserMatcher
import io.reactivex.Scheduler
import message.MessageFormatter
import message.MessageRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ChannelStateFactory : Function2<Scope, ParametersHolder, MessageRenderer> {
	/**
	 * The Scheduler needs the MainScheduler name. An unnamed Scheduler lookup would not match that
	 * definition.
	 */
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): MessageRenderer {
		// The scheduler is the application-wide main-thread scheduler.
		return MessageRenderer(
			scope.get<MessageFormatter>(), scope.get<Scheduler>(named("MainScheduler")), scope.get<CurrentUserMatcher>()
		)
	}
}
