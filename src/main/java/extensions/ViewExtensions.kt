package extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View helpers called in the static form.
 */
object ViewExtensions {

    /** How long the list's item animator takes to move rows; 0 without an animator. */
    @JvmStatic
    fun animationDuration(recyclerView: RecyclerView): Long =
        recyclerView.itemAnimator?.moveDuration ?: 0L

    /** Runs the action on the view's thread after the delay. */
    @JvmStatic
    fun runDelayed(view: View, delay: Long, action: Runnable) {
        view.postDelayed(action, delay)
    }
}
