package app.error

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException
import com.quaranix.messenger.android.io.network.exceptions.UserDeletedException
import errors.DefaultErrorHandler
import timber.log.Timber
import java.io.IOException

/**
 * The app's one error sink: failures are logged and turned into an [ErrorType] that the screens
 * observe through [errors] (also offered as [errorEvent] and [maintenanceEvents]).
 */
class ErrorHandler(private val errorHandler: DefaultErrorHandler? = null) {
    private val events = MutableLiveData<ErrorType?>()

    /** The errors as they are reported: a reset clears [events] but is not passed on as an error. */
    private val reported = MediatorLiveData<ErrorType?>().apply { addSource(events) { if (it != null) value = it } }

    val errors: LiveData<ErrorType?> get() = reported
    val errorEvent: LiveData<ErrorType?> get() = events
    val maintenanceEvents: LiveData<ErrorType?> get() = events

    fun handle(throwable: Throwable) {
        errorHandler?.handle(throwable) ?: Timber.w(throwable)
        showError(typeOf(throwable))
    }

    fun handle(context: Context, throwable: Throwable) = handle(throwable)

    fun handleError(throwable: Throwable) = handle(throwable)

    fun handleError(type: ErrorType) = showError(type)

    fun report(throwable: Throwable) = handle(throwable)

    fun recordException(throwable: Throwable) = Timber.e(throwable)

    /** The error that ended the session (a refused token refresh, a deleted user), kept until a reset (the logout's). */
    @Volatile
    private var sessionEnd: ErrorType? = null

    /** Once the session has ended, that stays the error reported: the failures of the calls it broke come after it, before a screen logs out. */
    fun showError(type: ErrorType) {
        if (type == ErrorType.UNAUTHORIZED || type == ErrorType.USER_DELETED) sessionEnd = type
        events.postValue(sessionEnd ?: type)
    }

    fun reset() {
        sessionEnd = null
        events.postValue(null)
    }

    fun clear() = reset()

    fun clearErrors() = reset()

    private fun typeOf(throwable: Throwable): ErrorType = when (throwable) {
        TokenRefreshFailedException, is UnauthorizedException -> ErrorType.UNAUTHORIZED
        is UserDeletedException -> ErrorType.USER_DELETED
        is IOException -> ErrorType.NETWORK
        else -> ErrorType.UNKNOWN
    }
}
