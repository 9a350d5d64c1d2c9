/*
 * Rounds a bitmap's corners with Glide's own helper and keys its cache entries by radius.
 */
package app.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Rounds an image's corners by [radius] px. */
class RoundedCornersTransform(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID)
        // The key is the class name's bytes plus the radius as four big-endian bytes, so radius 8
        // and radius 16 get separate disk cache entries.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    /**
     * Equality and the hash both depend only on the radius, which matches the cache key.
     */
    override fun equals(other: Any?): Boolean = other is RoundedCornersTransform && other.radius == radius

    override fun hashCode(): Int = ID.contentHashCode() * 31 + radius

    private companion object {
        val ID = "app.glide.RoundedCornersTransform".toByteArray()
    }
}
