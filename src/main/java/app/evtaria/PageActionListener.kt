/*
 * Callbacks for a page row's action and join buttons.
 */
package app.evtaria

import com.quaranix.messenger.android.io.persistence.data.Page

interface PageActionListener {
    fun onActionClick(page: Page)
    fun onJoinClick(page: Page)
}
