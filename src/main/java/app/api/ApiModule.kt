package app.api

import app.common.LogoutManager
import app.error.ErrorType
import app.repository.ContactRepository
import app.sync.AttachmentUploadManager
import app.sync.ModelSyncer
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.AppNavigator
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * A screen's answer to errors that end the session: a deleted or no longer authorized user is
 * logged out (transfers stopped, local data cleared) and sent back to the login.
 */
class ApiModule(
    val navigator: AppNavigator,
    val modelSyncer: ModelSyncer,
    val attachmentUploadManager: AttachmentUploadManager,
    val uploadManager: UploadManager,
    val contactRepository: ContactRepository,
    val apiScheduler: Scheduler
) : KoinComponent {

    fun handle(type: ErrorType) {
        when (type) {
            ErrorType.USER_DELETED, ErrorType.UNAUTHORIZED -> {
                // The logout clears the databases, which the main thread may not touch: it runs on
                // the API scheduler, then the login opens.
                Completable.fromAction { get<LogoutManager>().performLogout(isFullUserLogout = type == ErrorType.USER_DELETED) }
                    .subscribeOn(apiScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ navigator.login() }, { Timber.e(it) })
            }
            else -> Unit
        }
    }
}
