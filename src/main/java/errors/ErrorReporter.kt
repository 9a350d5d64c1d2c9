package errors

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * Receives the errors that reach no subscriber: the handler set here is RxJava's global error
 * handler.
 */
object ErrorReporter {
    var handler: Consumer<in Throwable>? = null
        set(value) {
            field = value
            RxJavaPlugins.setErrorHandler(value)
        }
}
