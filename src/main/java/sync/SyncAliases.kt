package sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.sync.observeOnceForever as observeOnceForeverInApp

// The sync helpers under the package some views import them from.

typealias PreviewManager = app.sync.PreviewManager

fun <T> LiveData<T>.observeOnceForever(observer: Observer<T>) = observeOnceForeverInApp(observer)

/** Runs a network call, retried with back-off on failure (three tries in all). */
suspend fun <T> fetch(block: suspend () -> T): T = app.sync.retryWithBackoff(block = block)
