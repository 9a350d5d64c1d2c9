package extensions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.TextResultCallback
import app.chat.attachment.linkifyMentions
import app.model.Contact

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

    /** Makes the mentions in the text tappable: a tap hands the link to [callback]. */
    @JvmStatic
    fun setupLinks(textView: TextView, mentions: List<Contact>?, callback: TextResultCallback?, view: View?) {
        textView.linkifyMentions(mentions, callback, view)
    }
}
