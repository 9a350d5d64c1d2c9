/*
 * Keeps the local contact list in the `contact` table. Writes map each Contact to 38 column values
 * through EntityTable. Reads of every kind (single, by list, live or paged) turn cursor rows into
 * contacts through ContactCursorList. That reader gets this DAO's DataConverters through `holder`,
 * a ConverterHolder that points back here. Lookups by list build one `?` per id, so every value is
 * bound as an argument.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.channel.store.DataConverters
import app.common2.encodeMapToString
import app.model.Contact
import java.util.concurrent.Callable

/** [ContactDao] on the `contact` table; rows are read by [ContactCursorList]. */
class ContactDaoImpl(private val db: RoomDatabase) : ContactDao() {

    /** What [ContactCursorList] reads its converters through. */
    class ConverterHolder(@JvmField val appDatabase: ContactDaoImpl)

    /**
     * Public and a JvmField so that ContactCursorList can read it through
     * ConverterHolder.appDatabase.
     */
    @JvmField
    val converters = DataConverters()

    private val holder = ConverterHolder(this)

    /**
     * customProperties is stored as the text that String.encodeMapToString makes of the map; every
     * value must stay in COLUMNS' order.
     */
    private val table = EntityTable<Contact>(db, TABLE, COLUMNS, listOf("id")) {
        listOf(it.id, it.updatedId, it.firstName, it.lastName, it.displayName, it.active, it.follow, it.email, it.status,
            it.company, it.jobTitle, it.department, it.mobile, it.phone, it.location, it.website, it.languages, it.homeTown,
            it.skype, it.xing, it.linkedin, it.twitter, it.facebook, it.office, it.education, it.interests, it.projects,
            it.expertise, it.about, it.displayNameInitials, it.color, it.avatar, it.birthday, it.externalWorkspaceMember,
            it.slug, it.interactions, String.encodeMapToString(it.customProperties), it.cover)
    }

    override fun insert(entity: Contact) = table.update(entity)
    override fun insertAll(entity: List<Contact>) = table.update(entity)
    override fun findRowId(entity: Contact): Long = table.insertIgnore(entity)
    override fun findRowIds(list: List<Contact>): List<Long> = table.insertIgnore(list)

    /**
     * Runs findContact outside a transaction, so the key may match a slug as well as an id.
     */
    override suspend fun getContact(contactId: String): Contact? = CoroutinesRoom.execute(db, false, Callable { findContact(contactId) })

    /** The contact whose id or slug is [contactId]. */
    override fun findContact(contactId: String): Contact? =
        select("SELECT * FROM `$TABLE` WHERE `id` = ? OR `slug` = ? LIMIT 1", contactId, contactId).firstOrNull()

    override fun findContacts(contactIds: List<String>): List<Contact> =
        select("SELECT * FROM `$TABLE` WHERE `id` IN (${contactIds.joinToString(",") { "?" }})", *contactIds.toTypedArray())

    override fun findBySlugsOrIds(keys: List<String>): List<Contact> {
        // An empty list would make `IN ()`, so the method returns before querying.
        if (keys.isEmpty()) return emptyList()
        val marks = keys.joinToString(",") { "?" }
        // Each placeholder list appears twice, so the keys are bound twice: keys [a, b] give `id
        // IN (?,?) OR slug IN (?,?)` with the arguments a, b, a, b.
        return select("SELECT * FROM `$TABLE` WHERE `id` IN ($marks) OR `slug` IN ($marks)", *(keys + keys).toTypedArray())
    }

    override fun deleteAll() {
        table.execute("DELETE FROM `$TABLE`")
    }

    override fun trackInteraction(contactIds: List<String>) {
        if (contactIds.isEmpty()) return
        // COALESCE counts a null as 0, so a contact at null goes to 1 and one at 3 goes to 4. An
        // id listed twice is still raised only once, because IN matches each row once.
        table.execute(
            "UPDATE `$TABLE` SET `interactions` = COALESCE(`interactions`, 0) + 1 WHERE `id` IN (${contactIds.joinToString(",") { "?" }})",
            *contactIds.toTypedArray()
        )
    }

    override fun deleteContact(contactId: String) {
        table.execute("DELETE FROM `$TABLE` WHERE `id` = ?", contactId)
    }

    override fun deleteContacts(contactIds: List<String>) {
        if (contactIds.isEmpty()) return
        table.execute("DELETE FROM `$TABLE` WHERE `id` IN (${contactIds.joinToString(",") { "?" }})", *contactIds.toTypedArray())
    }

    /** Stores [value] as the display name of the contact [key]. */
    override fun updateName(key: String, value: String) {
        table.execute("UPDATE `$TABLE` SET `displayName` = ? WHERE `id` = ?", value, key)
    }

    /** Stores [firstName] as the first name of the contact [id]. */
    override fun updateDisplayName(id: String, firstName: String) {
        table.execute("UPDATE `$TABLE` SET `firstName` = ? WHERE `id` = ?", firstName, id)
    }

    /**
     * The LiveData runs findContact again, matching on id or slug, whenever `contact` changes
     * while the LiveData is observed.
     */
    override fun observeContactLive(contactId: String): LiveData<Contact?> =
        db.invalidationTracker.createLiveData(arrayOf(TABLE), false, Callable { findContact(contactId) })

    /**
     * Unlike observeContactLive, this matches on the id only.
     */
    override fun observeContactById(contactId: String): LiveData<Contact?> =
        db.invalidationTracker.createLiveData(arrayOf(TABLE), false, Callable {
            select("SELECT * FROM `$TABLE` WHERE `id` = ?", contactId).firstOrNull()
        })

    override fun pageContacts(query: SupportSQLiteQuery): DataSource.Factory<Int, Contact> =
        object : DataSource.Factory<Int, Contact>() {
            // Each create() builds a fresh ContactCursorList, because a paged source cannot be
            // reused once it is invalidated.
            override fun create(): DataSource<Int, Contact> = ContactCursorList(holder, db, query, false, true, TABLE)
        }

    /**
     * `use` closes the cursor once read has built the list, even if reading throws.
     */
    private fun select(sql: String, vararg args: Any?): List<Contact> =
        db.query(SimpleSQLiteQuery(sql, args)).use { read(it) }

    /** Reads the contact rows from the cursor's position on. */
    fun read(cursor: android.database.Cursor): List<Contact> =
        ContactCursorList(holder, db, SimpleSQLiteQuery("SELECT * FROM `$TABLE`"), false, false).convertRows(cursor)

    private companion object {
        const val TABLE = "contact"
        val COLUMNS = listOf("id", "updatedId", "firstName", "lastName", "displayName", "active", "follow", "email", "status",
            "company", "jobTitle", "department", "mobile", "phone", "location", "website", "languages", "homeTown", "skype",
            "xing", "linkedin", "twitter", "facebook", "office", "education", "interests", "projects", "expertise", "about",
            "displayNameInitials", "color", "avatar", "birthday", "externalWorkspaceMember", "slug", "interactions",
            "customProperties", "cover")
    }
}
