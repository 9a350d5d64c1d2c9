/*
 * Glide listener for a GIF load that marks the adapter's attachment at a fixed position as
 * selected once the GIF is ready.
 */
package app.photo

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GifLoadListener(
        private val adapter: PhotoAdapter,
        private val position: Int) : RequestListener<GifDrawable> {

    override fun onResourceReady(
            resource: GifDrawable?,
            model: Any?,
            target: Target<GifDrawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean): Boolean {
        // position was captured when the load was bound, and it indexes attachments as the list
        // stands when the callback runs.
        adapter.attachments[position].selected = true
        // Returning false lets Glide put the resource on the target itself.
        return false
    }

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<GifDrawable>?,
            isFirstResource: Boolean): Boolean {
        // A failure leaves selected unchanged and lets Glide handle the error.
        return false
    }

}
