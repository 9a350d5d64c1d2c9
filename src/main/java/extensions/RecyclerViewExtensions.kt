package extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs [action] on this list once its item animator has finished the running animations, at once
 * when nothing animates (or the list has no animator). Posted, so the action sees the laid-out list.
 */
fun RecyclerView.onAnimationFinished(action: (RecyclerView) -> Unit) {
    post {
        val animator = itemAnimator
        if (animator == null) action(this)
        else animator.isRunning { action(this) }
    }
}
