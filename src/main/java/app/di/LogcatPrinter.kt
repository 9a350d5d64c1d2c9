package app.di

import logging.Logger2
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Forwards every HTTP log line to the logger at verbose level.
 */
object LogcatPrinter : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger2.v(message)
    }
}

/** Logs at verbose level; the app's logger gives no verbose level of its own. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
private fun Logger2.v(message: String) = Timber.v(message)
