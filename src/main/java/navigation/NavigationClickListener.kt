package navigation

import android.app.Activity
import android.view.View

/** The toolbar's navigation (up) button: goes back, as the system back key does. */
class NavigationClickListener(private val activity: Activity) : View.OnClickListener {

    override fun onClick(view: View?) = activity.onBackPressed()
}
