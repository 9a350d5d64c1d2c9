/*
 * Item decoration that hands HeaderItemDecoration one shared divider view for the first list item
 * and pads the first two items apart by spacing dp. The divider line's top margin and its bottom
 * margin (spacing) are applied once, when the view is built.
 */
package app.chat.attachment

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.HeaderItemDecoration
import com.quaranix.reisser.engage.android.R
import app.common2.floatDpToPx
import app.common2.systemDpToPx

class DividerItemDecoration(context: Context, topMargin: Int = 0, private val spacing: Int = 0, private val orientation: Int = LinearLayoutManager.VERTICAL) : HeaderItemDecoration<View>(false, floatDpToPx(-1.5f)) {

    private val dividerView = VerticalDividerView(context, topMargin, spacing)

    override fun getHeaderView(): View {
        return dividerView
    }

    /**
     * True only for the child at position 0, and only while the list has an adapter.
     */
    override fun isHeader(child: View, parent: RecyclerView): Boolean {
        parent.adapter ?: return false
        return getChildPosition(child) == 0
    }

    class VerticalDividerView(context: Context, topMargin: Int, bottomMargin: Int) : FrameLayout(context) {
        init {
            val inflater = LayoutInflater.from(context)
            inflater.inflate(R.layout.view_divider, this, true)

            val dividerLine = findViewById<View>(R.id.dividerLine)
            val lineParams = dividerLine.layoutParams as LayoutParams
            // Margins arrive in dp and are converted to pixels here. The cast needs the line's
            // params to be FrameLayout params.
            lineParams.setMargins(0, systemDpToPx(topMargin), 0, systemDpToPx(bottomMargin))
            dividerLine.layoutParams = lineParams
        }
    }

    override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(child)
        // With spacing 8, a vertical list gets 8 dp below item 0 and 8 dp above item 1, 16 dp in
        // total. The value -1, returned for an item no longer in the adapter, falls to the else
        // branch.
        when (itemPosition) {
            0 -> {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect.bottom = systemDpToPx(spacing)
                } else {
                    outRect.left = systemDpToPx(spacing)
                }
            }
            1 -> {
                outRect.top = systemDpToPx(spacing)
            }
            else -> {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect.bottom = systemDpToPx(0)
                } else {
                    outRect.right = systemDpToPx(0)
                }
            }
        }

    }

}
