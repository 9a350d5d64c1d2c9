package app.wiki

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Zips two LiveData into [mediator]: whenever either source changes and both hold a value,
 * [mediator] gets combine(first, second). [index] names the source the observer is added for
 * (0 the first, 1 the second); both observers send the same pair.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <A, B, R> LiveDataZipper(
    mediator: MediatorLiveData<R>,
    combine: (A, B) -> R,
    first: LiveData<A>,
    second: LiveData<B>,
    index: Int,
): Observer<Any?> = Observer {
    val a = first.value
    val b = second.value
    if (a != null && b != null) mediator.value = combine(a, b)
}
