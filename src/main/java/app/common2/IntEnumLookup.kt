package app.common2

/**
 * Extends [EnumLookup] to search for an enum with an associated *Int* value.
 *
 * This is the specialized type of [EnumLookup].
 * */
interface IntEnumLookup<T : Enum<T>> : EnumLookup<T, Int> {
    /**
     * Reverse lookup from an enum constant to its Int value.
     */
    fun toInt(value: T): Int
}
