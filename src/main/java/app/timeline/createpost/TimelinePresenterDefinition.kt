package app.timeline.createpost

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
val timelinePresenterDefinition = { it: xn.b_2, params: un.a_2 ->
	AttachmentAdapter(
		avatarImageLoader = it.c<AvatarImageLoader>(AvatarImageLoader::class, null, null),
		contactSelectionListener = it.c<ContactSelectionListener>(CreateTimelineItemActivity::class, null, null),
		previewFileManager = it.c<PreviewManager>(PreviewManager::class, null, null),
		uploadManager = it.c<UploadManager>(UploadManager::class, null, null),
		iAttachmentView = it.c<x_2>(CreateTimelineItemActivity::class, null, null)
	)
}
