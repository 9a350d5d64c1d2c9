package app.common2

import jh.f_2

class FirstOrDefault<T, R>(
    private val defaultValue: T
) : f_2<List<T>, T> {

    /**
     * Returns defaultValue for an empty list, otherwise the first element.
     */
    override fun d(it: List<T>): T {
        return when {
            it.isEmpty() -> defaultValue
            else -> it[0]
        }
    }

}
