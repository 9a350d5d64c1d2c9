package app.timeline.details

import android.view.View
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.reisser.engage.android.R

/**
 * Runs once the keyboard has closed over the details screen's comment input: kind 0 (the sheet
 * was tapped while open) gives the input the focus again, kind 1 (the sheet was dragged) lets it
 * go.
 */
class InputBoxFocusRunnable(
    private val activity: TimelineDetailsActivity,
    private val kind: Int
) : Runnable {

    override fun run() {
        val inputBox = activity.findViewById<View>(R.id.inputBox) ?: return
        if (kind == 0) inputBox.requestFocus() else inputBox.clearFocus()
    }
}
