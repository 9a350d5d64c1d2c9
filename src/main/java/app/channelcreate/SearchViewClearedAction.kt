/*
 * A clear action for the search view that does nothing with the view it is given.
 */
package app.channelcreate

import android.view.View

internal object SearchViewClearedAction : (View) -> Unit {
    override fun invoke(view: View) {
        // no-op
    }
}
