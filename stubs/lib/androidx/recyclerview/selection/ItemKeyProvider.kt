// Replacement for androidx.recyclerview:recyclerview-selection (not served here): the members the
// chat list calls. Maps adapter positions to selection keys and back.
package androidx.recyclerview.selection

import androidx.recyclerview.widget.RecyclerView

abstract class ItemKeyProvider<K>(private val scope: Int) {

    abstract fun getKey(position: Int): K?

    abstract fun getPosition(key: K): Int

    companion object {
        const val SCOPE_MAPPED = 0
        const val SCOPE_CACHED = 1
    }
}
