package app.timeline.createpost

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.contacts.ContactSuggestionsPresenter
import app.image.AvatarImageLoader
import app.logging.LogFactory
import app.persistence.dao.ContactDao
import app.repository.ContactRepository
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import java.util.concurrent.Executor
import app.channel.store.SessionPrefs

/**
 * Builds the ContactSuggestionsPresenter. The activity is resolved twice, as fragment manager and
 * as date picker callback. The executor and dispatcher are the ones registered under the
 * DbExecutor and DbDispatcher names.
 */
val timelineRepositoryDefinition = { it: Scope, params: ParametersHolder ->
	ContactSuggestionsPresenter(
		imageLoader = it.get<AvatarImageLoader>(AvatarImageLoader::class, null, null),
		fragmentManager = it.get<CreateTimelineItemActivity>(CreateTimelineItemActivity::class, null, null),
		datePickerCallback = it.get<CreateTimelineItemActivity>(CreateTimelineItemActivity::class, null, null),
		dbExecutor = it.get<Executor>(Executor::class, LogFactory.named("DbExecutor"), null),
		dbDispatcher = it.get<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, LogFactory.named("DbDispatcher"), null),
		contactDao = it.get<ContactDao>(ContactDao::class, null, null),
		contactRepository = it.get<ContactRepository>(ContactRepository::class, null, null),
		sessionPrefs = it.get<SessionPrefs>(SessionPrefs::class, null, null)
	)
}
