/*
 * Reads the senderName intent extra from the scoped Activity, giving an empty string when it is
 * absent.
 */
package app.timeline.createpost

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import android.app.Activity

val senderNameExtraReader = { it: Scope, params: ParametersHolder ->
	val activity = it.get<Activity>()
	activity.intent.getStringExtra("senderName") ?: ""
}
