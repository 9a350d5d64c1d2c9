package about

import android.content.Intent
import android.view.View
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import java.util.Locale

/**
 * The about screen's taps; kind picks the row: 0 the toolbar's back arrow, 1 the terms of use
 * (shown without asking to accept them), 2 the privacy policy, 3 the legal information (imprint).
 */
class AboutClickListener(private val activity: AboutActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.startActivity(Intent(activity, AcceptTermsActivity::class.java).putExtra("show_only_terms", true))
            2 -> activity.navigator.openPrivacyPolicy()
            else -> activity.navigator.openImprint(Locale.getDefault())
        }
    }
}
