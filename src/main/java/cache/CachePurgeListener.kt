package cache

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import com.bumptech.glide.Glide

/** Frees the image memory cache when the system runs low on memory. */
class CachePurgeListener(private val context: Context) : ComponentCallbacks2 {

    override fun onTrimMemory(level: Int) = Glide.get(context).trimMemory(level)

    override fun onLowMemory() = Glide.get(context).clearMemory()

    override fun onConfigurationChanged(newConfig: Configuration) = Unit
}
