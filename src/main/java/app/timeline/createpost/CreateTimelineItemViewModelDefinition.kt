/*
 * Builds the create-item view model from the Koin scope it is resolved in, fetching each
 * constructor argument by type or by named qualifier and passing them in the constructor's order.
 */
package app.timeline.createpost

import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import app.error.ErrorHandler
import app.repository.FileUploadRepository
import app.repository2.StringProvider
import app.repository3.LinkPreviewInteractor
import app.repository3.TimelineInteractor
import app.sync.UploadManager
import app.common2.IdGenerator
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel

/**
 * senderId uses get, so resolution throws if nothing matches it, while senderName and timelineType
 * use getOrNull and pass null when no definition is found.
 */
val createTimelineItemViewModelDefinition = { it: Scope, params: ParametersHolder ->
	CreateTimelineItemViewModel(
		it.get<String>(named("senderId")),
		it.getOrNull<String>(named("senderName")),
		it.get<TimelineInteractor>(),
		it.get<ErrorHandler>(),
		it.get<CoroutineContext>(named("ApiDispatcher")),
		it.get<UploadManager>(),
		it.get<FileUploadRepository>(),
		it.get<IdGenerator>(),
		it.get<LinkPreviewInteractor>(),
		it.get<StringProvider>(),
		it.getOrNull<String>(named("timelineType"))
	)
}
