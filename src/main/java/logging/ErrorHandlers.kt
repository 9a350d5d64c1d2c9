package logging

import io.reactivex.functions.Consumer

/**
 * Error handlers for use once the app's configuration is loaded.
 */
object ErrorHandlers {
    /**
     * Logs the error through the app's log.
     */
    val reporting = Consumer<Throwable> { Logger2.logError(it) }
}
