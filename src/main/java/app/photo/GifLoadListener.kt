package app.photo

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GifLoadListener(
        private val adapter: PhotoAdapter,
        private val position: Int) : RequestListener<g6.c_2> {

    override fun onResourceReady(
            resource: g6.c_2?,
            model: Any?,
            target: Target<g6.c_2>?,
            dataSource: DataSource?,
            isFirstResource: Boolean): Boolean {
        adapter.attachments[position].selected = true
        return false
    }

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<g6.c_2>?,
            isFirstResource: Boolean): Boolean {
        return false
    }

}
