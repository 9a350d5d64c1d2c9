/*
 * Animation that moves a view's layout height and width linearly toward their end values as
 * interpolatedTime goes from 0 to 1, writing layoutParams on each frame.
 */
package app.chat.attachment

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ViewSizeAnimation(
    private val view: View,
    private val fromHeight: Int,
    toHeight: Int,
    private val fromWidth: Int,
    toWidth: Int
) : Animation() {

    private val deltaHeight = toHeight - fromHeight
    private val deltaWidth = toWidth - fromWidth

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {

        // A dimension starting at 0 is never animated. Both branches equal from + delta × t, so
        // 100 to 40 at t 0.5 gives 100 − 60 × 0.5 = 70.
        if (fromHeight != 0)
            if (deltaHeight > 0) {
                view.layoutParams.height = (fromHeight + deltaHeight * interpolatedTime).toInt()
            } else {
                view.layoutParams.height = (fromHeight - Math.abs(deltaHeight) * interpolatedTime).toInt()
            }

        if (fromWidth != 0)
            if (deltaWidth > 0) {
                view.layoutParams.width = (fromWidth + deltaWidth * interpolatedTime).toInt()
            } else {
                view.layoutParams.width = (fromWidth - Math.abs(deltaWidth) * interpolatedTime).toInt()
            }

        // Changing layoutParams alone does not trigger a layout, so each frame asks for one.
        view.requestLayout()
    }
}
