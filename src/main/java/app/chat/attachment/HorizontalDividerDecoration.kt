/*
 * Gives HeaderItemDecoration one shared divider view, inset by startMargin and endMargin dp, to
 * use for every list item except the last unless includeLast is set.
 */
package app.chat.attachment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.channel.HeaderItemDecoration
import com.quaranix.reisser.engage.android.R
import app.common2.floatDpToPx
import app.common2.systemDpToPx

class HorizontalDividerDecoration(context: Context, startMargin: Int = 72, endMargin: Int = 0, private val includeLast: Boolean = false) : HeaderItemDecoration<View>(false, floatDpToPx(-1.5f)) {

    private val dividerView: View = HorizontalDividerView(context, startMargin, endMargin)

    override fun getHeaderView(): View {
        return dividerView
    }

    override fun isHeader(child: View, parent: RecyclerView): Boolean {
        val adapter = parent.adapter ?: return false
        // With 5 items, positions 0–3 get the divider and position 4 only when includeLast is
        // true. Without an adapter, no item gets one.
        return includeLast || getChildPosition(child) != (adapter.itemCount -1)
    }

    class HorizontalDividerView(context: Context, startMargin: Int, endMargin: Int) : FrameLayout(context) {
        init {
            val inflater = LayoutInflater.from(context)
            inflater.inflate(R.layout.view_divider, this, true)

            val dividerLine = findViewById<View>(R.id.dividerLine)
            val lineParams = dividerLine.layoutParams as LayoutParams
            // The default start inset of 72 dp, converted to pixels here, offsets the line from
            // the left edge.
            lineParams.setMargins(systemDpToPx(startMargin), 0, systemDpToPx(endMargin), 0)
            dividerLine.layoutParams = lineParams
        }
    }
}
