/*
 * Marker for an absent value. Any two instances are equal, every instance hashes to 0 and prints
 * as Optional.empty, and EMPTY is a shared instance.
 */
package app.common2

class OptionalEmpty<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OptionalEmpty<*>) return false

        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "Optional.empty"
    }

    companion object {
        val EMPTY = OptionalEmpty<Any?>()
    }

}
