/*
 * Builds and serves the current user's chat list. reloadChannels assembles a raw SQL query from
 * the stored user id and the search text, pages the DAO result into a LiveData and feeds it into
 * channelsMediator, which the UI observes. setSearchInput triggers a reload only when the text
 * changes, and each reload swaps the previous paged source out of the mediator so only the newest
 * query emits. A separate, lazily built stream, channelsSource, turns the messaging-access flag
 * into LiveData on the main scheduler. Rx subscriptions are cleared with the model, and coroutines
 * launched in this scope run under one supervisor job.
 */
package app.channellist

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import app.channel.ErrorConsumer
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.features.TranslationViewModel
import app.livedata.ChannelMapper
import app.model.ChannelItem
import app.persistence.dao.ChannelDao
import app.persistence.dao.ContactDao
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import app.ui.clicks.ObserverDispatcher
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.channel.store.SessionPrefs
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class ChannelListViewModel(
    private val mainScheduler: Scheduler,
    private val channelsRepository: ChannelRepository,
    private val contactDao: ContactDao,
    @JvmField val sharedPrefsStorage: SessionPrefs,
    @JvmField val viewModelErrorHandler: ErrorHandler,
    private val channelDao: ChannelDao,
    @JvmField
    val coyoDatabase: CoyoDatabase,
    private val featureManager: FeatureFlags,
    private val dbScheduler: Scheduler,
    private val dbExecutor: Executor,
    private val coroutineCtx: CoroutineContext,
    /** Stores the chat list pages that a full refresh fetches. */
    @JvmField val syncRepository: app.repository.ChannelSyncRepository,
    translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository), CoroutineScope {
    /**
     * One job for the model's lifetime; as a supervisor, a failing child coroutine does not cancel
     * its siblings or the scope.
     */
    private val supervisorJob = SupervisorJob()
    /**
     * Recomputed on every read but always with the same supervisorJob, which replaces any Job
     * inside coroutineCtx because the right-hand element wins for the same key.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob

    private val disposables = CompositeDisposable()
    /**
     * clear() disposes every subscription added to disposables and leaves the container usable.
     */
    override fun onCleared() = disposables.clear()

    @JvmField val isLoading = MutableLiveData<Boolean>()

    /**
     * Stays the same object across reloads, so observers keep one subscription while
     * reloadChannels changes which paged list feeds it.
     */
    val channelsMediator = MediatorLiveData<PagedList<ChannelItem>>()

    /** The same mediator, as the field that the Java observers read. */
    @JvmField
    val channels = channelsMediator

    /**
     * Call it once before anything shows: setSearchInput skips the call while the text stays at
     * its empty default. Every column is aliased with its table prefix, such as channel_name or
     * message_contact_email, because several joined tables share column names like id and
     * updatedId.
     */
    fun reloadChannels() {
        // Detaches the previous paged LiveData first; left attached, pages from the old search
        // would keep reaching channelsMediator alongside the new ones.
        channelsLiveData?.let { channelsMediator.removeSource(it) }
        // Read on every reload, so a changed user id takes effect at the next call; it is spliced
        // between quotes in several joins and filters below.
        val userId = sharedPrefsStorage.userId
        val queryBuilder = StringBuilder()
        queryBuilder.append(
            "SELECT channel.id AS channel_id,channel.type AS channel_type," +
                "channel.name AS channel_name,channel.updated AS channel_updated," +
                "channel.updatedId AS channel_updatedId,channel.message AS channel_message," +
                "channel.admins AS channel_admins,channel.deleted AS channel_deleted, " +
                "channel.muted AS channel_muted, " +
                "message.id AS message_id, message.serverId AS message_serverId, " +
                "message.channelId AS message_channelId, message.message AS message_message, " +
                "message.notificationType AS message_notificationType, " +
                "message.notificationArg1 AS message_notificationArg1, " +
                "message.notificationArg2 AS message_notificationArg2, " +
                "message.created AS message_created, message.contact AS message_contact, " +
                "message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, " +
                "message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted, " +
                "contact.id AS contact_id, contact.updatedId AS contact_updatedId, " +
                "contact.firstName AS contact_firstName, contact.lastName AS contact_lastName, " +
                "contact.displayName AS contact_displayName, contact.active AS contact_active, " +
                "contact.follow AS contact_follow, contact.email AS contact_email, " +
                "contact.status AS contact_status, contact.company AS contact_company, " +
                "contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, " +
                "contact.mobile AS contact_mobile, contact.phone AS contact_phone, " +
                "contact.location AS contact_location, contact.website AS contact_website, " +
                "contact.languages AS contact_languages, contact.homeTown AS contact_homeTown, " +
                "contact.skype AS contact_skype, contact.xing AS contact_xing, " +
                "contact.linkedin AS contact_linkedin, contact.twitter AS contact_twitter, " +
                "contact.facebook AS contact_facebook, contact.office AS contact_office, " +
                "contact.education AS contact_education, contact.interests AS contact_interests, " +
                "contact.projects AS contact_projects, contact.expertise AS contact_expertise, " +
                "contact.about AS contact_about, contact.displayNameInitials AS contact_displayNameInitials, " +
                "contact.color AS contact_color, contact.avatar AS contact_avatar, " +
                "contact.birthday AS contact_birthday, " +
                "contact.externalWorkspaceMember AS contact_externalWorkspaceMember, " +
                "contact.slug AS contact_slug, contact.interactions AS contact_interactions, " +
                "contact.customProperties AS contact_customProperties, contact.cover AS contact_cover, " +
                "unread_message_count.channelId AS unread_message_count_channelId, " +
                "unread_message_count.contactId AS unread_message_count_contactId, " +
                "unread_message_count.count AS unread_message_count_count , "
        )
        // Columns of the contact who wrote the channel's last message
        queryBuilder.append(
            "message_contact.id AS message_contact_id, " +
                "message_contact.updatedId AS message_contact_updatedId, " +
                "message_contact.firstName AS message_contact_firstName, " +
                "message_contact.lastName AS message_contact_lastName, " +
                "message_contact.displayName AS message_contact_displayName, " +
                "message_contact.active AS message_contact_active, " +
                "message_contact.follow AS message_contact_follow, " +
                "message_contact.email AS message_contact_email, " +
                "message_contact.status AS message_contact_status, " +
                "message_contact.company AS message_contact_company, " +
                "message_contact.jobTitle AS message_contact_jobTitle, " +
                "message_contact.department AS message_contact_department, " +
                "message_contact.mobile AS message_contact_mobile, " +
                "message_contact.phone AS message_contact_phone, " +
                "message_contact.location AS message_contact_location, " +
                "message_contact.website AS message_contact_website, " +
                "message_contact.languages AS message_contact_languages, " +
                "message_contact.homeTown AS message_contact_homeTown, " +
                "message_contact.skype AS message_contact_skype, " +
                "message_contact.xing AS message_contact_xing, " +
                "message_contact.linkedin AS message_contact_linkedin, " +
                "message_contact.twitter AS message_contact_twitter, " +
                "message_contact.facebook AS message_contact_facebook, " +
                "message_contact.office AS message_contact_office, " +
                "message_contact.education AS message_contact_education, " +
                "message_contact.interests AS message_contact_interests, " +
                "message_contact.projects AS message_contact_projects, " +
                "message_contact.expertise AS message_contact_expertise, " +
                "message_contact.about AS message_contact_about, " +
                "message_contact.displayNameInitials AS message_contact_displayNameInitials, " +
                "message_contact.color AS message_contact_color, " +
                "message_contact.avatar AS message_contact_avatar, " +
                "message_contact.birthday AS message_contact_birthday, " +
                "message_contact.externalWorkspaceMember AS message_contact_externalWorkspaceMember, " +
                "message_contact.slug AS message_contact_slug, " +
                "message_contact.interactions AS message_contact_interactions, " +
                "message_contact.customProperties AS message_contact_customProperties, " +
                "message_contact.cover AS message_contact_cover"
        )
        // A GROUP channel joins on the current user's own membership row and a SINGLE channel on
        // the other member's row, so in a one-to-one chat the contact columns describe the other
        // person. Left joins keep channels that lack a last message, an unread count or a pin. The
        // WHERE clause drops deleted channels and any channel where the user has no active,
        // undeleted membership, then opens the parenthesis that the search filter fills.
        queryBuilder.append(
            ", channel_pin.channelId AS channel_pin_channelId, channel_pin.pinned AS channel_pin_pinned " +
                "FROM channel JOIN channel_contact ON (channel.id = channel_contact.channelId AND ((channel.type = 'GROUP'" +
                " AND channel_contact.contactId = '"
        )
            .append(userId)
            .append("') OR (channel.type = 'SINGLE' AND channel_contact.contactId != '")
            .append(userId)
            .append(
                "'))) LEFT JOIN message ON " +
                    "channel.message = message.id LEFT JOIN unread_message_count " +
                    "ON unread_message_count.channelId = channel.id AND unread_message_count.contactId = '"
            )
            .append(userId)
            .append(
                "' LEFT JOIN contact ON channel_contact.contactId = contact.id " +
                    "LEFT JOIN contact AS message_contact ON (" +
                    "message.contact = message_contact.id) " +
                    "LEFT JOIN channel_pin ON (channel.id = channel_pin.channelId) " +
                    "WHERE " +
                    "channel.deleted != 1 AND " +
                    "(SELECT COUNT(*) FROM channel_contact " +
                    "JOIN channel c ON (channel_contact.channelId = c.id) " +
                    "WHERE c.id = channel.id AND " +
                    "channel_contact.contactId = '"
            )
            .append(userId)
            .append(
                "' AND channel_contact.active = 1 AND channel_contact.deleted = 0) > 0 " +
                    "AND (",
            )
        // Splits on single spaces and drops empty tokens, so "  foo  bar " yields [foo, bar],
        // while empty or all-space input yields no tokens.
        val query = searchInput.split(" ")
            .asSequence()
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .toList()
        // No tokens gives 1 = 1, which lets every remaining channel through whatever the contact
        // branch finds.
        queryBuilder.append(
            if (query.isEmpty()) {
                "1 = 1"
            } else {
                // Every token must appear in the name: [foo, bar] becomes (channel.name LIKE
                // '%foo%') AND (channel.name LIKE '%bar%'); SQLite's LIKE ignores ASCII case by
                // default.
                query.joinToString(" AND ") { "(channel.name LIKE '%${escapeSqlString(it)}%')" }
            },
        )
            .append(
                " OR EXISTS(SELECT contact.* FROM contact JOIN channel_contact " +
                    "ON (contact.id = channel_contact.contactId) " +
                    "JOIN channel AS c ON (channel_contact.channelId = c.id) " +
                    "WHERE channel.id = c.id AND (channel_contact.active = 1 AND channel_contact.deleted = 0 " +
                    "OR channel.type = 'SINGLE') AND contact.id != '"
            )
            .append(userId)
            .append("' AND ")
        // Same tokens as query, matched against member display names. The EXISTS counts a member
        // who is active and undeleted, or any member of a SINGLE channel, but never the current
        // user, so a channel also matches when one other member's name contains every token.
        val contactQuery = searchInput.split(" ")
            .asSequence()
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .toList()
        // With no tokens this is 1 = 1 again, so the EXISTS only asks whether the channel has a
        // qualifying member other than the user.
        queryBuilder.append(
            if (contactQuery.isEmpty()) {
                "1 = 1"
            } else {
                // The closing "))" ends the EXISTS and the search parenthesis. Pinned rows sort
                // first because unpinned rows get a NULL pinned value from the left join, which
                // SQLite places last in DESC order; within each group the most recently updated
                // channel comes first.
                contactQuery.joinToString(" AND ") { "(contact.displayName LIKE '%${escapeSqlString(it)}%')" }
            },
        )
            .append(
                "))" +
                    " ORDER BY channel_pin.pinned DESC, channel.updated DESC",
            )
        // Hands the finished text to Room as a raw query and maps each row through
        // ChannelMapper.CHANNEL_ITEM into ChannelItem.
        val dataSourceFactory = channelDao.getChannels(SimpleSQLiteQuery("$queryBuilder"))
            .map { ChannelMapper.CHANNEL_ITEM.apply(it) as ChannelItem }
        // Pages of 80 items, loaded on dbExecutor instead of the default fetch executor.
        val livePagedListBuilder = LivePagedListBuilder(dataSourceFactory, 80)
        livePagedListBuilder.setFetchExecutor(dbExecutor)
        // Keeps the new LiveData so the next reload can remove it, then attaches it to the
        // mediator with an ObserverDispatcher built on this model.
        livePagedListBuilder.build()
            .also { channelsLiveData = it }
            .let { channelsMediator.addSource(it, ObserverDispatcher(this)) }
    }

    /**
     * Null until the first reload; afterwards it holds the only source attached to
     * channelsMediator.
     */
    private var channelsLiveData: LiveData<PagedList<ChannelItem>>? = null

    /**
     * Raw text as typed; tokenising and quote escaping happen only while the query is built.
     */
    private var searchInput: String = ""

    fun setSearchInput(value: String) {
        // Equal text is ignored, so repeated calls with the same value do not rebuild the paged
        // list.
        if (searchInput != value) {
            searchInput = value
            reloadChannels()
        }
    }

    /**
     * Doubles each single quote, so O'Neil becomes O''Neil, the form SQL uses for a quote inside a
     * '...' literal.
     */
    private fun escapeSqlString(value: String): String = value.replace("'", "''")

    /**
     * Read once during construction from the plain constructor parameter, so this title never
     * changes afterwards.
     */
    val channelsTabTitle: String = translationsRepository.getString(R.string.tab_channels_title)

    /**
     * Built on first access of value and reused after that. startWith puts the current
     * canUseMessaging result ahead of later changes, and LATEST keeps only the newest item if
     * downstream lags. debounce waits for 250 ms of quiet, so the first value is also delayed 250
     * ms and quick toggles collapse into the last one. distinctUntilChanged drops repeats. An
     * error is reported through ErrorConsumer and the stream then ends without failing, and items
     * reach observers on mainScheduler.
     */
    val channelsSource = lazy {
        sharedPrefsStorage.messagingAccessObservable
            .startWith(sharedPrefsStorage.canUseMessaging())
            .toFlowable(BackpressureStrategy.LATEST)
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .doOnError(ErrorConsumer(viewModelErrorHandler, 10))
            .onErrorResumeNext(Flowable.empty())
            .observeOn(mainScheduler)
            .let { it.toLiveData() }
    }

    val emptyStateText = translate(R.string.empty_state_channels)
    val noResultsText = translate(R.string.state_channel_list_nothing_found)
}
