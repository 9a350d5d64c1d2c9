package app.timeline

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provider for TimelineFragment timelineType scoped dependency: the backend's timeline filter,
 * "personal" for the user's own feed and "sender" for any other sender's timeline.
 */
object TimelineTypeProvider : Function2<Scope, ParametersHolder, String> {

    override fun invoke(scope: Scope, params: ParametersHolder): String {
        val arguments = scope.get<TimelineFragment>().arguments
        return arguments?.getString("timelineType") ?: if (arguments?.getString("senderId") == null) "personal" else "sender"
    }
}
