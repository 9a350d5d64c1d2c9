/*
 * Glide listener for a static image load that marks the adapter's attachment at a fixed position
 * as selected once the image is ready. Both callbacks return false, so Glide applies the result or
 * the error to the target itself.
 */
package app.photo

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class StaticImageLoadListener(
        private val adapter: PhotoAdapter,
        private val position: Int) : RequestListener<Drawable> {

    override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean): Boolean {
        // position was captured when the load was bound, and it indexes attachments as the list
        // stands when the callback runs.
        adapter.attachments[position].selected = true
        return false
    }

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean): Boolean {
        return false
    }

}
