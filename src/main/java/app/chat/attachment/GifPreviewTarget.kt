/*
 * An animation callback for a GIF preview: when the drawable's animation ends, the preview's
 * gifPlayButton, looked up by id on each call, is made visible.
 */
package app.chat.attachment

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import android.view.View
import android.widget.TextView
import com.quaranix.messenger.android.views.AttachmentWithPreview
import com.quaranix.reisser.engage.android.R

class GifPreviewTarget(private val preview: AttachmentWithPreview) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable?) {
        preview.findViewById<TextView>(R.id.gifPlayButton).visibility = View.VISIBLE
    }
}
