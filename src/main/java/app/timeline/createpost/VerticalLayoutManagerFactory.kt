/*
 * Supplies a vertical, non-reversed LinearLayoutManager.
 */
package app.timeline.createpost

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Takes its context from the scope's Activity binding, whereas the horizontal factory asks for the
 * create-item activity type.
 */
val verticalLayoutManagerFactory = { it: Scope, params: ParametersHolder ->
	LinearLayoutManager(
		it.get<Activity>(),
		LinearLayoutManager.VERTICAL,
		false
	)
}
