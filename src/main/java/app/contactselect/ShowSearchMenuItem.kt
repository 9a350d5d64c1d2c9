/*
 * Pins the search item to the toolbar, shows it and hooks its action view's clicks to the
 * fragment.
 */
package app.contactselect

import android.view.MenuItem

class ShowSearchMenuItem(private val fragment: ContactSelectionFragment) : (MenuItem) -> Unit {
    override fun invoke(menuItem: MenuItem) {
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItem.isVisible = true
        // The action view must be set; if it is absent, the next line fails.
        val searchView = menuItem.actionView
        searchView.setOnClickListener(SearchClickListener(fragment, 2))
    }
}
