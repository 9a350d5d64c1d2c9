package app.timeline.createpost

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.callbacks.TextResultCallback
import app.image.AvatarImageLoader
import app.timeline.details.TimelineDetailsAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

/**
 * Adapter in editing mode; the activity, looked up under its class key, serves as both delete and
 * navigation callback.
 */
val linkPreviewsPresenterDefinition = { it: Scope, params: ParametersHolder ->
	TimelineDetailsAdapter(
		avatarImageLoader = it.get<AvatarImageLoader>(AvatarImageLoader::class, null, null),
		deleteCallback = it.get<TextResultCallback>(CreateTimelineItemActivity::class, null, null),
		navigationCallback = it.get<NavigationCallback>(CreateTimelineItemActivity::class, null, null),
		isEditing = true
	)
}
