/*
 * Supplies empty implementations of all four Animator.AnimatorListener callbacks, so a subclass
 * overrides only the ones it needs.
 */
package app.animation

import android.animation.Animator

open class EmptyAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }
}
