package app.timeline.createpost

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.app.Activity

/**
 * Reads the timelineType intent extra; a missing extra yields an empty string, never null.
 */
val timelineTypeExtraReader = { it: Scope, params: ParametersHolder ->
	val activity = it.get<Activity>(Activity::class, null, null)
	activity.intent.getStringExtra("timelineType") ?: ""
}
