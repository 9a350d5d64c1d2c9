/*
 * Scrolls a RecyclerView to the position it was built with, but only once the fragment's comments
 * adapter holds items.
 */
package app.news

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.home.news.CommentsFragment

internal class CommentsScrollAction(
    private val f: CommentsFragment,
    private val count: Int
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        if (f.commentsAdapter.itemCount > 0) view.scrollToPosition(count)
    }
}
