/*
 * Builds the attachment adapter from the scope, combining the shared image loader, preview manager
 * and upload manager with the create-item activity.
 */
package app.timeline.createpost

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.channel.AttachmentAdapter
import app.channel.ContactSelectionListener
import app.image.AvatarImageLoader
import app.sync.PreviewManager
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

/**
 * The activity fills both dismissFileUploadListener and lifecycleOwner, so it must be a valid
 * instance of each of those types.
 */
val timelinePresenterDefinition = { it: Scope, params: ParametersHolder ->
	AttachmentAdapter(
		imageLoader = it.get<AvatarImageLoader>(),
		dismissFileUploadListener = it.get<CreateTimelineItemActivity>(),
		previewManager = it.get<PreviewManager>(),
		fileUploader = it.get<UploadManager>(),
		lifecycleOwner = it.get<CreateTimelineItemActivity>()
	)
}
