/*
 * Pairs the contacts of one sync with the marker written for them.
 */
package app.repository

import app.model.Contact
import app.sync.SyncMarker

data class ContactsWithSyncMarker(
    val contacts: List<Contact>,
    val marker: SyncMarker,
)
