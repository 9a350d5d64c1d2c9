/*
 * Builds argument-free navigation actions from their resource ids, for the menu screen to pass to
 * its navigation controller.
 */
package app.home.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quaranix.reisser.engage.android.R

/** The menu tab's navigation actions, as declared in res/xml/menu_navigation.xml. */
class MenuNavigationFragmentDirections private constructor() {
    /**
     * These are companion functions, so callers use them without an instance; the constructor is
     * private.
     */
    companion object {
        fun menuScreenToNewsCategories(): NavDirections = ActionOnlyNavDirections(R.id.menuScreenToNewsCategories)

        fun menuScreenToSettings(): NavDirections = ActionOnlyNavDirections(R.id.menuScreenToSettings)

        fun menuScreenToAbout(): NavDirections = ActionOnlyNavDirections(R.id.menuScreenToAbout)
    }
}
