/*
 * Keeps the send button enabled only while the report text holds something other than whitespace.
 * It checks again on every change to the text.
 */
package app.timeline.reportitem

import android.text.Editable
import android.text.TextWatcher
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.button.MaterialButton
import logging.Logger2

class ReportTextWatcher(private val _activity: ReportItemActivity) : TextWatcher {

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Logs the whole current text on each change.
        Logger2.log(sequence.toString())
        // Text made only of whitespace, such as three spaces, trims to empty and leaves the button
        // disabled.
        _activity.findViewById<MaterialButton>(R.id.sendReportButton).isEnabled = !(sequence.toString().trim().isBlank())
    }

    /**
     * Only the changed text matters here, so these two callbacks are left empty; the TextWatcher
     * interface requires them.
     */
    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
