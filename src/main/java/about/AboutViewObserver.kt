package about

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.quaranix.reisser.engage.android.R

/**
 * Puts a translated text into one row of the about screen: kinds 0 and 6 are a switch row's
 * title, 1 and 7 its explanation; the others (2 domain, 3 server version, 4 privacy policy,
 * 5 legal information) a plain row's title.
 */
class AboutViewObserver(private val row: View, private val kind: Int) : Observer<String?> {

    override fun onChanged(value: String?) {
        val id = when (kind) {
            0, 6 -> R.id.aboutScreenSwitchItemText
            1, 7 -> R.id.aboutScreenSwitchItemInfoText
            else -> R.id.aboutScreenItemText
        }
        row.findViewById<TextView>(id)?.text = value
    }
}
