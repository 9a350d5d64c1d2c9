package app.cache.key

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.net.Uri
import coil.request.Options

class UriCacheKey : CacheKeyGenerator {
    override fun cacheKey(model: Any, loadContext: Options): String {
        // Throws ClassCastException if the model is not a Uri.
        model as Uri

        // Resource URIs can resolve differently by night mode, so the night bits keep both
        // variants apart.
        return if (model.scheme == "android.resource") {
            // Include the night mode in the cache key for resource URIs.
            val nightMode = loadContext.context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK
            "$model-$nightMode"
        } else {
            model.toString()
        }
    }
}
