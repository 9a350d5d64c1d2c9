/*
 * Sets the visualizer's scrollState to 3 and makes the view visible when the animation starts. It
 * sets scrollState to 1 when the animation ends, which Android also reports after a cancel.
 */
package app.channel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer

internal class QuickToBottomShowListener(
    private val visualizer: QuickToBottomVisualizer,
    private val view: View
) : AnimatorListenerAdapter() {


    override fun onAnimationEnd(animator: Animator) {
        visualizer.scrollState = 1
    }

    override fun onAnimationStart(animator: Animator) {
        visualizer.scrollState = 3
        view.visibility = View.VISIBLE

    }
}
