package app.livedata

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

/**
 * The static switchMap call with an untyped mapping step (a `Function<Object, Object>` written in
 * Java, such as a mapper class that serves several steps); the step's result is the LiveData the
 * caller declares.
 */
@Suppress("UNCHECKED_CAST")
fun <X, Y> Transformations.switchMap(source: LiveData<X>, switchMapFunction: Function<Any?, Any?>): LiveData<Y> =
    switchMap(source) { switchMapFunction.apply(it) as LiveData<Y>? }
