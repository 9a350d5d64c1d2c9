package app.recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll-position questions the lists ask about a RecyclerView.
 */
object RecyclerViewHelper {

    /** True when the list has been scrolled away from its start. */
    @JvmStatic
    fun isScrolled(recyclerView: RecyclerView): Boolean = recyclerView.computeVerticalScrollOffset() > 0

    /** True when the list cannot scroll further towards its end. */
    @JvmStatic
    fun isAtBottom(recyclerView: RecyclerView): Boolean = !recyclerView.canScrollVertically(1)

    /** True when the list cannot scroll further towards its start. */
    @JvmStatic
    fun isAtTop(recyclerView: RecyclerView): Boolean = !recyclerView.canScrollVertically(-1)

    /** True when the list can scroll towards its start, i.e. it is not showing its first item's top. */
    @JvmStatic
    fun canScrollUp(recyclerView: RecyclerView): Boolean = recyclerView.canScrollVertically(-1)

    /** True when the list can scroll in either direction, i.e. its items do not all fit. */
    @JvmStatic
    fun isScrollable(recyclerView: RecyclerView): Boolean =
        recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)

    /** True while the list has not been laid out yet. */
    @JvmStatic
    fun isNotLaidOut(recyclerView: RecyclerView): Boolean = !recyclerView.isLaidOut
}
