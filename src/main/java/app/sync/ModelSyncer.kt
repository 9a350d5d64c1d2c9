/*
 * Runs contact syncs and per-channel message syncs as coroutines in a scope built from the
 * injected dispatcher and a replaceable SupervisorJob, and publishes their progress as LiveData.
 * Per-channel progress flows through an unlimited actor that alone adds to and removes from the
 * set of channel ids being synced, and posts a copy of the set after each change. syncStatusMerger
 * observes both the derived channel flag and contactSyncRunning. Sync requests go through a
 * conflated actor that triggerSync creates lazily. reset cancels the current job and replaces the
 * job, both actors and the id set, so later launches run under the new job.
 */
package app.sync

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.Transformations
import app.channel.store.SharedPrefsStorage
import app.error.ErrorHandler
import logging.Logger2
import app.repository.ContactsWithSyncMarker
import app.repository.MessageDaoWrapper
import cleanup.StorageCleanupWorker2
import com.quaranix.messenger.android.io.network.ZippedContactSyncNotAvailableException
import com.quaranix.messenger.android.io.network.ZippedContactsSyncer
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch

@SuppressLint("CheckResult", "RxJava2SubscribeMissingOnError")
class ModelSyncer(
    val syncerDispatcher: CoroutineContext,
    val channelSyncer: ChannelSyncer2,
    val contactsSyncer: ContactSyncer,
    val zippedContactsSyncer: ZippedContactsSyncer,
    val errorHandler: ErrorHandler,
    val sharedPrefsStorage: SharedPrefsStorage,
    val messagesSyncerFactory: SyncerDependencies,
    val messageDaoWrapper: MessageDaoWrapper,
    val storageCleanup: StorageCleanupWorker2
) : CoroutineScope {
    /**
     * Replaced by reset. Because coroutineContext reads it on each access, coroutines launched
     * after a reset attach to the new job. Being a SupervisorJob, one failing child does not
     * cancel its siblings.
     */
    var syncJob: Job = SupervisorJob()
    val contactSyncRunning = MutableLiveData<Boolean>().apply { value = false }
    val syncInProgress = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Duplicate ids count once, so if the same channel is started twice, its first SyncFinished
     * removes it.
     */
    val syncingChannelIdSet: MutableSet<String> = LinkedHashSet()
    /**
     * Starts out holding the live mutable set itself. Later posts from the actor are snapshots.
     */
    val syncingChannelIds = MutableLiveData<Set<String>>().apply { value = syncingChannelIdSet }
    /**
     * True while at least one channel id is in the set.
     */
    val isSyncingChannels: LiveData<Boolean> = Transformations.map(syncingChannelIds) { it.isNotEmpty() }
    @JvmField
    val syncStatusMerger = MediatorLiveData<Boolean>()

    // 2 selects the forward-only message syncer
    var syncMode = 2
    var syncActionSender: SendChannel<SyncAction> = createSyncingChannelIdsUpdated()
    var syncActionChannel: SendChannel<Unit>? = null

    init {
        syncStatusMerger.addSource(isSyncingChannels, BooleanObserver(this, 0))
        syncStatusMerger.addSource(contactSyncRunning, BooleanObserver(this, 1))
    }

    sealed class SyncAction(val channelId: String) {

        class SyncStarted(id: String) : SyncAction(id)

        class SyncFinished(id: String) : SyncAction(id)
    }

    /**
     * This is a getter rather than a stored value, so it always combines the dispatcher with the
     * current syncJob.
     */
    override val coroutineContext: CoroutineContext
        get() = syncerDispatcher + syncJob

    /**
     * Shares syncJob with the zipped syncer and runs zipSyncStart in that syncer's context. It
     * then drains the channel, discarding each batch, until the channel closes or fails.
     */
    suspend fun syncContacts() {
        zippedContactsSyncer.job = syncJob
        val channel = Channel<ContactsWithSyncMarker>()
        zippedContactsSyncer.launch(
            zippedContactsSyncer.coroutineContext
        ) { zippedContactsSyncer.zipSyncStart(channel) }
        try {
            for (contacts in channel) {
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation skips the fallback and errorHandler. The finally block
            // still posts false.
            throw e
        } catch (e: ZippedContactSyncNotAvailableException) {
            // the zipped endpoint is unavailable, fall back to the paged REST sync
            Logger2.debug("Doing classic REST sync for contacts")
            performRestContactSyncAsync()
        } catch (e: Throwable) {
            errorHandler.handle(e)
        } finally {
            syncInProgress.postValue(false)
        }
    }

    /**
     * Shares the monitor with triggerSync, so a reset cannot interleave with creating the sync
     * loop.
     */
    @Synchronized
    fun reset() {
        syncJob.cancel()
        syncJob = SupervisorJob()
        // Closing the loop and nulling it lets the next triggerSync build a fresh loop under the
        // new job.
        syncActionChannel?.close()
        syncActionChannel = null
        syncActionSender = createSyncingChannelIdsUpdated()
        syncingChannelIdSet.clear()
        syncingChannelIds.postValue(syncingChannelIdSet)
    }

    /**
     * The actor runs in this scope, so it lives under the syncJob that is current at creation. It
     * handles one action at a time, which serialises every change to the set. For example,
     * Started(a), Started(b), Finished(a) posts {a}, {a,b}, then {b}.
     */
    fun createSyncingChannelIdsUpdated(): SendChannel<SyncAction> {
        return actor(capacity = Channel.UNLIMITED) {
            for (action in channel) {
                if (action is SyncAction.SyncStarted) {
                    syncingChannelIdSet.add(action.channelId)
                    syncingChannelIds.postValue(setOf(*syncingChannelIdSet.toTypedArray()))
                } else if (action is SyncAction.SyncFinished) {
                    syncingChannelIdSet.remove(action.channelId)
                    syncingChannelIds.postValue(setOf(*syncingChannelIdSet.toTypedArray()))
                }
                Logger2.debug("Amount of channels being synced: " + syncingChannelIdSet.size)
            }
        }
    }

    /**
     * Asks contactsSyncer for a channel bound to syncJob and drains it. Errors other than
     * cancellation go to errorHandler, and syncInProgress returns to false in every outcome.
     */
    suspend fun performRestContactSyncAsync() {
        val channel = contactsSyncer.startSync(syncJob)
        try {
            for (contacts in channel) {
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorHandler.handle(e)
        } finally {
            syncInProgress.postValue(false)
        }
    }

    /**
     * The default is evaluated per call. With syncMode 2 it builds OnlyForwardMessageSyncer, and
     * with any other value ChannelSyncer.
     */
    suspend fun syncMessages(
        channelId: String,
        messagesSyncer: MessagesSyncer = if (syncMode == 2) {
            OnlyForwardMessageSyncer(messagesSyncerFactory.messageDaoWrapper, messagesSyncerFactory.coyoApiInterface, messagesSyncerFactory.dispatcher, channelId)
        } else {
            ChannelSyncer(messagesSyncerFactory.messageDaoWrapper, messagesSyncerFactory.coyoApiInterface, messagesSyncerFactory.dispatcher, channelId)
        }
    ) {
        Logger2.debug("Start syncing messages for channel " + channelId)
        val channel = messagesSyncer.startSync(syncJob)
        try {
            for (messages in channel) {
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorHandler.handle(e)
        } finally {
            // Sent in finally, so the channel id leaves the set whether the sync ends normally,
            // fails or is cancelled. The send result is not used.
            syncActionSender.trySend(SyncAction.SyncFinished(channelId)).isSuccess
            Logger2.debug("Message sync done for channel " + channelId)
        }
    }

    /** Syncs the messages of the channels in [channelIds], one after the other. */
    fun launchMessagesSync(channelIds: List<String>) = launch { syncMessagesCoroutine(channelIds) }

    /** Syncs the messages of [channelId] with the syncer that [syncMode] selects. */
    suspend fun resolveAndSyncMessages(channelId: String) = syncMessages(channelId)

    suspend fun performRestContactSync() = performRestContactSyncAsync()

    /** Runs the storage cleanup in this syncer's scope. */
    fun launchCleanupCoroutine() = launch { StorageCleanupCoroutine(this@ModelSyncer)(this) }

    /**
     * The lock makes the null check and the creation atomic, so concurrent callers share one sync
     * loop.
     */
    fun triggerSync() {
        synchronized(this) {
            if (syncActionChannel == null) {
                synchronized(this) {
                    // conflated, so repeated triggers while a sync runs collapse into one
                    syncActionChannel = actor(capacity = Channel.CONFLATED) { SyncLoopCoroutine(this@ModelSyncer)(this) }
                }
            }
            // Sending to a conflated channel never suspends, and a pending request that has not
            // been taken yet is replaced by this one.
            syncActionChannel?.trySend(Unit)?.isSuccess
        }
    }

    /** Starts syncing after a login. */
    fun start() = triggerSync()

    /** Asks for a sync when the app comes back to the foreground. */
    fun requestSync() = triggerSync()
}
