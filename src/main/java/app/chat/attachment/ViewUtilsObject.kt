package app.chat.attachment

import android.view.View
import android.view.ViewGroup

/** The view helpers of ViewUtils.kt as its callers name them. */
object ViewUtils {
    fun measureAndLayout(view: View, parent: ViewGroup) = app.chat.attachment.measureAndLayout(view, parent)
}
