package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/** Observes the values while [owner] is active. */
fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
