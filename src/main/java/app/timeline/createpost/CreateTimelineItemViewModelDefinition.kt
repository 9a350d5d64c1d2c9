package app.timeline.createpost

import app.error.ErrorHandler
import app.logging.LogFactory
import app.repository.FileUploadRepository
import app.repository2.StringProvider
import app.repository3.LinkPreviewInteractor
import app.repository3.TimelineInteractor
import app.sync.UploadManager
import app.common2.IdGenerator
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel

/**
 * Builds the view model from the activity scope. senderId, senderName and timelineType are all
 * String and are told apart only by their named qualifiers, so each name must match its
 * registration in TimelineModule. apiDispatcher is the ApiDispatcher-named one, not the
 * DbDispatcher one.
 */
val createTimelineItemViewModelDefinition = { it: xn.b_2, params: un.a_2 ->
	CreateTimelineItemViewModel(
		senderId = it.c<String>(String::class, LogFactory.named("senderId"), null),
		senderName = it.d<String>(String::class, LogFactory.named("senderName"), null),
		timelineInteractor = it.c<TimelineInteractor>(TimelineInteractor::class, null, null),
		apiDispatcher = it.c<ni.g_2>(ni.g_2::class, LogFactory.named("ApiDispatcher"), null),
		linkPreviewInteractor = it.c<LinkPreviewInteractor>(LinkPreviewInteractor::class, null, null),
		errorHandler = it.c<ErrorHandler>(ErrorHandler::class, null, null),
		uploadManager = it.c<UploadManager>(UploadManager::class, null, null),
		fileUploadRepository = it.c<FileUploadRepository>(FileUploadRepository::class, null, null),
		idGenerator = it.c<IdGenerator>(IdGenerator::class, null, null),
		stringProvider = it.c<StringProvider>(StringProvider::class, null, null),
		timelineType = it.d<String>(String::class, LogFactory.named("timelineType"), null)
	)
}
