package app.glide2

import java.util.Objects
import startup.AppInitializer
import timber.log.Timber

class TreePlanter(val tree: Timber.Tree) : AppInitializer {
    override fun initialize() {
        Objects.requireNonNull(tree, "tree == null")
        // Timber.plant refuses to plant Timber into itself and rebuilds its tree array under its
        // own lock, so the copy always matches the list.
        Timber.plant(tree)
    }
}
