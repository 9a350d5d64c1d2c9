package app.common2

/**
 * Implements a mappings of enum values to a certain type. Subclass this if you want to make custom mapping type.
 */
open class EnumMapper<T : Enum<T>, V>(
    private val mapping: Map<V, T>
) : EnumLookup<T, V> {

    /**
     * Built lazily on the first toValue call. If two keys map to the same constant, the later
     * entry wins.
     */
    private val enumToValue: Map<T, V> by lazy {
        mapping.entries.associate { (k, v) -> (v to k) }
    }

    /**
     * Searches for an enum type with the give associated enum value. If no value is associated, it must throw an [Exception].
     */
    override fun fromValue(value: V): T {
        // Narrows the nullable interface result: an unmapped value throws instead of returning
        // null.
        return mapping[value] ?: throw IllegalArgumentException("unknown associated enum value $value")
    }

    /**
     * Searches for the associated enum value to the given type.
     */
    fun toValue(value: T): V {
        // Throws NullPointerException for a constant that has no entry in the mapping.
        return enumToValue[value]!!
    }

}
