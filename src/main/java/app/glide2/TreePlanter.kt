/*
 * Start-up initializer that plants the given Timber tree as a logging sink.
 */
package app.glide2

import java.util.Objects
import startup.AppInitializer
import timber.log.Timber

class TreePlanter(val tree: Timber.Tree) : AppInitializer {
    override fun initialize() {
        Objects.requireNonNull(tree, "tree == null")
        Timber.plant(tree)
    }
}
