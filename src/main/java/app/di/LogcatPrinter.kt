package app.di

import logging.Logger2
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Forwards every HTTP log line to the logger at verbose level.
 */
object LogcatPrinter : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger2.v(message)
    }
}
