/*
 * Supplies a horizontal LinearLayoutManager bound to the create-item activity.
 */
package app.timeline.createpost

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

/**
 * The false argument keeps items in normal, non-reversed order, and the activity serves as the
 * Context.
 */
val horizontalLayoutManagerFactory = { it: Scope, params: ParametersHolder ->
	LinearLayoutManager(
		it.get<CreateTimelineItemActivity>(),
		LinearLayoutManager.HORIZONTAL,
		false
	)
}
