package app.timeline.createpost

import android.app.Activity

/**
 * Reads the timelineType intent extra; a missing extra yields an empty string, never null.
 */
val timelineTypeExtraReader = { it: xn.b_2, params: un.a_2 ->
	val activity = it.c<Activity>(Activity::class, null, null)
	activity.intent.getStringExtra("timelineType") ?: ""
}
