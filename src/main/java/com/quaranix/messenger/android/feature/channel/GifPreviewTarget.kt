/*
 * Animation callback that makes the view's gifPlayButton visible once a drawable's animation ends,
 * such as after GifLoadListener's three loops.
 */
package com.quaranix.messenger.android.feature.channel

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import android.view.View
import com.quaranix.messenger.android.views.AttachmentWithPreviewMessageView

class GifPreviewTarget(private val view: AttachmentWithPreviewMessageView) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(errorDrawable: Drawable?) {
        view.gifPlayButton.setVisibility(View.VISIBLE)
    }
}
