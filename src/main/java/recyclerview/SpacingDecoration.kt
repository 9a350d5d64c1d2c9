package recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list's items: [horizontal] px on each item's start and end, [vertical] px below each
 * item. With [includeEdge] the first item also gets [vertical] px above it.
 */
class SpacingDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean = true,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = horizontal
        outRect.right = horizontal
        outRect.bottom = vertical
        outRect.top = if (includeEdge && position == 0) vertical else 0
    }
}
