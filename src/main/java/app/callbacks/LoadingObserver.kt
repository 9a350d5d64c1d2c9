package app.callbacks

import androidx.lifecycle.Observer
import base.BaseActivity

/**
 * Shows the activity's loading dialog while the observed flag is true and hides it otherwise;
 * [kind] 0 is the only kind the sheets use.
 */
class LoadingObserver(private val activity: BaseActivity, private val kind: Int) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        if (value == true) activity.loadingDialog.show() else activity.loadingDialog.hide()
    }
}
