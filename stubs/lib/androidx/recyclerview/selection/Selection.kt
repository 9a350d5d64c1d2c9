// Replacement for androidx.recyclerview:recyclerview-selection (not served here): the members the
// chat list calls. Selection is the set of selected keys.
package androidx.recyclerview.selection

open class Selection<K> internal constructor() : Iterable<K> {
    internal val keys = LinkedHashSet<K>()

    override fun iterator(): Iterator<K> = keys.iterator()

    fun size(): Int = keys.size

    fun isEmpty(): Boolean = keys.isEmpty()

    fun contains(key: K?): Boolean = keys.contains(key)
}
