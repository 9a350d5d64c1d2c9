package app.channel

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.evtaRia.EvtaRiaFragment
import com.quaranix.reisser.engage.android.R

/**
 * Shows a page's publicity label and its members count, as "Public · 12 members", in the page
 * info view.
 */
class EvtaRiaClick(
    private val view: View,
    private val fragment: EvtaRiaFragment,
    private val publicityLabel: String
) : Observer<String> {
    override fun onChanged(value: String) {
        view.findViewById<TextView>(R.id.pageMembers)?.text =
            if (publicityLabel.isBlank()) value else "$publicityLabel · $value"
    }
}
