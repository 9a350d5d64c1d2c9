/*
 * A spinner image that starts hidden at 18 dp square. setVisible either shows it with an endless
 * one-second rotation about its centre or hides it and stops the animation. visible records the
 * current state, so calling again with the same value does nothing.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import com.quaranix.reisser.engage.android.R
import app.common2.systemDpToPx

class LoadingIndicator : AppCompatImageView {

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * Renamed on the JVM because the property's generated setter has the same signature as
     * setVisible.
     */
    @set:JvmName("assignVisible")
    var visible = false

    init {
        visibility = View.GONE
        setImageResource(R.drawable.spinner)
        val sizeInPx = 18.systemDpToPx()
        // Any existing layout params are resized; otherwise new 18 dp params are created.
        layoutParams = layoutParams?.apply {
            width = sizeInPx
            height = sizeInPx
        } ?: ViewGroup.LayoutParams(sizeInPx, sizeInPx)
    }

    constructor(context: Context) : super(context, null)

    fun setVisible(value: Boolean) {
        if (value == visible) return
        visible = value
        visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            clearAnimation()
        } else {
            // Pivots at half the view's own width and height, which is its centre, and turns a
            // full 360 degrees each 1000 ms with no end.
            RotateAnimation(
                0.0f,
                360.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                startAnimation(this)
            }
        }
    }
}
