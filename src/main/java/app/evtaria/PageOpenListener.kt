/*
 * Callback for opening a page; PageListFragment passes the page's id on.
 */
package app.evtaria

import com.quaranix.messenger.android.io.persistence.data.Page

interface PageOpenListener {
    fun onPageOpen(page: Page)
}
