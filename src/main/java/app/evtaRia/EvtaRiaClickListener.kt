/*
 * Routes a view click by its action code: 0 and any unknown code go back, and 1 runs
 * SubscriptionClickCoroutine in a coroutine launched from the activity's view model.
 */
package app.evtaRia

import android.view.View
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import kotlinx.coroutines.launch

class EvtaRiaClickListener(val activity: EvtaRiaDetailActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> activity.viewModel.launch { SubscriptionClickCoroutine(activity.viewModel).run() }
            else -> activity.onBackPressed()
        }
    }
}
