/*
 * Builds the contact suggestions presenter from the activity scope, and the create-item activity
 * fills both the fragmentManager and datePickerCallback arguments.
 */
package app.timeline.createpost

import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import app.contacts.ContactSuggestionsPresenter
import app.image.AvatarImageLoader
import app.persistence.dao.ContactDao
import app.repository.ContactRepository
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import java.util.concurrent.Executor
import app.channel.store.SessionPrefs

/**
 * DbExecutor and DbDispatcher must be registered outside TimelineModule, which defines neither, or
 * this get call throws at resolution.
 */
val timelineRepositoryDefinition = { it: Scope, params: ParametersHolder ->
	ContactSuggestionsPresenter(
		imageLoader = it.get<AvatarImageLoader>(),
		fragmentManager = it.get<CreateTimelineItemActivity>(),
		datePickerCallback = it.get<CreateTimelineItemActivity>(),
		dbExecutor = it.get<Executor>(named("DbExecutor")),
		dbDispatcher = it.get<CoroutineContext>(named("DbDispatcher")),
		contactDao = it.get<ContactDao>(),
		contactRepository = it.get<ContactRepository>(),
		sessionPrefs = it.get<SessionPrefs>()
	)
}
