package app.contacts.sections

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.HeaderItemDecoration
import app.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter

/**
 * Draws a letter header above the first contact of each last-name initial, reading rows from the
 * adapter's current list.
 */
class SectionHeaderDecoration(context: Context, val contactsAdapter: BaseContactsAdapter<ContactItem, *>): HeaderItemDecoration<View>() {
    private val headerView: SeparatorView = SeparatorView(context)

    override fun prepareHeader(child: View, parent: RecyclerView) {
        val position = getChildPosition(child)

        // A negative position is skipped, leaving the previous header text unchanged.
        if (position < 0) return
        // A pre-layout position past the end of a shrunken list (a search narrowing it) has no row.
        if (position >= (contactsAdapter.currentList?.size ?: 0)) return

        // Shows the uppercased first letter of the last name, so "smith" gives "S"; a missing or
        // empty last name gives an empty header.
        headerView.setText(
                contactsAdapter.currentList?.get(position)?.contact?.lastName?.firstOrNull()?.uppercaseChar()?.toString() ?: ""
        )
    }

    override fun getHeaderView(): View = headerView

    override fun isHeader(child: View, parent: RecyclerView): Boolean {
        val position = getChildPosition(child)

        if (position < 0) return false
        if (position >= (contactsAdapter.currentList?.size ?: 0)) return false

        // The first row always starts a section.
        if (position == 0) return true

        val prevItem = contactsAdapter.currentList?.get(position - 1)

        val item = contactsAdapter.currentList?.get(position)
        if (item == null || prevItem == null) return false

        // Two items share a section when both have no last name, or the previous
        // last name starts with this item's initial
        val prevLastName = prevItem.contact.lastName
        val sameSection = if (prevLastName == null && item.contact.lastName == null) {
            true
        } else {
            !prevLastName.isNullOrEmpty() && prevLastName.startsWith(
                    item.contact.lastName?.firstOrNull()?.toString().orEmpty(),
                    true
            )
        }
        // A header appears only when this row does not continue the previous row's section.
        return !sameSection
    }
}
