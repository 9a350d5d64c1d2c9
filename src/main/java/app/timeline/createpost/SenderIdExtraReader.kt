package app.timeline.createpost

import android.app.Activity

/**
 * Reads the senderId intent extra; a missing extra yields an empty string, never null.
 */
val senderIdExtraReader = { it: xn.b_2, params: un.a_2 ->
	val activity = it.c<Activity>(Activity::class, null, null)
	activity.intent.getStringExtra("senderId") ?: ""
}
