/*
 * Fetches single contacts from the API and caches them, and stores synced contact responses while
 * keeping a min/max sync marker. syncContacts maps the responses to contacts and writes the marker
 * once with no contacts. It then passes the contacts through partitionInserts and, unless
 * skipStore is set, stores the resulting user contacts that are not broadcast groups as unseen
 * colleagues. Finally it writes the marker again from all mapped contacts. The API client, marker
 * store and error reporter are resolved lazily through Koin, while both DAOs are taken from the
 * database at construction.
 */
package app.repository

import app.error.ErrorHandler
import app.model.Contact
import app.model.NewColleague
import app.model.toNewColleague
import app.persistence.dao.ContactDao
import app.persistence.dao.NotificationDao
import app.sync.SyncMarker
import app.sync.SyncMarkerDaoFactory
import app.sync.SyncMarkerWriter
import app.sync.calculateSyncRange as findMinMax
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class ContactRepository constructor(
    database: CoyoDatabase,
) : BaseDatabaseRepository(database), KoinComponent {
    val contactDao: ContactDao = database.contactDao()
    private val contactSyncDao: NotificationDao = database.notificationDao()

    private val syncMarkerStore: SyncMarkerDaoFactory by inject()
    private val coyoApi: CoyoApiInterface by inject()
    private val errorReporter: ErrorHandler by inject()

    /**
     * A successful response body is converted and handed to insertIfAbsent before it is returned.
     * A null body gives null, and any exception is reported and also gives null.
     */
    suspend fun fetchBySlugOrId(slugOrId: String): Contact? {
        try {
            val response = coyoApi.getContact(slugOrId)
            return response.body()?.toContact()?.also {
                contactDao.insertIfAbsent(it)
            }
        } catch (e: Exception) {
            errorReporter.report(e)
        }
        return null
    }

    fun findContactBySlugOrId(slugOrId: String) = contactDao.findContact(slugOrId)

    /** The stored contact [id], e.g. one that a comment mentions; null when unknown. */
    fun getItemById(id: String): Contact? = contactDao.findContact(id)

    open fun queryContacts(contacts: List<Contact>): List<Contact> =
        contactDao.insertAllIfAbsent(contacts)

    /** Stores [contacts], updating the ones already stored. */
    fun saveContacts(contacts: List<Contact>) = queryContacts(contacts)

    open fun syncContacts(
        contactsResponse: List<ContactResponse>,
        resetMarker: Boolean,
        skipStore: Boolean,
    ): ContactsWithSyncMarker {
        val contacts = contactsResponse.map { it.toContact() }
        // This first write uses only the stored marker bounds and the reset flag, because the
        // contact list is empty.
        updateSyncMarker(emptyList(), resetMarker)

        // Only this result feeds the colleague insert below, while the returned object carries
        // every mapped contact.
        val newContacts: List<Contact> = contactDao.partitionInserts(contacts)

        // store in colleagues table (but not broadcast groups)
        if (!skipStore) {
            val allInternalColleagues = newContacts.filter { it.isUser && !it.isBroadcastGroup }
            val newColleagues = allInternalColleagues.map {
                it.toNewColleague()
            }.map {
                // Each colleague keeps the fields from toNewColleague but always gets userHasSeen
                // = false.
                NewColleague(
                    id = it.id,
                    joinedTs = it.joinedTs,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    email = it.email,
                    color = it.color,
                    avatar = it.avatar,
                    displayName = it.displayName,
                    displayNameInitials = it.displayNameInitials,
                    userHasSeen = false,
                )
            }
            contactSyncDao.insertAllIfAbsent(newColleagues)
        }

        // Unlike the first write, this one passes every mapped contact, not just those returned by
        // partitionInserts.
        val newMarker = updateSyncMarker(contacts, resetMarker)
        return ContactsWithSyncMarker(contacts, newMarker)
    }

    /**
     * If no marker is stored, both bounds are passed to calculateSyncRange (imported as
     * findMinMax) as null. The computed bounds are written under the contact min/max keys, and the
     * same marker is returned.
     */
    fun updateSyncMarker(contacts: List<Contact>, clearMarker: Boolean): SyncMarker {
        val marker = syncMarkerStore.markerReader().invoke()
        val (min, max) = findMinMax(marker?.min, marker?.max, contacts, clearMarker)
        val updatedMarker = SyncMarker(min, max)
        val markerWriter = SyncMarkerWriter(
            daoFactory = syncMarkerStore,
            minMarkerKey = "contact-sync-marker-min",
            maxMarkerKey = "contact-sync-marker-max",
        )
        markerWriter.invoke(updatedMarker)
        return updatedMarker
    }
}
