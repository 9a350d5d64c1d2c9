package app.timeline.createpost

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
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
val createTimelineItemViewModelDefinition = { it: Scope, params: ParametersHolder ->
	CreateTimelineItemViewModel(
		senderId = it.get<String>(String::class, LogFactory.named("senderId"), null),
		senderName = it.getOrNull<String>(String::class, LogFactory.named("senderName"), null),
		timelineInteractor = it.get<TimelineInteractor>(TimelineInteractor::class, null, null),
		apiDispatcher = it.get<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, LogFactory.named("ApiDispatcher"), null),
		linkPreviewInteractor = it.get<LinkPreviewInteractor>(LinkPreviewInteractor::class, null, null),
		errorHandler = it.get<ErrorHandler>(ErrorHandler::class, null, null),
		uploadManager = it.get<UploadManager>(UploadManager::class, null, null),
		fileUploadRepository = it.get<FileUploadRepository>(FileUploadRepository::class, null, null),
		idGenerator = it.get<IdGenerator>(IdGenerator::class, null, null),
		stringProvider = it.get<StringProvider>(StringProvider::class, null, null),
		timelineType = it.getOrNull<String>(String::class, LogFactory.named("timelineType"), null)
	)
}
