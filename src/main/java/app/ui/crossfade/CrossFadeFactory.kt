package app.ui.crossfade

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

/**
 * Cross-fades a loaded image in over what the view showed before; the old image fades out too, so
 * a transparent image does not show the placeholder through it.
 */
class CrossFadeFactory : TransitionFactory<Drawable> {

    private val crossFade = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

    override fun build(dataSource: DataSource?, isFirstResource: Boolean): Transition<Drawable> =
        crossFade.build(dataSource, isFirstResource)
}
