/*
 * Creates the link previews helper for the create-item screen.
 */
package app.timeline.createpost

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import android.content.Context
import app.linkpreview.LinkPreviewsHelper
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

/**
 * The create-item activity from the current scope is passed in as the helper's context.
 */
val linkPreviewsHelperDefinition = { it: Scope, params: ParametersHolder ->
	LinkPreviewsHelper(
		context = it.get<CreateTimelineItemActivity>()
	)
}
