package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.livedata.ValueMapper
import app.model.Contact
import app.sync.DistinctValueObserver

abstract class ContactDao : BaseDao<Contact>() {

    abstract suspend fun getContact(contactId: String): Contact?

    abstract fun findContact(contactId: String): Contact?

    abstract fun findContacts(contactIds: List<String>): List<Contact>

    /** The contacts whose id or slug is one of [keys] (mentions name contacts either way). */
    abstract fun findBySlugsOrIds(keys: List<String>): List<Contact>

    /** Deletes every stored contact. */
    abstract fun deleteAll()

    /** Counts one more interaction (a message sent to them) for each of [contactIds]. */
    abstract fun trackInteraction(contactIds: List<String>)

    // The names the widgets and the timeline details call.

    fun findById(contactId: String): Contact? = findContact(contactId)

    /** The contacts that [keys] (mentions: slugs or ids) name. */
    fun queryContacts(keys: List<String>): List<Contact> = findBySlugsOrIds(keys)

    abstract fun deleteContact(contactId: String)

    abstract fun deleteContacts(contactIds: List<String>)

    abstract fun updateName(key: String, value: String)

    abstract fun updateDisplayName(id: String, firstName: String)

    abstract fun observeContactLive(contactId: String): LiveData<Contact?>

    abstract fun observeContactById(contactId: String): LiveData<Contact?>

    /**
     * Consecutive equal values are dropped before mapping, so observers are not re-notified for an
     * unchanged contact.
     */
    fun observeContact(contactId: String): LiveData<Contact?> {
        val source = observeContactById(contactId)
        val distinct = MediatorLiveData<Any?>()
        distinct.addSource(source, DistinctValueObserver(distinct))
        // a missing contact is mapped to Contact.EMPTY
        return distinct.map { ValueMapper.CONTACT.apply(it) as Contact? }
    }

    abstract fun pageContacts(query: SupportSQLiteQuery): DataSource.Factory<Int, Contact>

    /**
     * Both arguments are spliced into the SQL text as-is and must not be null. disk must be a
     * complete condition, such as a ContactSearchQuery result. A non-empty active must end with a
     * comma, because lastName follows it. Only rows with active = 1 are returned, sorted by last
     * name and then first name, ignoring case.
     */
    fun searchContacts(disk: String?, active: String?): DataSource.Factory<Int, Contact> {
        return pageContacts(SimpleSQLiteQuery("SELECT * FROM contact " +
                "WHERE active = 1 AND $disk " +
                "ORDER BY $active " +
                "lastName COLLATE NOCASE ASC, " +
                "firstName COLLATE NOCASE ASC"))
    }
}
