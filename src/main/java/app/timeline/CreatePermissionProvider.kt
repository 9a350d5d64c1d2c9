package app.timeline

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provider for TimelineFragment create timeline item permission scoped class dependency.
 */
object CreatePermissionProvider : Function2<Scope, ParametersHolder, Boolean> {

    /**
     * Koin provider for the create timeline item permission flag.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Boolean {

        val timelineFragment = scope.get<TimelineFragment>()
        // No arguments, or a missing key, both give false.
        return timelineFragment.arguments?.getBoolean("createTimelineItemPermission") ?: false
    }
}
