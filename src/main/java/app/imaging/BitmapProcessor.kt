package app.imaging

import android.graphics.Bitmap
import l5.f_2

interface BitmapProcessor {
    fun getCacheKey(): String
    /**
     * The result may be null, and callers must handle the missing bitmap.
     */
    suspend fun transform(input: Bitmap, options: f_2): Bitmap?
}
