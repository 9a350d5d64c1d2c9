package app.glide2

import java.util.Objects
import startup.AppInitializer

class TreePlanter(val tree: eo.a_2.b_2) : AppInitializer {
    override fun initialize() {
        Objects.requireNonNull(tree, "tree == null")
        if (tree === eo.a_2.c) throw IllegalArgumentException("Cannot plant Timber into itself.")
        synchronized(eo.a_2.a) {
            eo.a_2.a.add(tree)
            // The array copy is rebuilt inside the same lock, so it always matches the list.
            eo.a_2.b = eo.a_2.a.toTypedArray<eo.a_2.b_2>()
        }
    }
}
