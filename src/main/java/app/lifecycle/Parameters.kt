/*
 * An immutable, string-keyed map of Entry values that can be iterated as pairs, with equality and
 * hashing delegated to the map. Entry carries no state, so all entries are equal and hash to 0.
 * Builder starts from a mutable copy of an existing instance's entries.
 */
package app.lifecycle

class Parameters private constructor(val entries: Map<String, Entry>) : Iterable<Pair<String, Parameters.Entry>> {
    constructor() : this(emptyMap())

    override fun iterator(): Iterator<Pair<String, Entry>> {
        // Builds a new list of pairs on each call, so iteration follows the map's own order.
        return this.entries.map { (key, value) -> key to value }.iterator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is Parameters && this.entries == other.entries
    }

    override fun hashCode(): Int {
        return this.entries.hashCode()
    }

    override fun toString(): String {
        return "Parameters(entries=" + this.entries + ")"
    }

    companion object {
        val EMPTY = Parameters()
    }

    class Entry {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is Entry
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "Entry(value=" + null + ", memoryCacheKey=" + null + ")"
        }
    }

    class Builder(parameters: Parameters) {
        val entries: MutableMap<String, Entry> = parameters.entries.toMutableMap()
    }
}
