/*
 * An RxJava Function that maps a list to its first element, or to the given default when the list
 * is empty.
 */
package app.common2

import io.reactivex.functions.Function

class FirstOrDefault<T, R>(
    private val defaultValue: T
) : Function<List<T>, T> {

    override fun apply(it: List<T>): T {
        return when {
            it.isEmpty() -> defaultValue
            else -> it[0]
        }
    }

}
