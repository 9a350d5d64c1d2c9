package app.timeline

import org.koin.core.parameter.ParametersHolder
import app.channel.store.SessionPrefs
import org.koin.core.scope.Scope

/**
 * Provider for TimelineFragment senderId scoped dependency.
 *
 * If no senderId is provided as argument into bundle, the user id from the session prefs is used.
 */
object SenderIdProvider : Function2<Scope, ParametersHolder, String> {

    /**
     * Koin provider that resolves the timeline sender id from the fragment in the same scope.
     */
    override fun invoke(scope: Scope,
                        params: ParametersHolder): String {
        val timelineFragment = scope.get<TimelineFragment>()
        // Only a missing argument falls back to the session user; an empty string is returned as
        // is.
        return timelineFragment.arguments?.getString("senderId") ?: scope.get<SessionPrefs>().getUserId()
    }
}
