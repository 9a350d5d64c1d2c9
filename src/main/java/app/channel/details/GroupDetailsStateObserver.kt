package app.channel.details

import android.app.Activity
import androidx.lifecycle.Observer
import app.features.BaseScreen
import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsState

/**
 * Follows a group update started from a member screen: the loading dialog shows while it runs,
 * and once it is done the screen closes with RESULT_OK.
 */
class GroupDetailsStateObserver(private val screen: BaseScreen) : Observer<GroupDetailsState> {
    override fun onChanged(value: GroupDetailsState) {
        when (value) {
            GroupDetailsState.LOADING -> screen.loadingDialog.show()
            GroupDetailsState.DONE -> {
                screen.loadingDialog.hide()
                screen.activity?.run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            else -> screen.loadingDialog.hide()
        }
    }
}
