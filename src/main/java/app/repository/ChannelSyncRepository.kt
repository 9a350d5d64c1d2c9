/*
 * Persists channel data from the server into the local database and reads it back as reactive
 * streams. saveChannels turns each response into contact, message, channel, member and
 * unread-count rows. saveChannelsWithMarker then widens the stored sync range through
 * updateSyncMarker, which writes the same two keys that getSyncMarker reads. DAOs are taken from
 * the database once at construction, while the marker store and user session come from Koin on
 * first use.
 */
package app.repository

import app.channel.store.SessionPrefs
import app.model.Channel2
import app.model.ChannelContact
import app.model.ChannelDraft
import app.model.UnreadMessageCount
import app.persistence.dao.CacheDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ItemClickCallbackDao
import app.persistence.dao.DeleteRepository
import app.persistence.dao.MemberDao
import app.persistence.dao.ObservableRepository
import app.persistence.dao.PendingDao
import app.persistence.dao.TaskDao
import app.sync.SyncMarker
import app.sync.SyncMarkerDaoFactory
import app.sync.SyncMarkerReader
import app.sync.SyncMarkerWriter
import app.sync.calculateSyncRange as calculateSyncMarkerRange
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import org.koin.core.component.KoinComponent

abstract class ChannelSyncRepository(database: CoyoDatabase): KoinComponent {
    val channelDao: TaskDao = database.taskDao()
    private val roomDatabase: CoyoDatabase = database
    val channelDraftDao: ObservableRepository = database.observableRepository()
    val typingTracker: ItemClickCallbackDao = database.itemClickCallbackDao()

    init {
        // the DAO is requested but not kept
        database.messageDao()
    }

    val channelSyncStateDao: MemberDao = database.memberDao()
    val userRelationDao: DeleteRepository = database.deleteRepository()
    val contactDao: ContactDao = database.contactDao()
    val unreadCountDao: PendingDao = database.pendingDao()
    val memberDao: CacheDao = database.cacheDao()

    /**
     * Resolved from Koin on first access and cached; the synchronized lazy gives concurrent
     * callers one shared instance.
     */
    val syncMarkerDao: SyncMarkerDaoFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SyncMarkerDaoFactory>()
    }

    /**
     * Resolved lazily like syncMarkerDao; saveChannels reads the current user id from it, so
     * SessionPrefs must be registered in Koin before the first save.
     */
    val userSession: SessionPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SessionPrefs>()
    }

    /**
     * updateSyncMarker writes under the same min and max key strings, so renaming either side
     * would make reads miss what writes store. A null result reaches updateSyncMarker as two null
     * previous bounds.
     */
    fun getSyncMarker(): SyncMarker? {
        return SyncMarkerReader(syncMarkerDao, "channel-sync-marker-min", "channel-sync-marker-max").invoke()
    }

    /** Called as each channel screen starts; the store keeps no per-screen media to release. */
    fun cleanUp() = Unit

    /**
     * An empty DAO list becomes a placeholder draft with empty id and text; otherwise only the
     * first row is emitted, so each DAO emission yields one draft.
     */
    fun getChannelDraft(channelId: String): Observable<ChannelDraft> {
        return channelDraftDao.getByChannelId(channelId)
                .map { drafts -> if (drafts.isEmpty()) ChannelDraft("", "") else drafts[0] }
    }

    /**
     * Per response, the last message's sender is upserted before the message is saved, then the
     * channel is stored and its member rows are replaced by those in the response.
     */
    open fun saveChannels(channelResponses: List<ChannelResponse>): List<Channel2> {
        return channelResponses
                .map { channelResponse ->
                    val lastMessage = channelResponse.getLastMessage()?.run {
                        getContactResponse()?.let { contactResponse ->
                            val sender = contactResponse.toContact()
                            contactDao.insertOrUpdate(sender)
                        }
                        // saveMessages takes and returns a list, so the single message is wrapped
                        // and the first returned element supplies the id used below.
                        typingTracker.saveMessages(listOf(toMessage()))[0]
                    }
                    val responseChannel = channelResponse.toChannel(userSession.getUserId())
                    val channel = responseChannel.copy(
                            lastUpdate = responseChannel.lastUpdate ?: 0L,
                            lastMessageId = lastMessage?.id)

                    val savedChannel = channelDao.insertIfAbsent(channel)
                    // Existing membership rows are cleared before members are re-inserted, so
                    // members no longer listed are dropped; when getMembers() is null, the channel
                    // keeps no member rows.
                    memberDao.deleteChannelMembers(savedChannel.id)

                    channelResponse.getMembers()?.map { channelMember ->
                        val contact = channelMember.contact.toContact()
                        contactDao.insertOrUpdate(contact)
                        memberDao.insertIfAbsent(
                                ChannelContact(
                                        channelResponse.getId(),
                                        channelMember.contact.getId(),
                                        channelMember.active,
                                        channelMember.deleted)
                        )
                        saveUnreadCount(
                                UnreadMessageCount(
                                        channelResponse.getId(),
                                        channelMember.contact.getId(),
                                        channelMember.unreadCount.toInt(),
                                )
                        )
                        channelMember.contact
                    }
                    // The list holds the channel as built here, with lastUpdate defaulted to 0L,
                    // rather than the value insertIfAbsent returned.
                    channel
                }
    }

    /** The stored channel [id]: the current row, then each change of it. */
    fun getChannel(id: String): Flowable<Channel2> = channelDao.getTask(id)

    /** The stored channel [id], once. */
    fun channelById(id: String): Maybe<Channel2> = channelDao.getTask(id).firstElement()

    /** The stored channel [id], once; completes empty when no such channel is stored. */
    fun loadChannel(id: String): Maybe<Channel2> = Maybe.defer {
        // Maybe.defer runs this count at subscription, once per subscriber. use closes the cursor,
        // and an empty cursor counts as not stored.
        val stored = roomDatabase.query("SELECT COUNT(*) FROM channel WHERE id = ?", arrayOf<Any?>(id))
            .use { it.moveToFirst() && it.getInt(0) > 0 }
        // A missing id completes empty without subscribing to getTask.
        if (stored) channelDao.getTask(id).firstElement() else Maybe.empty()
    }

    open fun saveChannelsWithMarker(channels: List<ChannelResponse>, isInitialSync: Boolean):
            ChannelsWithSyncMarker {
        // Channels are saved before the marker is computed from them; if saving throws, the marker
        // stays unchanged.
        val savedChannels = saveChannels(channels)
        val marker = updateSyncMarker(savedChannels, isInitialSync)

        return ChannelsWithSyncMarker(savedChannels, marker)
    }

    open fun saveDraft(draft: String, channelId: String): ChannelDraft =
        channelDraftDao.insertIfAbsent(ChannelDraft(channelId, draft))

    open fun saveUnreadCount(unreadMessageCount: UnreadMessageCount): UnreadMessageCount =
        unreadCountDao.insertIfAbsent(unreadMessageCount)

    open fun updateSyncMarker(channels: List<Channel2>, isInitialSync: Boolean): SyncMarker {
        val marker = getSyncMarker()
        val (min, max) = calculateSyncMarkerRange(marker?.min, marker?.max, channels, isInitialSync)
        val updatedMarker = SyncMarker(min, max)

        // Returns the marker it wrote without reading it back.
        SyncMarkerWriter(syncMarkerDao, "channel-sync-marker-min", "channel-sync-marker-max").invoke(updatedMarker)
        return updatedMarker
    }
}
