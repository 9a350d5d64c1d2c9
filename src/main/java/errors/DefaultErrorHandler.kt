package errors

import android.content.Context
import timber.log.Timber

/** Logs each error that reaches the app's ErrorHandler. */
class DefaultErrorHandler(private val context: Context) {

    fun handle(throwable: Throwable) {
        Timber.tag(context.packageName).w(throwable)
    }
}
