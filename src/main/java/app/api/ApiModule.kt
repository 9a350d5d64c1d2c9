package app.api

import app.common.LogoutManager
import app.error.ErrorType
import app.repository.ContactRepository
import app.sync.AttachmentUploadManager
import app.sync.ModelSyncer
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.AppNavigator
import io.reactivex.Scheduler
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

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
                get<LogoutManager>().performLogout(isFullUserLogout = type == ErrorType.USER_DELETED)
                navigator.login()
            }
            else -> Unit
        }
    }
}
