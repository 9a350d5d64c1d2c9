package scrolling

import androidx.paging.PagedList

/**
 * Scrolls the helper's list back to its first row, once the given page list holds rows.
 */
class ScrollToTopAction(
    private val data: PagedList<*>,
    private val helper: ScrollHelper
) : Runnable {
    override fun run() {
        if (data.size > 0) helper.recyclerView.scrollToPosition(0)
    }
}
