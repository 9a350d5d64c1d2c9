package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of member badges: the initials of the first three members, then "+N" for the members of
 * the total that the row does not show.
 */
class RowImageGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setImages(usernames: List<String>, total: Int) {
        removeAllViews()
        val shown = usernames.take(MAX_SHOWN)
        shown.forEach { username ->
            addView(TextView(context).apply {
                text = username.take(2).uppercase()
                contentDescription = username
                setPadding(PADDING, PADDING, PADDING, PADDING)
            })
        }
        val more = maxOf(total, usernames.size) - shown.size
        if (more > 0) addView(TextView(context).apply { text = "+$more" })
    }

    private companion object {
        const val MAX_SHOWN = 3
        const val PADDING = 8
    }
}
