package app.common2

/**
 * This is a convenient implementation of an enum -> int value mapping implementation.
 *
 * Create this class, if you want to map enum values to an int value.
 */
class IntEnumMapper<T : Enum<T>>(mapping: Map<Int, T>) : EnumMapper<T, Int>(mapping), IntEnumLookup<T> {

    /**
     * Delegates to toValue, so an unmapped constant throws NullPointerException.
     */
    override fun toInt(value: T): Int {
        return toValue(value)
    }

}
