/*
 * Builds a cache key from a File's path, adding a colon and its last-modified time when the flag
 * is set, so an edited file gets a new key.
 */
package app.cache.key

import coil.request.Options
import java.io.File

/**
 * A [CacheKeyGenerator] that produces cache keys for [File] instances.
 */
class FileCacheKey(val addLastModifiedToFileCacheKey: Boolean) : CacheKeyGenerator {

    override fun cacheKey(model: Any, loadContext: Options): String {
        model as File
        return if (addLastModifiedToFileCacheKey) {
            model.path + ':' + model.lastModified().toString()
        } else {
            model.path
        }
    }
}
