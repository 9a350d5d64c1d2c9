/*
 * Declares a cache key and a suspending transform, sized by a coil Size, that may return a null
 * Bitmap.
 */
package app.imaging

import android.graphics.Bitmap
import coil.size.Size

interface BitmapProcessor {
    fun getCacheKey(): String
    suspend fun transform(input: Bitmap, options: Size): Bitmap?
}
