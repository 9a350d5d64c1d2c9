package app.timeline.createpost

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
val timelineRepositoryDefinition = { it: xn.b_2, params: un.a_2 ->
	ContactSuggestionsPresenter(
		imageLoader = it.c<AvatarImageLoader>(AvatarImageLoader::class, null, null),
		fragmentManager = it.c<CreateTimelineItemActivity>(CreateTimelineItemActivity::class, null, null),
		datePickerCallback = it.c<CreateTimelineItemActivity>(CreateTimelineItemActivity::class, null, null),
		dbExecutor = it.c<Executor>(Executor::class, LogFactory.named("DbExecutor"), null),
		dbDispatcher = it.c<ni.g_2>(ni.g_2::class, LogFactory.named("DbDispatcher"), null),
		contactDao = it.c<ContactDao>(ContactDao::class, null, null),
		contactRepository = it.c<ContactRepository>(ContactRepository::class, null, null),
		sessionPrefs = it.c<SessionPrefs>(SessionPrefs::class, null, null)
	)
}
