package app.common2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile

/**
 * Returns a flow that terminates (stops collection) after the given [predicate] evaluates to true.
 * Applied to `Flow<XYZ>` the return type is `Flow<XYZ>`
 */
fun <T> Flow<T>.stopAfter(predicate: (T) -> Boolean): Flow<T> =
    this.transformWhile {
        // Emitted before the predicate runs, so the element that matches is still delivered.
        emit(it)
        !predicate(it)
    }
