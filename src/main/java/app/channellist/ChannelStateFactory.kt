package app.channellist

import app.common2.CurrentUserMatcher
import com.quaranix.messenger.android.CoyoApplication
import message.MessageFormatter
import message.MessageRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelStateFactory : Function2<Scope, ParametersHolder, MessageRenderer> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): MessageRenderer {
		// The scheduler is the application-wide CoyoApplication.scheduler, not a bean from this
		// scope.
		return MessageRenderer(
			scope.get<MessageFormatter>(), CoyoApplication.scheduler, scope.get<CurrentUserMatcher>()
		)
	}
}
