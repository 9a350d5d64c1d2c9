package activities

import androidx.appcompat.app.ActionBar

/** The home screen as its tabs see it: the shared title bar they set their title on. */
interface HomeActivityView {
    fun titleBar(): ActionBar?
}
