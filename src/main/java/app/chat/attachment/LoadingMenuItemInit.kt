package app.chat.attachment

import android.content.Context
import android.view.MenuItem
import com.quaranix.messenger.android.views.LoadingIndicator

/**
 * Shows a [LoadingIndicator] as the action view of a menu item, then runs [block] on it.
 */
class LoadingMenuItemInit(
    val context: Context,
    val block: (MenuItem) -> Unit
) : (MenuItem) -> Unit {
    /**
     * A new LoadingIndicator is set on every call, before block runs so block sees it.
     */
    override fun invoke(item: MenuItem) {
        item.actionView = LoadingIndicator(context)
        block(item)
    }
}
