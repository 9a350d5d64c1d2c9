package app.common2

/**
 * Provides a simple functionality to search for an enum type by an associated value that is generic.
 */
interface EnumLookup<T : Enum<T>, V> {
    /**
     * Searches for an enum type with the give associated enum value. If no value is associated, it must throw an [Exception].
     */
    fun fromValue(value: V): T?
}
