package app.chat.attachment

import android.content.Context
import base.BaseActivity

/**
 * Returns the controller of the host [BaseActivity] behind [context],
 * assuming it is actually a BaseActivity instance.
 */
class ActivityLookup(val context: Context) : () -> Any? {
    /**
     * Any context that is not a BaseActivity throws ClassCastException.
     */
    override fun invoke(): Any? = (context as BaseActivity).navigator
}
