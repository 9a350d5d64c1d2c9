package sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.sync.observeOnceForever as observeOnceForeverInApp

// The sync helpers under the package some views import them from.

typealias PreviewManager = app.sync.PreviewManager

fun <T> LiveData<T>.observeOnceForever(observer: Observer<T>) = observeOnceForeverInApp(observer)
