/*
 * Handles clicks on the report screen. Each button gets its own listener, and the type passed at
 * construction decides what the click does.
 */
package app.timeline.reportitem

import android.view.View
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText

class ReportItemClickListener(private val _activity: ReportItemActivity, private val _type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Type 0 goes back. Any other value sends the report, so a type other than 0 never does
        // nothing.
        when (_type) {
            0 -> { //back
                _activity.onBackPressed()
            }
            else -> { //send report
                with(_activity) {
                    // Reads the message text and the anonymity switch at the moment of the click,
                    // then passes them with the item id to the view model.
                    viewModel.reportPost(timelineItemId,
                            findViewById<TextInputEditText>(R.id.reportMessage).text.toString(),
                            findViewById<SwitchMaterial>(R.id.reportAnonymouslySwitch).isChecked)
                }
            }
        }
    }

}
