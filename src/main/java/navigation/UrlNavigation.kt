package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.features.BaseScreen

/**
 * Opens a link from any screen: the visible screen of this activity resolves it in the app (pages,
 * workspaces, articles, files...); without one the link goes to the system as a view intent.
 */
fun Context.navigateFromUrl(url: String) {
    val screen = (this as? FragmentActivity)?.supportFragmentManager?.fragments
        ?.filterIsInstance<BaseScreen>()?.firstOrNull { it.isVisible }
    if (screen != null) {
        screen.homeModule.navigateFromUrl(url)
    } else {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
