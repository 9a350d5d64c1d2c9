package app.livedata

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

/**
 * The LiveData transformations under the static calls that lifecycle 2.5 offered; from 2.6 on, the
 * library has them only as extension functions, which these hand on to.
 */
object Transformations {
    fun <X, Y> map(source: LiveData<X>, mapFunction: (X) -> Y): LiveData<Y> = source.map(mapFunction)

    fun <X, Y> switchMap(source: LiveData<X>, switchMapFunction: (X) -> LiveData<Y>?): LiveData<Y> =
        source.switchMap(switchMapFunction)

    fun <X, Y> switchMap(source: LiveData<X>, switchMapFunction: Function<in X, LiveData<Y>>): LiveData<Y> =
        source.switchMap { switchMapFunction.apply(it) }

    fun <X> distinctUntilChanged(source: LiveData<X>): LiveData<X> = source.distinctUntilChanged()
}
