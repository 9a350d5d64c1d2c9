/*
 * Builds the details adapter for Koin from the scope's image loader. It uses the scope's
 * TimelineDetailsActivity as the link-click callback, so it throws ClassCastException unless that
 * activity implements TextResultCallback.
 */
package app.timeline.details

import app.callbacks.TextResultCallback
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity

object TimelineDetailsAdapterFactory : (Scope, ParametersHolder) -> TimelineDetailsAdapter {
    override fun invoke(scope: Scope, holder: ParametersHolder): TimelineDetailsAdapter {
        return TimelineDetailsAdapter(
            scope.get(),
            scope.get<TimelineDetailsActivity>() as TextResultCallback
        )
    }
}
