/*
 * A view callback that ignores its view and does nothing.
 */
package app.contactselect

import android.view.View

object NoOpViewAction : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
