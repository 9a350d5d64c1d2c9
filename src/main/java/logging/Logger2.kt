package logging

import timber.log.Timber

/**
 * The app's log: every message goes to Timber, and through it to the trees that ConfigManager
 * plants.
 */
object Logger2 {
    @JvmStatic fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic fun error(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic fun error(t: Throwable?) = Timber.e(t)

    @JvmStatic fun d(t: Throwable) = Timber.d(t)

    @JvmStatic fun logError(t: Throwable) = Timber.e(t)

    @JvmStatic fun logError(message: String) = Timber.e(message)

    /** Logs a state that should not happen, without failing. */
    @JvmStatic fun h(t: Throwable) = Timber.w(t)

    @JvmStatic fun e(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
}
