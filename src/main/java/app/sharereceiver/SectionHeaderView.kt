/*
 * Header view for the section decoration; inflating with attachToRoot true adds the layout's views
 * directly into this FrameLayout.
 */
package app.sharereceiver

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quaranix.reisser.engage.android.R

class SectionHeaderView(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_section_header_decoration, this, true)
    }
}
