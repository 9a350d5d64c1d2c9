/*
 * Joins the shown contacts' display names with commas and appends how many are left. For example,
 * 2 of 5 gives "Ann, Bo, +3".
 */
package app.channel

import app.model.Contact

class ContactSummaryFormatter {

    fun formatContactSummary(subList: List<Contact>, allContacts: List<Contact>): String {
        val remainingContacts = allContacts.size - subList.size
        val suffix = when {
            remainingContacts != 0 -> ", +$remainingContacts"
            else -> ""
        }
        return subList.joinToString { it.displayName } + suffix
    }
}
