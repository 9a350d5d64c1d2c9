package recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [paddingBottom] px below a list's last item, so the list scrolls clear of anything that
 * floats over its bottom edge (a floating action button).
 */
class ScrollBottomDecoration(private val paddingBottom: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) paddingBottom else 0
    }
}
