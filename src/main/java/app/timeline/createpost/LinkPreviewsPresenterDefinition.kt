package app.timeline.createpost

import app.callbacks.TextResultCallback
import app.image.AvatarImageLoader
import app.timeline.details.TimelineDetailsAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

/**
 * Adapter in editing mode; the activity, looked up under its class key, serves as both delete and
 * navigation callback.
 */
val linkPreviewsPresenterDefinition = { it: xn.b_2, params: un.a_2 ->
	TimelineDetailsAdapter(
		avatarImageLoader = it.c<AvatarImageLoader>(AvatarImageLoader::class, null, null),
		deleteCallback = it.c<TextResultCallback>(CreateTimelineItemActivity::class, null, null),
		navigationCallback = it.c<NavigationCallback>(CreateTimelineItemActivity::class, null, null),
		isEditing = true
	)
}
