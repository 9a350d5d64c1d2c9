/*
 * Extension helpers for Retrofit responses and LiveData: reading a body while logging whether it
 * came from the HTTP cache or the network, reading the requested sort direction, checking for the
 * last page, and observing LiveData through wrapper observers that hold a reference to themselves.
 */
package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.common2.LiveDataZipper
import logging.Logger2
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.jvm.internal.Ref
import retrofit2.Response

fun <T> Response<T>.unwrapBody(): T? {
    val raw = this.raw()
    return when {
        // Checked before the network case, so a response with both a cache part and a network part
        // is logged as cached; every branch returns the same body.
        raw.cacheResponse != null -> {
            Logger2.log("RESPONSE FROM CACHE")
            body()
        }
        raw.networkResponse != null -> {
            Logger2.log("RESPONSE FROM NETWORK")
            body()
        }
        else -> body()
    }
}

// The sort direction is taken from the request's "_orderBy" query parameter.
fun <T> Response<T>.getSortDirection(): SortDirection {
    val url = raw().request.url
    // A missing parameter and a null lookup result both fall back to NO_DIRECTION.
    return url.queryParameter("_orderBy")?.let(SortDirection.lookup::fromValue)
            ?: SortDirection.NO_DIRECTION
}

fun <T> Response<ContentResponse<T>>.isLastPage(): Boolean {
    // A failed response never counts as last; a successful one is expected to carry a body.
    return (isSuccessful && body()!!.last)
}

fun <T> LiveData<T>.observeUntilValue(element: T, observer: Observer<T>) {
    val ref = Ref.ObjectRef<LiveDataZipper<T>>()
    val zipper = LiveDataZipper(observer, element, this, ref)
    // Filled only after construction, so the wrapper gets a handle to its own instance.
    ref.element = zipper
    observeForever(zipper)
}

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    val ref = Ref.ObjectRef<OneShotObserver<T>>()
    val oneShotObserver: OneShotObserver<T> = OneShotObserver(observer, this, ref)
    ref.element = oneShotObserver
    observe(lifecycleOwner, oneShotObserver)
}

fun <T> LiveData<T>.observeOnceForever(observer: Observer<T>) {
    val ref = Ref.ObjectRef<OneShotObserver<T>>()
    val oneShotObserver: OneShotObserver<T> = OneShotObserver(observer, this, ref)
    ref.element = oneShotObserver
    observeForever(oneShotObserver)
}

/** The body of [response], in the call form; see [Response.unwrapBody]. */
@JvmName("unwrapBodyOf")
fun <T> unwrapBody(response: Response<T>): T? = response.unwrapBody()
