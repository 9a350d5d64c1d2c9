/*
 * Forwards to the app.sync versions, wrapping each observer that accepts a supertype of T in an
 * Observer<T> that passes every value on.
 */
package app.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.sync.observeOnce as observeOnceImpl
import app.sync.observeOnceForever as observeOnceForeverImpl

/** [app.sync.observeOnce] under the package its callers import. */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<in T>) =
    observeOnceImpl(lifecycleOwner, Observer<T> { observer.onChanged(it) })

/**
 * Same, without a lifecycle owner.
 */
fun <T> LiveData<T>.observeOnceForever(observer: Observer<in T>) =
    observeOnceForeverImpl(Observer<T> { observer.onChanged(it) })
