/*
 * Makes each smoothScrollToPosition use its own LinearSmoothScroller with a fixed speed of 100 ms
 * per inch; the constructors only forward layout options.
 */
package com.quaranix.messenger.android.ui.recyclerview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager whose smooth scrolls run slower than the default, so a jump to a far
 * message or channel stays readable.
 */
class SmootherScrollingLinearLayoutManager(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
    stackFromEnd: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * For callers that only choose reverse layout: vertical orientation, stackFromEnd false.
     */
    constructor(context: Context, reverseLayout: Boolean) : this(context, RecyclerView.VERTICAL, reverseLayout)

    init {
        this.stackFromEnd = stackFromEnd
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Time per pixel is 100 ms per inch divided by dots per inch. At 440 dpi a pixel takes
            // about 0.227 ms, so scrolling 1000 px lasts about 227 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                MILLIS_PER_INCH / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private companion object {
        const val MILLIS_PER_INCH = 100f
    }
}
