/*
 * RecyclerView extension that smoothly scrolls back to position 0.
 */
package app.communities

import androidx.recyclerview.widget.RecyclerView

val ScrollToTopAction: RecyclerView.() -> Unit = {
    smoothScrollToPosition(0)
}
