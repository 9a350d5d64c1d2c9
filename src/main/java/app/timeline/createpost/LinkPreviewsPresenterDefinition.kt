/*
 * Builds the link preview list adapter for the create-item screen, with delete enabled.
 */
package app.timeline.createpost

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.callbacks.TextResultCallback
import app.image.AvatarImageLoader
import app.timeline.details.TimelineDetailsAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

/**
 * The activity is passed as both the preview-removed callback and the link click handler, so it
 * must implement both types.
 */
val linkPreviewsPresenterDefinition = { it: Scope, params: ParametersHolder ->
	TimelineDetailsAdapter(
		imageLoader = it.get<AvatarImageLoader>(),
		linkPreviewRemovedCallback = it.get<CreateTimelineItemActivity>(),
		linkMessageClickedHandler = it.get<CreateTimelineItemActivity>(),
		showDelete = true
	)
}
