package app.timeline.createpost

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.lifecycle.x_2
import app.channel.AttachmentAdapter
import app.channel.ContactSelectionListener
import app.image.AvatarImageLoader
import app.sync.PreviewManager
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

/**
 * Builds the AttachmentAdapter. The activity, looked up under its own class key, supplies both the
 * contact selection listener and the attachment view.
 */
val timelinePresenterDefinition = { it: Scope, params: ParametersHolder ->
	AttachmentAdapter(
		avatarImageLoader = it.get<AvatarImageLoader>(AvatarImageLoader::class, null, null),
		contactSelectionListener = it.get<ContactSelectionListener>(CreateTimelineItemActivity::class, null, null),
		previewFileManager = it.get<PreviewManager>(PreviewManager::class, null, null),
		uploadManager = it.get<UploadManager>(UploadManager::class, null, null),
		iAttachmentView = it.get<x_2>(CreateTimelineItemActivity::class, null, null)
	)
}
