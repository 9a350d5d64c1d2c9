/*
 * Smoothly scrolls the RecyclerView it is given back to its first item.
 */
package app.news

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.functions.Function1

object ScrollToTopAction : Function1<RecyclerView, kotlin.Unit> {
    override fun invoke(view: RecyclerView) {
        view.smoothScrollToPosition(0)
    }
}
