/*
 * Handles an animation of the given view. On start it sets the visualizer's scrollState to 2 and
 * makes the view visible. On end it sets scrollState to 1 and hides the view only if the animation
 * was not cancelled.
 */
package app.channel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer

internal class QuickToBottomAnimationListener(
    val visualizer: QuickToBottomVisualizer,
    val view: View
) : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        visualizer.scrollState = 1
        // Android calls onAnimationEnd after onAnimationCancel. The flag, reset on each start,
        // therefore leaves a cancelled animation's view visible.
        if(!cancelled) {
            view.setVisibility(View.INVISIBLE)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        visualizer.scrollState = 2
        cancelled = false
        view.setVisibility(View.VISIBLE)
    }

}
