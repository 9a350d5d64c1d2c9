package app.channel

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.ViewUtils

/**
 * Reserves space for a header view next to each header child and draws it there. drawAbove picks
 * above or below the child, and offset shifts the draw position in pixels.
 */
abstract class HeaderItemDecoration<T : View>(val drawAbove: Boolean = true, val offset: Float = 0f)
    : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isHeader(child, parent)) {
            prepareHeader(child, parent)
            ViewUtils.measureAndLayout(getHeaderView(), parent)
            // The top or bottom inset is getHeaderHeight(), so the header is prepared and laid out first.
            // For example, a 40px view with 8px top and bottom margins reserves 56px.
            outRect.set(0, if (drawAbove) getHeaderHeight() else 0, 0, if (drawAbove) 0 else getHeaderHeight())
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager != null && parent.childCount > 0) {
            // getHeaderView() takes no child, so the header is prepared and laid out again for
            // each header child before it is drawn.
            for (i in 0..parent.childCount - 1) {
                val child = parent.getChildAt(i)
                if (isHeader(child, parent)) {
                    prepareHeader(child, parent)
                    ViewUtils.measureAndLayout(getHeaderView(), parent)
                    c.save()
                    // With drawAbove the header ends at the child's top edge, otherwise it starts
                    // at its bottom edge. save/restore keeps the translation out of later draws.
                    c.translate(0f, if (drawAbove) child.y - getHeaderHeight() + offset else
                        child.y + child.height + offset)
                    getHeaderView().draw(c)
                    c.restore()
                }
            }
        }
    }

    fun getHeaderHeight(): Int {
        val headerLayoutParams = getHeaderView().layoutParams
        var height = if (headerLayoutParams is ViewGroup.MarginLayoutParams) {
            getHeaderView().height +
                    headerLayoutParams.bottomMargin +
                    headerLayoutParams.topMargin
        } else {
            // Without margin params this uses the laid-out height of the view.
            getHeaderView().height
        }
        return height
    }

    fun getChildPosition(view: View): Int {
        // The cast holds only for views laid out by a RecyclerView.
        return (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
    }

    /**
     * subclasses can prepare header before it is measured and layouted
     */
    open fun prepareHeader(child: View, parent: RecyclerView) {

    }

    abstract fun isHeader(child: View, parent: RecyclerView): Boolean

    abstract fun getHeaderView(): T
}
