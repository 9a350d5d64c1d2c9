package com.quaranix.messenger.android.views

import android.widget.ImageView
import androidx.annotation.ColorRes

/** [app.chat.attachment.animateImageTint] on this image view, as the input views call it. */
fun ImageView.animateImageTint(
    @ColorRes fromRes: Int,
    @ColorRes toRes: Int,
    duration: Long,
    onFinishAnimation: () -> Unit
) = app.chat.attachment.animateImageTint(this, fromRes, toRes, duration, onFinishAnimation)
