/*
 * Custom FrameLayout that fills itself with the view_new_colleagues layout when constructed, so it
 * can be created in code or from XML through the generated constructor overloads.
 */
package app.contactlist.di

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quaranix.reisser.engage.android.R

class NewColleaguesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // A parent that supplies its own params replaces these.
        layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        LayoutInflater.from(context)
            .inflate(R.layout.view_new_colleagues, this, true)
    }

}
