/*
 * Supplies the timeline item id for Koin from the timelineItemId extra on the intent of the
 * scope's TimelineDetailsActivity. It yields an empty string when the extras, the key or its value
 * is missing.
 */
package app.timeline.details

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object TimelineItemIdFactory : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, holder: ParametersHolder): String {
        return scope.get<TimelineDetailsActivity>().intent.extras?.getString(
            "timelineItemId",
            ""
        ) ?: ""
    }
}
