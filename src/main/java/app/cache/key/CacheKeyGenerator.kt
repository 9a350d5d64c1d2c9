package app.cache.key

import coil.key.Keyer
import coil.request.Options

/** Makes the memory cache key of an image model; Coil asks it through [Keyer.key]. */
interface CacheKeyGenerator : Keyer<Any> {

    fun cacheKey(model: Any, loadContext: Options): String

    override fun key(data: Any, options: Options): String? = cacheKey(data, options)
}
